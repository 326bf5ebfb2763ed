/*
 * Performs the comment screen's network work and reports back through ICommentView. getComments
 * posts a page request with start = page × size and delivers the list through setDatas, or calls
 * dissmiss on a failure code or a failed request. send posts a new comment and, on success, asks
 * the view to refresh and add one to its count. A counter of first-page requests lets getComments
 * drop replies that belong to a list the view has since reloaded.
 */
package com.evvotec.futuremonolith.ui.comment;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookCommentModel;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(Context context, ICommentView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Opens the chat screen for the comment's author, passing the user object as the "userinfo"
     * extra.
     */
    public void onItemClick(BookCommentModel.CommentInfo model) {
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("userinfo", model.getUser());
        context.startActivity(mIntent);
    }

    /**
     * The request carries the book id, the session token and the text. Only a success code
     * triggers refresh, updateCount(1) and the confirmation message; any other code shows the
     * server's reason.
     */
    public void send(int id, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("token", DataUtils.getToken());
        params.put("content", content);
        OkGo.<BaseModel<JsonElement>>post("https://app.example/fm/book/comment.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<JsonElement>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JsonElement>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.refresh();
                            iView.updateCount(1);
                            iView.showMessage("评论成功");
                        } else {
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }
                });
    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    /**
     * page is zero-based. Example: page 2 with a size of 20 posts start 40 and size 20. A page of
     * 0 starts a new generation of requests.
     */
    public void getComments(int id, int page, int defaultPageSize) {
        if (page == 0) {
            refreshes++;
        }
        // Each request captures the generation it was sent in. A later page-0 request makes this
        // value stale.
        final int refresh = refreshes;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("token", DataUtils.getToken());
        params.put("start", (page * defaultPageSize) + "");
        params.put("size", defaultPageSize + "");
        OkGo.<BaseModel<BookCommentModel>>post("https://app.example/fm/book/listComment.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<BookCommentModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<BookCommentModel>> response) {
                        // Stale replies are dropped without calling the view, so the view's page
                        // index is not stepped back for them.
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            // Error replies go to dissmiss instead, which steps the view's page
                            // index back.
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            iView.dissmiss();
                            DataUtils.showError(context, response.body().getReason());
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<BookCommentModel>> response) {
                        // A failed request of the current generation ends loading and restores the
                        // page index in the same way as an error code. Stale failures are ignored.
                        if (refresh == refreshes) {
                            iView.dissmiss();
                        }
                    }
                });
    }
}
