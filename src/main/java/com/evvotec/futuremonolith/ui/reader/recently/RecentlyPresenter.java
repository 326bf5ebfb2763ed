package com.evvotec.futuremonolith.ui.reader.recently;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.RecentlyModel;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class RecentlyPresenter extends BasePresenter<IRecentlyView> {

    public RecentlyPresenter(Context context, IRecentlyView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Opens the details screen, passing the book under the "extra_bookinfo" extra.
     */
    public void onItemClick(BookModel.BookInfo bookInfo) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("extra_bookinfo", bookInfo);
        context.startActivity(intent);
    }
    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    /**
     * page is zero-based and becomes an offset: page 2 with size 20 sends start=40, size=20.
     */
    public void getReads(int page, int defaultPageSize) {
        if (page == 0) {
            refreshes++;
        }
        final int refresh = refreshes;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", DataUtils.getToken());
        params.put("start", "" + page * defaultPageSize);
        params.put("size", "" + defaultPageSize);

        OkGo.<BaseModel<RecentlyModel>>post("https://api.example/fm/book/listReading.do").tag(this)
                .params(params).execute(new JsonCallback<BaseModel<RecentlyModel>>() {
            @Override
            public void onSuccess(Response<BaseModel<RecentlyModel>> response) {
                if (refresh != refreshes) {
                    return;
                }
                // Only a success code brings the view a page; any other code shows the server's
                // reason and ends the view's loading.
                if(DataUtils.isSuccess(response.body().getCode())) {
                    iView.setDatas(response.body().getResponse().getList());
                }else {
                    iView.dismiss();
                    DataUtils.showError(context, response.body().getReason());
                }
            }

            @Override
            public void onError(Response<BaseModel<RecentlyModel>> response) {
                if (refresh == refreshes) {
                    iView.dismiss();
                }
            }
        });

    }

}
