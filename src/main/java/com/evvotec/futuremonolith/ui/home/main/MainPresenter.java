/*
 * Loads event pages and one H5 flag over HTTP with OkGo, and opens the details screen for a
 * clicked event. getEvents turns page and size into an offset, posts it with the type, and passes
 * the list to setDatas, or calls dissmiss on a failure code or error. The refreshes counter goes
 * up with each page-0 request and ties every callback to the refresh it was sent under, so older
 * answers are ignored. getHaveH5 stores a server boolean under HAVEH5 in Remember.
 */
package com.evvotec.futuremonolith.ui.home.main;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.details.DetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

public class MainPresenter extends BasePresenter<IMainView> {
    public MainPresenter(Context context, IMainView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the type or list shown before never reaches the view.
     */
    private int refreshes;

    public void onItemClick(EventModel.EventInfo eventInfo) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // The whole event travels in the intent under the key extra_eventinfo.
        intent.putExtra("extra_eventinfo", eventInfo);
        context.startActivity(intent);
    }

    /**
     * 获取对应类型的事件列表
     */
    public void getEvents(int page, String type, int pageSize) {
        // Only page 0 starts a new generation; a load-more keeps the current one, so its answer is
        // kept unless a refresh was sent after it.
        if (page == 0) {
            refreshes++;
        }
        // Example: a refresh for type A makes refreshes 1, then setType to B makes it 2; when A's
        // answer arrives its refresh is still 1, so it is dropped.
        final int refresh = refreshes;
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", type);
        // The value is an offset, not a page number: page 2 of size 20 sends start 40.
        params.put("start", page * pageSize+"");
        params.put("size", pageSize+"");

        // The cache key joins type and offset with a separator, so each type and page is cached
        // separately. The cache is read only when the network request fails.
        OkGo.<BaseModel<EventModel>>post("https://api.example/fm/event/list.do")
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("getEvents" + type + "_" + params.get("start"))
                .params(params)
                .execute(new JsonCallback<BaseModel<EventModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<EventModel>> response) {
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            // A failure code from the server is handled like a failed request, and
                            // the server's reason is shown as well.
                            iView.dissmiss();
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<EventModel>> response) {
                        super.onCacheSuccess(response);
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            // A cached failure code ends the loading without showing a reason,
                            // unlike onSuccess.
                            iView.dissmiss();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<EventModel>> response) {
                        // Without a cached page the view is told, so it ends its loading.
                        KLog.e("请求失败  是否来自缓存：false  请求方式：" + response.getRawCall().request().method() + "\n" +
                                "url：" + response.getRawCall().request().url());
                        // A stale error is ignored as well, so it cannot step back the page
                        // counter of a newer refresh.
                        if (refresh == refreshes) {
                            iView.dissmiss();
                        }
                    }
                });
    }



    /**
     * 判断是否有有效的h5
     */
    public void getHaveH5() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent; HAVEH5 is written only from onSuccess, and a failure code leaves
        // the stored value as it was and shows the reason.
        OkGo.<BaseModel<Boolean>>post("https://api.example/fm/h5/has_any.do")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(params)
                .execute(new JsonCallback<BaseModel<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<Boolean>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            Remember.putBoolean("HAVEH5", response.body().getResponse());
                        } else {
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }
                });
    }

}
