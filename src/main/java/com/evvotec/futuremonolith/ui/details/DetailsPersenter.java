/*
 * Sends the details screen's server requests and reports their results to the IDetailsView it was
 * built with. collect, unCollect and getEvent each POST the event id and the user token as
 * strings, and each request is tagged with this presenter. A success code drives setCollect or
 * upDateView on the view. A failure code shows the server's reason; getEvent also closes the
 * loading indicator on a failure code or a request error.
 */
package com.evvotec.futuremonolith.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.model.TestModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class DetailsPersenter extends BasePresenter<IDetailsView> {

    public DetailsPersenter(Context context, IDetailsView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Opens CommonActivity with the given model and a page code stored as an int.
     */
    public void onItemClick(TestModel noticeInfo){
        Intent mIntent = new Intent(context, CommonActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("EXTRA_NOTICE_INFO",noticeInfo);
        // The value stored is the string resource id, not its text.
        mBundle.putInt("extra_page_code",R.string.page_other);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    public void collect(int id){
        HashMap<String,String> params = new HashMap<String,String>();
        // The id is sent as text; for example, 42 becomes "42".
        params.put("id",id+"");
        params.put("token",DataUtils.getToken());
        // The tag ties the request to this presenter instance, so requests can be looked up or
        // cancelled by it.
        OkGo.<BaseModel<JsonElement>>post("https://app.example/fm/event/collect.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        // Only a success code updates the view and the "HAVE_COLLECT" flag;
                        // otherwise the server's reason is shown and the icon stays as it was.
                        if(DataUtils.isSuccess(response.body().getCode())){
                            iView.setCollect(true);
                            // Set on every successful collect and uncollect.
                            Remember.putBoolean("HAVE_COLLECT",true);
                        }else
                            DataUtils.showError(context,response.body().getReason());
                    }
                });
    }

    public void unCollect(int id){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("id",id+"");
        params.put("token",DataUtils.getToken());
        OkGo.<BaseModel<JsonElement>>post("https://app.example/fm/event/uncollect.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        if(DataUtils.isSuccess(response.body().getCode())){
                            iView.setCollect(false);
                            Remember.putBoolean("HAVE_COLLECT",true);
                        }else
                            DataUtils.showError(context,response.body().getReason());
                    }
                });
    }

    /**
     * Fetches the current event for the logged-in user; the activity calls it only when a user
     * exists, so the token is present.
     */
    public void getEvent(int id){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("id",id+"");
        params.put("token",DataUtils.getToken());
        OkGo.<BaseModel<EventModel.EventInfo>>post("https://app.example/fm/event/get.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<EventModel.EventInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<EventModel.EventInfo>> response) {
                        // On success the response body's event goes to upDateView, which dismisses
                        // the loading indicator itself.
                        if(DataUtils.isSuccess(response.body().getCode())){
                            iView.upDateView(response.body().getResponse());
                        }else {
                            iView.dismissLoading();
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }

                    // A request error only closes the loading indicator; the screen keeps the
                    // intent data and shows no message.
                    @Override
                    public void onError(Response<BaseModel<EventModel.EventInfo>> response) {
                        iView.dismissLoading();
                    }
                });
    }
}
