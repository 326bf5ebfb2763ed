package com.evvotec.futuremonolith.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evvotec.futuremonolith.App;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo callback that parses the body with Gson into the type argument of the anonymous subclass.
 * A reply whose reason is "invalid_token" while a user is stored also sends the top live activity to
 * the login screen.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = new Gson().fromJson(response.body().string(), type);
        if (result instanceof BaseModel
                && new JsonPrimitive("invalid_token").equals(((BaseModel) result).getReason())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Activity top = App.getInstance().getTopActivity();
                    if (top != null && DataUtils.getUserInfo() != null) {
                        DataUtils.goRegisterAct(top);
                    }
                }
            });
        }
        return result;
    }
}
