/*
 * Second step of a password reset. The phone number and verification code arrive as Intent extras
 * from the first step, and the user types a new password. Confirm checks the password's length,
 * then posts code, phone and password together. A success code stores the returned UserInfo under
 * "userinfo", opens the login/register screen and closes this one. A failure code shows the
 * server's reason instead.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class Forget2Activity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.edt_new_psw)
    EditText mEdtPsw;

    /**
     * Both are filled from the "phone" and "code" extras in initPresenter and passed to the server
     * unchanged; this screen does not check them.
     */
    String phoneNum;
    String code;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget2;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mTvVersion.setText(DataUtils.getVersionText(mActivity));
        phoneNum = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_action_check_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action_check_in:
                String psw = mEdtPsw.getText().toString();
                // Only the length is checked: "12345" is refused with a message and no request,
                // while "123456" is sent. There is no upper limit and no check on the characters
                // used.
                if (psw.length() < 6) {
                    showMessage("密码不能小于6位");
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                params.put("phone", phoneNum);
                params.put("password", psw);
                OkGo.<BaseModel<UserInfo>>post("https://api.example/fm/user/changePW.do")
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<BaseModel<UserInfo>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<UserInfo>> response) {
                                // The login screen is started before finish(), so pressing back
                                // from it does not come back to this step.
                                if (DataUtils.isSuccess(response.body().getCode())) {
                                    Remember.putObject("userinfo", response.body().getResponse());
                                    startActivity(new Intent(Forget2Activity.this, LoginRegisterActivity.class));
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
