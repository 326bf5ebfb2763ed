/*
 * First step of a password reset: the user asks for a verification code by phone, then hands phone
 * and code on to Forget2Activity. Both actions check the trimmed phone first, for being empty and
 * then with DataUtils.isPhoneNum, and stop with a message if either check fails. A successful code
 * request starts a 120-second CountDownTimer that keeps the get-code button disabled and shows the
 * seconds left. Here the code is only checked for being empty; it is sent with the new password in
 * the next step.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.evvotec.futuremonolith.utils.DataUtils;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.edt_phone_code)
    EditText mEdtPhoneCode;
    @Bind(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;

    /**
     * Re-read and trimmed on each get-code or next click, so it holds the number from the latest
     * click.
     */
    String phoneNum;
    /**
     * Created once in initPresenter. It is started by a successful code request and cancelled when
     * moving on to the next step or when this screen is destroyed.
     */
    CountDownTimer timer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mTvVersion.setText(DataUtils.getVersionText(mActivity));
        try {
            // A 120000 ms run with 1000 ms ticks; the label uses integer division, so 119500 ms
            // left shows as "119s".
            timer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvGetCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // Turns the button back on and restores its label; it is run both when the
                    // countdown ends and by hand when moving on.
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText("获   取");
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.tv_get_code, R.id.iv_back, R.id.tv_action_check_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Trimming means input that is only spaces counts as empty; break leaves the
                // switch, so no request is sent after a failed check.
                phoneNum = mEdtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                    break;
                }
                if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("phone", phoneNum);
                OkGo.<BaseModel<JsonElement>>post("https://api.example/fm/user/sendForgotPWCode.do")
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<BaseModel<JsonElement>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                // The button is disabled and the countdown started only on a
                                // success code. Otherwise the reason is shown and the button stays
                                // enabled.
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
                // The same phone checks as for get-code are repeated, because the number may have
                // been edited after the code was requested.
                phoneNum = mEdtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                    break;
                }
                if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                    break;
                }
                // The code is only checked for being empty; it is not verified here and is passed
                // on as an extra.
                String code = mEdtPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showMessage("验证码不能为空");
                    break;
                }
                // cancel() does not call onFinish, so onFinish is run here: coming back finds the
                // button enabled again.
                timer.cancel();
                timer.onFinish();
                Intent intent = new Intent(mActivity, Forget2Activity.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("code", code);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from writing to the views of a
        // screen that is going away.
        timer.cancel();
        super.onDestroy();
    }
}
