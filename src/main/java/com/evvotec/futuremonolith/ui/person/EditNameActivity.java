/*
 * Screen for changing the signed-in user's nickname. initPresenter reads the UserInfo saved under
 * "userinfo", shows its nickname and sets up the title bar. The save action posts the token and
 * the typed nickname, and a success code replaces the saved UserInfo with the one the server
 * returns, then closes the screen. Back closes the screen without sending anything.
 */
package com.evvotec.futuremonolith.ui.person;

import android.os.Bundle;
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
import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class EditNameActivity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.edt_nickname)
    EditText mEdtNickname;

    /**
     * Loaded once in initPresenter and used later for the token on save; getNickname is called on
     * it with no null check, so a user must already be stored.
     */
    UserInfo userInfo;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_editname;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mTvTitle.setText("修改昵称");
        mTvCommit.setText("保存");
        mTvCommit.setVisibility(View.VISIBLE);
        userInfo = Remember.getObject("userinfo", UserInfo.class);
        mEdtNickname.setText(userInfo.getNickname());
        // Puts the cursor after the last character, e.g. a nickname of length 3 gives selection 3.
        mEdtNickname.setSelection(userInfo.getNickname().length());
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
                Map<String, String> params = new HashMap<>();
                params.put("token", userInfo.getToken());
                // The nickname is sent exactly as typed, not trimmed and not checked for being
                // empty.
                params.put("nickname", mEdtNickname.getText().toString());
                // tag(this) links the request to this activity, which is the key OkGo uses to
                // cancel requests by tag.
                OkGo.<BaseModel<UserInfo>>post("https://api.example/fm/user/updateNickname.do")
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<BaseModel<UserInfo>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<UserInfo>> response) {
                                // Writing the returned user back under "userinfo" lets later reads
                                // of that key see the new nickname; on a failure code the reason
                                // is shown and the screen stays open so the user can try again.
                                if (DataUtils.isSuccess(response.body().getCode())) {
                                    Remember.putObject("userinfo", response.body().getResponse());
                                    showMessage("修改成功");
                                    finish();
                                } else {
                                    DataUtils.showError(mActivity, response.body().getReason());
                                }
                            }
                        });
                break;
        }
    }
}
