/*
 * Lets a user type feedback and send it. initPresenter sets the title, loads the stored user info
 * and shows the commit button. Commit validates the trimmed text, then posts it with the user's
 * token while a loading indicator shows. The tapped view stays disabled until the request answers.
 * The back view only finishes the activity.
 */
package com.evvotec.futuremonolith.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity<BasePresenter> implements IBaseView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_commit)
    TextView mIvCommit;
    @Bind(R.id.tv_title)
    TextView mIvTitle;
    @Bind(R.id.edt_feedback)
    EditText mEdtFeedback;

    /**
     * Read once in initPresenter. Its token is sent with every submission, so it must be loaded
     * before commit can be tapped.
     */
    UserInfo userInfo;

    @Override
    public void init() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mIvTitle.setText(R.string.page_feedback);
        userInfo = DataUtils.getUserInfo();
        // The commit button is made visible only after userInfo has been loaded above.
        mIvCommit.setVisibility(View.VISIBLE);
    }
    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Text that is only whitespace counts as empty. The text is trimmed here and again
                // when sent, so leading and trailing spaces never reach the server.
                if (TextUtils.isEmpty(mEdtFeedback.getText().toString().trim())){
                    showMessage("反馈内容不能为空");
                }else {
                    showLoading();
                    // Disabling the tapped view blocks a second submission while this one is in
                    // flight. Both callbacks enable it again.
                    view.setEnabled(false);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("token", userInfo.getToken());
                    params.put("content", mEdtFeedback.getText().toString().trim());
                    // The request is tagged with this activity. The response is parsed into a
                    // BaseModel with a JsonElement payload, of which only the code and reason are
                    // read.
                    OkGo.<BaseModel<JsonElement>>post("https://feedback-host.example/fm/feedback/add.do").tag(this)
                            .params(params)
                            .execute(new JsonCallback<BaseModel<JsonElement>>() {
                                @Override
                                public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                    // Loading is dismissed and the button re-enabled on every
                                    // answer; a success code closes the screen, any other code
                                    // shows the server's reason.
                                    view.setEnabled(true);
                                    dismissLoading();
                                    if (DataUtils.isSuccess(response.body().getCode())) {
                                        showMessage("提交成功");
                                        finish();
                                    } else {
                                        DataUtils.showError(mActivity, response.body().getReason());
                                    }
                                }

                                @Override
                                public void onError(Response<BaseModel<JsonElement>> response) {
                                    // On a network or parsing failure no message is shown, and the
                                    // user can simply tap commit again.
                                    view.setEnabled(true);
                                    dismissLoading();
                                }
                            });
                }

                break;
        }
    }

}
