/*
 * Fetches pages of notices for the notice view and opens a detail screen for a tapped notice. Each
 * request shows loading and captures a refresh count, and its answer reaches the view only if no
 * newer first-page request was made since; a current success goes to setDatas then dismissLoading,
 * a current failure to dissmiss.
 */
package com.evvotec.futuremonolith.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.NoticeModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class NoticePresenter extends BasePresenter<INoticeView> {
    public NoticePresenter(Context context, INoticeView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void onItemClick(NoticeModel.NoticeInfo info) {
        Intent mIntent = new Intent(context, CommonActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("EXTRA_NOTICE_INFO", info);
        mBundle.putInt("extra_page_code", R.string.page_other);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    public void getAllNotice(int page, int total) {
        // Only a first-page request starts a new count; load-more requests share the count of the
        // refresh before them.
        if (page == 0) {
            refreshes++;
        }
        // Captured per request: with refreshes at 1, a load-more for page 1 holds 1; if the user
        // then refreshes, refreshes becomes 2 and that load-more's answer is dropped on arrival.
        final int refresh = refreshes;
        // Loading is shown here and ended by every answer and by a failed request.
        iView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", DataUtils.getToken());
        // total is the page size, so page 1 with total 20 posts start 20.
        params.put("start", page * total + "");
        params.put("size", total + "");
        OkGo.<BaseModel<NoticeModel>>post("https://backend.example/fm/message/list.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<NoticeModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<NoticeModel>> response) {
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                            // dismissLoading follows setDatas because the fragment's setDatas ends
                            // only the pull and load-more, not the loading indicator.
                            iView.dismissLoading();
                        } else {
                            iView.dissmiss();
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<NoticeModel>> response) {
                        if (refresh == refreshes) {
                            iView.dissmiss();
                        }
                    }
                });
    }
}
