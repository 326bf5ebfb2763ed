/*
 * Loads pages of the book list and opens a book's details screen. getAllBook posts token, start
 * and size, where start is page times size. It passes the list, or a failure, back to the view.
 * The refreshes counter lets a reply that arrives after a newer first-page request be dropped.
 * Replies are cached per start offset, and OkGo reads that cache only when the request fails.
 */
package com.evvotec.futuremonolith.ui.reader.all;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AllBookPersenter extends BasePresenter<IAllBookView> {
    public AllBookPersenter(Context applicationContext, IAllBookView iView) {
        super(applicationContext, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Passes the book under "extra_bookinfo", the same key WriteActivity reads, and starts the
     * details screen from the presenter's context.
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

    public void getAllBook(int page, int defaultPageCount) {
        // Page 0 starts a new list, and raising the counter invalidates every older request.
        // Suppose refresh A sets it to 1, load-more B captures 1, and refresh C raises it to 2.
        // B's reply then sees 1 against 2 and is ignored.
        if (page == 0) {
            refreshes++;
        }
        // Load-more requests capture the count without raising it, so their replies stay valid
        // until the next refresh.
        final int refresh = refreshes;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataUtils.getToken());
        // For page 2 with a size of 20, start is "40".
        map.put("start", "" + page*defaultPageCount);
        map.put("size", "" + defaultPageCount);
        OkGo.<BaseModel<BookModel>>post("https://api.reader.example/fm/book/list.do")//
                .tag(this)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .cacheKey("getAllBook" + map.get("start"))//
                .params(map)//
                .execute(new JsonCallback<BaseModel<BookModel>>() {

                    @Override
                    public void onSuccess(Response<BaseModel<BookModel>> response) {
                        // A stale success is dropped before touching the view, so no outdated list
                        // replaces or extends the current one.
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            iView.dismiss();
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<BookModel>> response) {
                        // The superclass handler runs first, then the same staleness check and
                        // handling as onSuccess apply to the cached reply.
                        super.onCacheSuccess(response);
                        if (refresh != refreshes) {
                            return;
                        }
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            iView.dismiss();
                            DataUtils.showError(context,response.body().getReason());
                        }
                    }

                    // Ends the loading, the pull and the load-more. The list keeps whatever it
                    // already shows.
                    @Override
                    public void onError(Response<BaseModel<BookModel>> response) {
                        super.onError(response);
                        // A stale failure is ignored as well, so it can neither end a newer
                        // refresh's loading nor step page back through dismiss.
                        if (refresh == refreshes) {
                            iView.dismiss();
                        }
                    }
                });
    }
}
