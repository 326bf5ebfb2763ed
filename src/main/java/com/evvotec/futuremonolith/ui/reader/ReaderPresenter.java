/*
 * Sends three per-book requests to the server, each with the book id and the stored token, and
 * each tagged with the presenter. Collect and uncollect pass the new state to the view through
 * setCollect only when the reply code counts as success. Otherwise they show the server's reason
 * through the presenter's context. doRead sends its request and changes nothing in the view.
 * release holds no work.
 */
package com.evvotec.futuremonolith.ui.reader;

import android.content.Context;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ReaderPresenter extends BasePresenter<IReaderView> {

    public ReaderPresenter(Context applicationContext, IReaderView iView) {
        super(applicationContext, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Marks the book as collected on the server. Only a success code flips the view to collected.
     * A refused call leaves the view's state as it was and shows the reason. The class handles no
     * onError here.
     */
    public void bookCollect(int id) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the int into its decimal text, so 42 becomes "42", because
        // the params map holds strings only.
        map.put("id",""+id);
        map.put("token", DataUtils.getToken());
        OkGo.<BaseModel<JsonElement>>post("https://api.reader.example/fm/book/collect.do")//
                .tag(this)//
                .params(map)//
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setCollect(true);
                        } else {
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }
                });
    }
    /**
     * Mirrors bookCollect against the uncollect endpoint. A success code sets the view to not
     * collected.
     */
    public void bookUnCollect(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id",""+id);
        map.put("token", DataUtils.getToken());
        OkGo.<BaseModel<JsonElement>>post("https://api.reader.example/fm/book/uncollect.do")//
                .tag(this)//
                .params(map)//
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setCollect(false);
                        } else {
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }
                });
    }

    /**
     * Reports that the book was read. The reply is parsed but never reaches the view.
     */
    public void doRead(BookModel.BookInfo bookInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("id",""+bookInfo.getId());
        map.put("token", DataUtils.getToken());
        OkGo.<BaseModel<JsonElement>>post("https://api.reader.example/fm/book/read.do")//
                .tag(this)//
                .params(map)//
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {

                        }
                    }
                });
    }

}
