/*
 * Makes the network calls behind the comment screen and reports results to the view. getPingLun
 * fetches one page of comments, turning a page index into an offset, and drops replies that belong
 * to an older refresh; send posts a new comment and on success asks the view to reload and raise
 * its count; onItemClick opens a chat with the commenter. The comment list, send, and the view's
 * like requests all send the stored token.
 */
package com.evvotec.futuremonolith.ui.pinglun;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.CommentModel;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PingLunPresenter extends BasePresenter<IPingLunView> {
    public PingLunPresenter(Context context, IPingLunView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Opens the chat screen for the comment's author, passing the user under the userinfo extra.
     */
    public void onItemClick(CommentModel.CommentInfo info) {
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("userinfo", info.getUser());
        context.startActivity(mIntent);
    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    public void getPingLun(int id, int page, int size) {
        // Page 0 starts a new refresh, so any reply still in flight from before it becomes stale.
        if (page == 0) {
            refreshes++;
        }
        // Snapshot of the counter for this request, compared when the reply arrives.
        final int refresh = refreshes;
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", id + "");
        parms.put("token", DataUtils.getToken());
        // The server takes an offset rather than a page index: page 2 with size 20 sends start 40.
        parms.put("start", page * size + "");
        parms.put("size", size + "");
        OkGo.<BaseModel<CommentModel>>post("https://app-server.example/fm/event/listComment.do").tag(this)
                .params(parms).execute(new JsonCallback<BaseModel<CommentModel>>() {
            @Override
            public void onSuccess(Response<BaseModel<CommentModel>> response) {
                if (refresh != refreshes) {
                    return;
                }
                if (DataUtils.isSuccess(response.body().getCode())) {
                    // Only a successful reply reaches setDatas. Otherwise the server's reason is
                    // shown and the view receives no data but ends its pull.
                    iView.setDatas(response.body().getResponse().getList());
                } else {
                    iView.dissmiss();
                    DataUtils.showError(context, response.body().getReason());
                }
            }

            @Override
            public void onError(Response<BaseModel<CommentModel>> response) {
                // A stale failure is ignored as well, so it cannot roll back the page counter of a
                // newer refresh.
                if (refresh == refreshes) {
                    iView.dissmiss();
                }
            }
        });
    }

    public void send(int id, String text) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", id + "");
        parms.put("token", DataUtils.getToken());
        parms.put("content", text);
        OkGo.<BaseModel<JsonElement>>post("https://app-server.example/fm/event/comment.do").tag(this)
                .params(parms).execute(new JsonCallback<BaseModel<JsonElement>>() {
            @Override
            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                if (DataUtils.isSuccess(response.body().getCode())) {
                    // The list reloads from the first page so the new comment appears, and the
                    // count rises by one instead of being fetched again.
                    iView.refresh();
                    iView.updateCount(1);
                    iView.showMessage("评论成功");
                } else {
                    DataUtils.showError(context, response.body().getReason());
                }
            }
        });
    }
}
