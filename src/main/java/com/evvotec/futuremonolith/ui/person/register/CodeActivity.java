/*
 * Second registration step: it takes the phone and password from the launching intent and lets the
 * user request a verification code. It then submits the code, nickname, phone, password and an
 * avatar name to the register service. One countdown timer, built in initPresenter, starts when
 * the code request succeeds and keeps the get-code button disabled until it finishes. The timer is
 * cancelled on successful registration and in onDestroy. A successful registration stores the user
 * under userinfo, clears saved book info and replaces this screen with the home screen.
 */
package com.evvotec.futuremonolith.ui.person.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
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
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Random;

public class CodeActivity extends BaseActivity<BasePresenter> implements IBaseView {
    @Bind(R.id.edt_phone_code)
    EditText mEdtPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.edt_nickname)
    EditText mEdtNickname;
    @Bind(R.id.tv_user_xieyi)
    TextView mUserXieYi;


    /**
     * Both fields come from the intent extras phone and password. getStringExtra leaves a field
     * null if the launcher omitted that extra, and the values are sent as they are.
     */
    private String phoneNum;
    private String psw;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register2;
    }

    /**
     * Created once in initPresenter and shared by the send-code callback, the register callback
     * and onDestroy, all of which call it directly.
     */
    CountDownTimer timer;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        try {
            // 120-second countdown before the code can be requested again
            timer = new CountDownTimer(1000 * 120, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mTvGetCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText("获   取");
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are read once at setup, before any click handler can use them.
        phoneNum = getIntent().getStringExtra("phone");
        psw = getIntent().getStringExtra("password");
        mTvVersion.setText(DataUtils.getVersionText(mActivity));
        String html = "注册代表您已同意<u>《用户注册手册》</u>";
        mUserXieYi.setText(Html.fromHtml(html));
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.tv_get_code, R.id.iv_back, R.id.tv_action_check_in, R.id.tv_user_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // No check is made on the phone value from the intent before it is posted. The
                // button is disabled only after the server reports success, so a failed request
                // leaves it tappable.
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phoneNum);
                OkGo.<BaseModel<JsonElement>>post("https://api.example/fm/user/sendCode.do")
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<BaseModel<JsonElement>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                if (DataUtils.isSuccess(response.body().getCode())) {
                                    mTvGetCode.setEnabled(false);
                                    timer.start();
                                    showMessage("验证码已发送，请注意查收");
                                } else {
                                    DataUtils.showError(mActivity, response.body().getReason());
                                }
                            }
                        });

                break;
            case R.id.tv_action_check_in:
                // Only the nickname is checked locally; an empty code is still sent and left to
                // the server to judge.
                if (TextUtils.isEmpty(mEdtNickname.getText())) {
                    showMessage("用户昵称不能为空");
                } else {
                    Random random = new Random();
                    HashMap<String, String> registerParams = new HashMap<>();
                    registerParams.put("code", mEdtPhoneCode.getText().toString().trim());
                    registerParams.put("nickname", mEdtNickname.getText().toString().trim());
                    registerParams.put("phone", phoneNum);
                    // nextInt(3) yields 0, 1 or 2, so headImg is one of avatar0, avatar1 or
                    // avatar2.
                    registerParams.put("headImg", "avatar" + random.nextInt(3));
                    registerParams.put("password", psw);
                    OkGo.<BaseModel<UserInfo>>post("https://api.example/fm/user/register.do")
                            .tag(this)
                            .params(registerParams)
                            .execute(new JsonCallback<BaseModel<UserInfo>>() {
                                @Override
                                public void onSuccess(Response<BaseModel<UserInfo>> response) {
                                    if (DataUtils.isSuccess(response.body().getCode())) {
                                        // Stops the countdown before leaving, so its ticks stop
                                        // updating the button.
                                        timer.cancel();
                                        // Unlike login, the returned user is stored as received,
                                        // with no call to DataUtils.setRandomAvatar; the avatar
                                        // name was already picked in the request above.
                                        Remember.putObject("userinfo", response.body().getResponse());
                                        Remember.putObject("extra_bookinfo", null);
                                        startActivity(new Intent(CodeActivity.this, NewHomeActivity.class));
                                        finish();
                                    } else {
                                        DataUtils.showError(mActivity, response.body().getReason());
                                    }
                                }
                            });

                }

                break;
            case R.id.tv_user_xieyi:
                // Passes the resource id of user_html as the page code and that string's text as
                // the title, for CommonActivity to use.
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra_page_code", R.string.user_html);
                mBundle.putString("extra_title", getString(R.string.user_html));
                Intent mIntent = new Intent(mActivity, CommonActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no tick or finish callback touches the button once
        // the activity is being destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
