/*
 * Login screen with phone number and password fields, plus actions for password recovery,
 * registration, going back and logging in. initPresenter gives the bound views their initial text
 * and colours and installs a shared text watcher that swaps the bottom action row for the login
 * action once both fields are non-empty. Every click lands in onClick, which checks the input in a
 * fixed order before posting it to the login service. On a success code the returned user is
 * stored under userinfo, saved book info is cleared, and the home screen replaces this one.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.register.RegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class LoginActivity extends BaseActivity<BasePresenter> implements IBaseView {
    @Bind(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @Bind(R.id.edt_password)
    EditText mEdtPassword;

    @Bind(R.id.tv_forget_psw)
    TextView mTvForgetPsw;
    @Bind(R.id.ll_bottom_action)
    LinearLayout mLlBottomAction;
    @Bind(R.id.ll_psw)
    LinearLayout mLlPsw;
    @Bind(R.id.ll_phone_num)
    LinearLayout mLlPhoneNum;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_start_login)
    TextView mTvStartLogin;
    @Bind(R.id.tv_start_register)
    TextView mTvStartRegister;
    @Bind(R.id.tv_action_login)
    TextView mTvActionLogin;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Every statement here dereferences a bound field, so the views must already be bound when
     * this runs.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mTvVersion.setText(DataUtils.getVersionText(mActivity));
        // Html.fromHtml turns the u tags into an underline span, so the forgot-password text shows
        // underlined.
        mTvForgetPsw.setText(Html.fromHtml("<u>忘记密码?</u>"));
        // The login and register tabs start with different backgrounds but the same text colour,
        // so only the background tells them apart.
        mTvStartLogin.setBackgroundColor(getResources().getColor(R.color.root_bg_color));
        mTvStartRegister.setBackgroundColor(getResources().getColor(R.color.root_bg_default));

        mTvStartLogin.setTextColor(getResources().getColor(R.color.title_text_color));
        mTvStartRegister.setTextColor(getResources().getColor(R.color.title_text_color));

        // Only the phone field's text colour changes here, and it depends on whether the password
        // field has focus.
        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEdtPhoneNum.setTextColor(getResources().getColor(R.color.app_main_text_color));
                } else {
                    mEdtPhoneNum.setTextColor(getResources().getColor(R.color.app_main_menu_text_color_selector));
                }
            }
        });


        // Show the login button only once both phone and password are filled in
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads both fields instead of the changed text s, so one watcher can
                // serve both EditTexts. For example, with a phone number typed and the password
                // empty, the bottom row stays visible and the login action stays hidden. INVISIBLE
                // keeps each view's space, so the layout does not shift when they swap.
                if (mEdtPhoneNum.length() > 0 && mEdtPassword.length() > 0) {
                    mLlBottomAction.setVisibility(View.INVISIBLE);
                    mTvActionLogin.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomAction.setVisibility(View.VISIBLE);
                    mTvActionLogin.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEdtPhoneNum.addTextChangedListener(watcher);
        mEdtPassword.addTextChangedListener(watcher);
    }

    @Override
    public void init() {

    }


    @OnClick({R.id.tv_forget_psw, R.id.tv_start_login, R.id.tv_start_register, R.id.tv_action_login, R.id.iv_back})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget_psw:
                intent = new Intent(this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_action_login:

                // Because both values are trimmed, a password made only of spaces counts as empty,
                // and surrounding spaces are never sent.
                String phoneNum = mEdtPhoneNum.getText().toString().trim();
                String psw = mEdtPassword.getText().toString().trim();
                // The checks stop at the first failure, so only one message shows. The order is:
                // empty phone, bad format per DataUtils.isPhoneNum, empty password, then a
                // password under six characters. For example, 12345 is rejected while 123456
                // passes and is sent.
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                } else if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(psw)) {
                    showMessage("密码不能为空");
                } else if (psw.length() < 6) {
                    showMessage("密码不能小于6位");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phoneNum);
                    params.put("password", psw);
                    // The request is tagged with this activity so it can be cancelled by that tag.
                    // Only onSuccess is overridden here, so other outcomes are left to
                    // JsonCallback.
                    OkGo.<BaseModel<UserInfo>>post("https://api.example/fm/user/login.do")
                            .tag(this)
                            .params(params)
                            .execute(new JsonCallback<BaseModel<UserInfo>>() {
                                @Override
                                public void onSuccess(Response<BaseModel<UserInfo>> response) {
                                    // A delivered response can still carry a failing code in its
                                    // body. Only a code that DataUtils.isSuccess accepts logs the
                                    // user in; any other code shows the body's reason instead.
                                    if (DataUtils.isSuccess(response.body().getCode())) {
                                        // Stores the returned user after it passes through
                                        // DataUtils.setRandomAvatar, and puts null under
                                        // extra_bookinfo so book info from an earlier session does
                                        // not carry over. finish then keeps the login screen off
                                        // the back stack.
                                        Remember.putObject("userinfo", DataUtils.setRandomAvatar(response.body().getResponse()));
                                        Remember.putObject("extra_bookinfo", null);
                                        startActivity(new Intent(LoginActivity.this, NewHomeActivity.class));
                                        finish();
                                    } else {
                                        DataUtils.showError(mActivity, response.body().getReason());
                                    }
                                }

                            });

                }
                break;
            default:
                break;
        }
    }
}
