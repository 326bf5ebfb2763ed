/*
 * Lets the user write a comment on a book. It reuses the feedback layout, retitles it, shows the
 * commit button and opens the keyboard. The book comes from the intent extra "extra_bookinfo".
 * Back finishes the screen. Commit rejects blank text, then posts id, content and token. A success
 * code shows a message and closes the screen, and any other code shows the server's reason. A
 * failed request is only logged.
 */
package com.evvotec.futuremonolith.ui.reader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：评论页面
 */
public class WriteActivity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_commit)
    TextView mIvCommit;
    @Bind(R.id.tv_title)
    TextView mIvTitle;
    @Bind(R.id.edt_feedback)
    EditText mEdtFeedback;

    InputMethodManager imm;
    BookModel.BookInfo bookInfo;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    /**
     * Sets up the views, since this screen has no presenter of its own. mIvTitle is used directly,
     * so the views must already be bound when this is called.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mIvTitle.setText(R.string.page_write);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The caller must put the book under this key. The commit path calls bookInfo.getId() with
        // no null check.
        bookInfo = (BookModel.BookInfo) getIntent().getSerializableExtra("extra_bookinfo");

        mIvCommit.setVisibility(View.VISIBLE);
        mEdtFeedback.setHint("写下你的感受");
        // Asks the input method to show the keyboard for the comment box as soon as the screen is
        // set up.
        imm.showSoftInput(mEdtFeedback, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Trimming first makes whitespace-only input count as empty. For "   " the message
                // is shown and no request is sent.
                if (TextUtils.isEmpty(mEdtFeedback.getText().toString().trim())) {
                    showMessage("评论内容不能为空");
                } else {//提交评论
                    Map<String, String> map = new HashMap<>();
                    map.put("id",""+bookInfo.getId());
                    // The trimmed text is what gets sent, so leading and trailing spaces never
                    // reach the server.
                    map.put("content", mEdtFeedback.getText().toString().trim());
                    map.put("token", DataUtils.getToken());
                    // With FIRST_CACHE_THEN_REQUEST, OkGo first looks for a cached reply under the
                    // fixed key "getEvents" and then sends the request. Only onSuccess and onError
                    // are handled here.
                    OkGo.<BaseModel<JsonElement>>post("https://api.reader.example/fm/book/comment.do")//
                            .tag(this)//
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                            .cacheKey("getEvents")//
                            .params(map)//
                            .execute(new JsonCallback<BaseModel<JsonElement>>() {
                                @Override
                                public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                    if (DataUtils.isSuccess(response.body().getCode())) {
                                        showMessage("提交成功");
                                        finish();
                                    } else {
                                        // On a refused comment the screen stays open with the text
                                        // intact, so the user can submit again.
                                        DataUtils.showError(mActivity,response.body().getReason());
                                    }
                                }

                                @Override
                                public void onError(Response<BaseModel<JsonElement>> response) {
                                    // Logs the HTTP method and URL of the failed call. The user
                                    // sees nothing, and the screen stays open.
                                    KLog.e("请求失败" + "  是否来自缓存：" + "false"
                                            + "  请求方式：" + response.getRawCall().request().method()
                                            + "\n" + "url：" + response.getRawCall().request().url());
                                }
                            });
                }
                break;
        }
    }
}
