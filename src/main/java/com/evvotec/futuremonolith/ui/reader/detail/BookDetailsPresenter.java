/*
 * Fetches one book's details from the server for the details view, and opens a shared activity for
 * a clicked item. getBook and reGetBook send the same post request with the book id and the stored
 * token. On a success code, getBook hands the book to upDateView and reGetBook hands it to
 * goReader; on any other code the server's reason is shown. Both callbacks hide the loading
 * indicator on success and on error, so the view is expected to have shown it before calling.
 */
package com.evvotec.futuremonolith.ui.reader.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.TestModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class BookDetailsPresenter extends BasePresenter<IBookDetailsView> {

    public BookDetailsPresenter(Context context, IBookDetailsView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
    }


    public void onItemClick(TestModel noticeInfo) {

        // The item travels as a serializable extra. The page code is the resource id of
        // page_other, not its text, and sits in the same bundle.
        Intent mIntent = new Intent(context, CommonActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("EXTRA_NOTICE_INFO", noticeInfo);
        mBundle.putInt("extra_page_code", R.string.page_other);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    public void getBook(int id) {
        Map<String, String> params = new HashMap<>();
        // The params map holds only strings, so the id is turned into text by concatenation.
        params.put("id", "" + id);
        params.put("token", DataUtils.getToken());
        OkGo.<BaseModel<BookModel.BookInfo>>post("https://books.example/fm/book/get.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<BookModel.BookInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<BookModel.BookInfo>> response) {
                        iView.dismissLoading();
                        // The body's code is checked before its payload is used. On a failure code
                        // the view is not updated and only the reason is shown.
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.upDateView(response.body().getResponse());
                        } else {
                            DataUtils.showError(context, response.body().getReason());
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<BookModel.BookInfo>> response) {
                        // The base callback's error handling runs first, then the loading
                        // indicator is hidden so the screen does not stay busy.
                        super.onError(response);
                        iView.dismissLoading();
                    }
                });
    }

    /**
     * The request and error handling match getBook; only the success target differs, opening the
     * reader instead of refreshing the details.
     */
    public void reGetBook(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("token", DataUtils.getToken());
        OkGo.<BaseModel<BookModel.BookInfo>>post("https://books.example/fm/book/get.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<BookModel.BookInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<BookModel.BookInfo>> response) {
                        iView.dismissLoading();
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            iView.goReader(response.body().getResponse());
                        } else {
                            DataUtils.showError(context, response.body().getReason());
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<BookModel.BookInfo>> response) {
                        super.onError(response);
                        iView.dismissLoading();
                    }
                });
    }
}
