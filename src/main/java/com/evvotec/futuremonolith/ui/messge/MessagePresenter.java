/*
 * Loads pages of the user's chats from the backend and passes them to the message view, and opens
 * the chat screen for a tapped chat. Every answer ends in either setDatas or dissmiss, which keeps
 * the fragment's page counter in step with what actually loaded.
 */
package com.evvotec.futuremonolith.ui.messge;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class MessagePresenter extends BasePresenter<IMessageView> {

    public MessagePresenter(Context context, IMessageView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void onItemClick(ChatModel.ChatInfo info) {
        // The context must be able to start an activity; the fragment passes its activity here.
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("extra_chat_info", info);
        context.startActivity(mIntent);
    }

    public void getChats(int page, int defaultPageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", DataUtils.getToken());
        // start is an item offset, not a page number: page 2 with size 20 posts start 40 and size
        // 20.
        params.put("start", page * defaultPageSize + "");
        params.put("size", defaultPageSize + "");
        OkGo.<BaseModel<ChatModel>>post("https://backend.example/fm/chat/myChat.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<ChatModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<ChatModel>> response) {
                        // On a failure code the view receives no data and ends its loading, and
                        // the server's reason is shown.
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            iView.dissmiss();
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ChatModel>> response) {
                        // A failed request is handled like a failure code, minus the error
                        // message, so the fragment rolls its page back.
                        iView.dissmiss();
                    }
                });
    }
}
