/*
 * Loads the favourite-book list page by page for the favourites view, and opens the details screen
 * for a clicked book. getCollections turns a page number into a start offset and posts it with the
 * page size and stored token. It passes the book list to setDatas on a success code and calls
 * dismiss otherwise. A counter of first-page requests, captured by each callback, lets answers to
 * requests older than the latest refresh be ignored.
 */
package com.evvotec.futuremonolith.ui.reader.fav;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class BookFavPresenter extends BasePresenter<IBookFavView> {

    public BookFavPresenter(Context context, IBookFavView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }


    public void onItemClick(BookModel.BookInfo bookInfo) {

        // The book object itself goes into the intent under extra_bookinfo, so the details screen
        // starts with it without a new request.
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("extra_bookinfo", bookInfo);
        context.startActivity(intent);
    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    public void getCollections(int page, int defaultPageSize) {
        // Only page 0 counts as a refresh. Later pages keep the same count, so their answers still
        // belong to the current list.
        if (page == 0) {
            refreshes++;
        }
        // Each callback keeps its own copy of the count. If a page is sent while the count is 2
        // and the user pulls again, the count becomes 3, and the late answer sees 2 ≠ 3 and is
        // dropped.
        final int refresh = refreshes;
        Map<String, String> params = new HashMap<>();
        params.put("token", DataUtils.getToken());
        // The offset is page times size; for example, page 2 with size 20 asks from item 40.
        params.put("start", "" + (page * defaultPageSize));
        params.put("size", "" + defaultPageSize);
        OkGo.<BaseModel<BookModel>>post("https://books.example/fm/book/listCollection.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<BookModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<BookModel>> response) {
                        if (refresh != refreshes) {
                            return;
                        }
                        // The view gets the page only on a success code. Otherwise the server's
                        // reason is shown.
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.setDatas(response.body().getResponse().getList());
                        } else {
                            iView.dismiss();
                            DataUtils.showError(context, response.body().getReason());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<BookModel>> response) {
                        // A failure from a superseded request is ignored. Otherwise its dismiss
                        // would step back the page counter of the newer list.
                        if (refresh == refreshes) {
                            iView.dismiss();
                        }
                    }
                });
    }
}
