/*
 * Sends messages and fetches chat pages over HTTP for IChatView, answering through the view's
 * methods. send posts a message and, on a success code, asks the view to reload from the newest
 * page. getChats posts a page request and either hands the list to setDatas or ends loading
 * through dissmiss. It does so only while no newer newest-page request has been started since.
 */
package com.evvotec.futuremonolith.ui.chat;

import android.content.Context;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.ChatListModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ChatPresenter extends BasePresenter<IChatView> {

    public ChatPresenter(Context context, IChatView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * 発送
     * @param token
     * @param to
     * @param text
     */
    public void send(String token, String to, String text){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("to",to);
        params.put("content",text);
        OkGo.<BaseModel<JsonElement>>post("https://chat-backend.example/fm/chat/send.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        // A success code triggers refresh, which clears the list and reloads, so
                        // the sent message appears from the server's copy rather than being added
                        // locally.
                        if(DataUtils.isSuccess(response.body().getCode())){
                            iView.refresh();
                        }else{
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }
                });

    }

    /**
     * Counts the requests for the newest page. An answer to a request sent before the latest of
     * them is dropped, so a late older page never reaches the reloaded conversation.
     */
    private int refreshes;

    /**
     * チャットリスト取得
     * @param token
     * @param to
     * @param mark
     * @param size
     */
    public void getChats(String token, String to, String mark, int size){
        // Only a newest-page request, marked by an empty mark, starts a new generation; a pull
        // with a non-empty mark joins the current one and is dropped with it.
        if (mark.isEmpty()) {
            refreshes++;
        }
        final int refresh = refreshes;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("to", to);
        params.put("mark", mark);
        params.put("size", size + "");

        OkGo.<BaseModel<ChatListModel>>post("https://chat-backend.example/fm/chat/list.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<ChatListModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<ChatListModel>> response) {
                        // Example: the first load sets refreshes to 1 and a pull sent then
                        // captures 1. A send's refresh then raises the count to 2, so the pull's
                        // answer, arriving with 1, is ignored.
                        if (refresh != refreshes) {
                            return;
                        }
                        if(DataUtils.isSuccess(response.body().getCode())){
                            iView.setDatas(response.body().getResponse().getList());
                        }else{
                            iView.dissmiss();
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ChatListModel>> response) {
                        // A stale failure must not stop the spinner of the newer load still
                        // running.
                        if (refresh == refreshes) {
                            iView.dissmiss();
                        }
                    }
                });

    }
}
