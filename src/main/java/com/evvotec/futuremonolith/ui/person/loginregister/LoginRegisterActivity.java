/*
 * Runs one screen with two modes, login and registration, chosen by the tab views and recorded in
 * isLogin by changeToLogin, which also shows or hides the phone, code, nickname and password rows.
 * Registration takes two presses of the action button: the first checks the phone and a
 * six-character code and swaps the rows, and the second calls doRegister. Login, registration and
 * the WEIXIN third-party path each post form parameters with OkGo. On a success code they store
 * the returned user under "userinfo", clear "extra_bookinfo", open NewHomeActivity and finish.
 * CheckLogin holds the phone and password checks that doLogin and doRegister share, and the
 * 120-second CountDownTimer built in init locks the code button after a code is sent.
 */
package com.evvotec.futuremonolith.ui.person.loginregister;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.App;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.login.ForgetActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * @des 登录注册
 */

public class LoginRegisterActivity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_tab_login)
    TextView tvTabLogin;
    @Bind(R.id.v_login_point)
    View vLoginPoint;
    @Bind(R.id.tv_tab_register)
    TextView tvTabRegister;
    @Bind(R.id.v_register_point)
    View vRegisterPoint;
    @Bind(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @Bind(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @Bind(R.id.edt_phone_code)
    EditText edtPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @Bind(R.id.edt_nickname)
    EditText edtNickname;
    @Bind(R.id.ll_nickname)
    LinearLayout llNickname;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.ll_psw)
    LinearLayout llPsw;
    @Bind(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @Bind(R.id.tv_login_by_mobile)
    TextView tvLoginByMobile;
    @Bind(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @Bind(R.id.tv_action_login)
    TextView tvActionLogin;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Created anew in startLogin for each WEIXIN attempt, shown by umAuthListener.onStart and
     * closed on every success, error or cancel branch of the auth flow.
     */
    private ProgressDialog dialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // mShareAPI is set before init so that startLogin and onActivityResult can use it.
        mShareAPI = UMShareAPI.get(this);
        init();
    }


    /**
     * Built once in init, started after a code is sent, and cancelled on registration success and
     * in onDestroy.
     */
    CountDownTimer timer;

    @Override
    public void init() {
        tvVersion.setText(DataUtils.getNewVersionText(mActivity));
        //每 1000毫秒回调一次代码,共执120s
        try {
            // The timer runs 120000 ms with a tick every 1000 ms, and onTick shows whole seconds
            // by integer division: 119500 ms left gives "119s". onFinish enables the button again
            // and restores its label.
            timer = new CountDownTimer(120000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获   取");
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both fields share vFocus, which sets the phone number field's text color from hasFocus.
        edtPassword.setOnFocusChangeListener(vFocus);
        edtPhoneCode.setOnFocusChangeListener(vFocus);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPassword.length() > 0 && edtPassword.length() > 0) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The screen opens in registration mode, with the mobile-login view marked selected.
        changeToLogin(false);
        tvLoginByMobile.setSelected(true);
    }



    View.OnFocusChangeListener vFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                edtPhoneNum.setTextColor(getResources().getColor(R.color.app_main_text_color));
            } else {
                edtPhoneNum.setTextColor(getResources().getColor(R.color.app_main_menu_text_color_selector));

            }
        }
    };


    /**
     * True in login mode. onViewClicked reads it to decide what tv_forget_psw and tv_action_login
     * do.
     */
    boolean isLogin = false;

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_forget_psw, R.id.tv_login_by_mobile, R.id.tv_action_login,
            R.id.tvTabLogin, R.id.tvTabRegister, R.id.tv_login_wechat})
    public void onViewClicked(View view) {
        // Ids without a case here, such as tv_login_by_mobile, reach default and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The phone is checked for being empty and then for its format before any request
                // is made; break leaves the case with only a message shown.
                String phoneNum = edtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                    break;
                }
                if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phoneNum);
                OkGo.<BaseModel<JsonElement>>post("https://app.example/api/user/sendCode.do")
                        .tag(this)
                        .params(params)
                        .execute(new JsonCallback<BaseModel<JsonElement>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                // A success code disables the button and starts the 120 s
                                // countdown, so a new code can't be requested until onFinish runs.
                                // Focus then moves to the code field.
                                if (DataUtils.isSuccess(response.body().getCode())) {
                                    tvGetCode.setEnabled(false);
                                    timer.start();
                                    edtPhoneCode.requestFocus();
                                    showMessage("验证码已发送，请注意查收");
                                } else {
                                    // When the failure reason is exactly the phone-already-exists
                                    // text, the user is offered a switch to login instead of the
                                    // plain error.
                                    if (response.body().getReason().getAsString().equals("手机号已存在")) {
                                        showDialog(mActivity);
                                    } else {
                                        DataUtils.showError(mActivity, response.body().getReason());

                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_forget_psw:
                //登录
                if (isLogin) {
                    startActivity(new Intent(mActivity
                            , ForgetActivity.class));
                } else {
                    //注册
                    Bundle mBundle = new Bundle();
                    // The page code is the string resource id itself as an int, and the title is
                    // that resource's resolved text.
                    mBundle.putInt("extra_page_code", R.string.user_html);
                    mBundle.putString("extra_title", getString(R.string.user_html));
                    Intent mIntent = new Intent(mActivity, CommonActivity.class);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }

                break;
            // In login mode one press logs in. In registration mode the phone and code are checked
            // before either registration step.
            case R.id.tv_action_login:
                //登录
                if (isLogin) {
                    doLogin();
                } else {
                    //注册
                    phoneNum = edtPhoneNum.getText().toString().trim();
                    String code = edtPhoneCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNum)) {
                        showMessage("手机号不能为空");
                        break;
                    }
                    if (!DataUtils.isPhoneNum(phoneNum)) {
                        showMessage("请输入正确的手机号码");
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showMessage("验证码不能为空");
                        break;
                    }
                    // Codes shorter than six characters are rejected: "12345" stops here, while
                    // "123456" or anything longer passes.
                    if (code.length() < 6) {
                        showMessage("请输入完整的验证码");
                        break;
                    }
                    // The visibility of the code row records which registration step is active.
                    // The first valid press hides the phone and code rows, shows nickname and
                    // password, and relabels the button; the next press finds the code row gone
                    // and registers. The hidden fields keep their text, and doRegister reads it
                    // later.
                    if (llPhoneCode.getVisibility() == View.VISIBLE) {
                        llPhoneCode.setVisibility(View.GONE);
                        llPhoneNum.setVisibility(View.GONE);
                        llPsw.setVisibility(View.VISIBLE);
                        llNickname.setVisibility(View.VISIBLE);
                        tvActionLogin.setText("完成");
                    } else {
                        //注册
                        doRegister();
                    }

                }
                break;
            case R.id.tvTabLogin:
                // Switching tabs goes through changeToLogin, which also returns registration to
                // its first step.
                changeToLogin(true);
                break;
            case R.id.tvTabRegister:
                changeToLogin(false);
                break;
            case R.id.tv_login_wechat:
                //微信登陆
                startLogin(SHARE_MEDIA.WEIXIN);
                break;
            default:
                break;
        }
    }



    /**
     * Shows a centered, full-width dialog built from a custom layout. Its tv_login button switches
     * to login mode and dismisses, and tv_dismiss only dismisses.
     */
    private void showDialog(Context mContext) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The content is set on the window after show(), replacing the dialog's own layout.
        window.setContentView(R.layout.dialog_newlogin_layout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToLogin(true);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sets the mode and resets the form. The button label goes back to its first-step text in both
     * modes, and the code and password fields are cleared, so a registration stopped halfway
     * restarts from step one.
     */
    private void changeToLogin(boolean login) {
        isLogin = login;
        tvActionLogin.setText("下一步");
        // Tab text colors and indicator backgrounds swap together, so the active tab always gets
        // the selected color and the filled dot.
        tvTabLogin.setTextColor(getResources().getColor(isLogin ? R.color.tab_text_selector : R.color.tab_text_unselector));
        tvTabRegister.setTextColor(getResources().getColor(isLogin ? R.color.tab_text_unselector : R.color.tab_text_selector));
        vLoginPoint.setBackgroundResource(isLogin ? R.drawable.tab_write_circle : R.drawable.tab_tran_circle);
        vRegisterPoint.setBackgroundResource(isLogin ? R.drawable.tab_tran_circle : R.drawable.tab_write_circle);
        if (isLogin) {
            //登录
            llPhoneNum.setVisibility(View.VISIBLE);
            llNickname.setVisibility(View.GONE);
            llPhoneCode.setVisibility(View.GONE);
            edtPhoneCode.setText("");
            llPsw.setVisibility(View.VISIBLE);
            edtPassword.setText("");
            tvForgetPsw.setText(Html.fromHtml("<u>忘记密码?</u>"));
        } else {
            //注册
            llPhoneNum.setVisibility(View.VISIBLE);
            llNickname.setVisibility(View.GONE);
            // The nickname is cleared only here, when entering registration mode.
            edtNickname.setText("");
            edtPhoneCode.setText("");
            llPhoneCode.setVisibility(View.VISIBLE);
            llPsw.setVisibility(View.GONE);
            edtPassword.setText("");
            tvForgetPsw.setText(Html.fromHtml("注册代表您已同意<u>《用户注册手册》</u>"));
        }
    }

    /**
     * 注册
     */
    private void doRegister() {
        // CheckLogin reports failure by failed() returning true, after it has already shown a message.
        CheckLogin checkLogin = new CheckLogin().invoke();
        if (checkLogin.failed()) return;
        String phoneNum = checkLogin.getPhoneNum();
        String psw = checkLogin.getPsw();
        // The nickname is checked after CheckLogin, so a user sees phone and password messages
        // before a missing-nickname message.
        if (TextUtils.isEmpty(edtNickname.getText())) {
            showMessage("用户昵称不能为空");
            return;
        }
        // nextInt(3) returns 0, 1 or 2, so headImg is avatar0, avatar1 or avatar2.
        Random random = new Random();
        HashMap<String, String> params = new HashMap<>();
        // The code still comes from the hidden code field, which kept its text from the first
        // registration step.
        params.put("code", edtPhoneCode.getText().toString().trim());
        params.put("nickname", edtNickname.getText().toString().trim());
        params.put("phone", phoneNum);
        params.put("headImg", "avatar" + random.nextInt(3));
        params.put("password", psw);
        OkGo.<BaseModel<UserInfo>>post("https://app.example/api/user/register.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<UserInfo>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            // Besides onDestroy, only this success path stops the countdown. The
                            // returned user is stored and the saved book entry is cleared before
                            // home opens.
                            timer.cancel();
                            Remember.putObject("userinfo", response.body().getResponse());
                            Remember.putObject("extra_bookinfo", null);
                            startActivity(new Intent(mActivity, NewHomeActivity.class));
                            finish();
                        } else {
                            DataUtils.showError(mActivity, response.body().getReason());
                        }
                    }
                });
    }

    /**
     * Uses the same CheckLogin checks as registration. On success, the user goes through
     * DataUtils.setRandomAvatar before it is stored, and
     * App.getInstance().finishAllActivity(mActivity) is called before finish, which the register
     * path does not do.
     */
    private void doLogin() {
        CheckLogin checkLogin = new CheckLogin().invoke();
        if (checkLogin.failed()) return;
        String phoneNum = checkLogin.getPhoneNum();
        String psw = checkLogin.getPsw();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("password", psw);
        OkGo.<BaseModel<UserInfo>>post("https://app.example/api/user/login.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<UserInfo>> response) {
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            Remember.putObject("userinfo", DataUtils.setRandomAvatar(response.body().getResponse()));
                            Remember.putObject("extra_bookinfo", null);
                            startActivity(new Intent(mActivity, NewHomeActivity.class));
                            App.getInstance().finishAllActivity(mActivity);
                            finish();
                        } else {
                            DataUtils.showError(mActivity, response.body().getReason());
                        }
                    }
                });
    }

    /**
     * 微信登录
     */
    UMShareAPI mShareAPI;
    /**
     * Set by the first auth callback and read later by the nested profile callback when it posts
     * login3rd; it stays "" until authorization completes.
     */
    String accessToken = "";
    /**
     * Runs in two stages. doOauthVerify calls onComplete here with authorization data, and that
     * then asks getPlatformInfo for the profile, whose onComplete posts accessToken, type and
     * openId to login3rd. Every error, cancel or null-data branch closes the progress dialog.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);

        }

        //授权成功的回调
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                StringBuilder sb = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // only the keys are logged, the values hold tokens
                    sb.append(key + "\r\n");
                }
                // The token is kept in a field because only the nested listener, which runs later,
                // sends it.
                accessToken = data.get("access_token");
                KLog.e("TestData", sb.toString());
            } else {
                showMessage("获取微信数据错误");
                KLog.e("TestData", "发生错误：" + action);
                SocializeUtils.safeCloseDialog(dialog);
                return;
            }
            // Runs only with authorization data; a null answer closed the dialog above.
            mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    if (data != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = data.keySet();
                        for (String key : keys) {
                            sb.append(key + "=" + data.get(key).toString() + "\r\n");
                        }
                        String type = "wx";
                        // Maps the platform to the server's type code, so SINA gives "wb", QQ
                        // gives "qq", and WEIXIN or any platform without a case keeps "wx".
                        switch (platform) {
                            case SINA:
                                type = "wb";
                                break;
                            case WEIXIN:
                                type = "wx";
                                break;
                            case QQ:
                                type = "qq";
                                break;
                        }
                        KLog.e("测试   openid " + data.get("openid") + data.get("nickname"));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("accessToken", accessToken);
                        params.put("type", type);
                        params.put("openId", data.get("openid"));
                        OkGo.<BaseModel<UserInfo>>post("https://app.example/api/user/login3rd.do")
                                .tag(this)
                                .params(params)
                                .execute(new JsonCallback<BaseModel<UserInfo>>() {
                                    @Override
                                    public void onSuccess(Response<BaseModel<UserInfo>> response) {
                                        // The dialog is closed first, so it goes away whether the
                                        // server accepts the login or not.
                                        SocializeUtils.safeCloseDialog(dialog);
                                        if (DataUtils.isSuccess(response.body().getCode())) {
                                            Remember.putObject("userinfo", DataUtils.setRandomAvatar((response.body().getResponse())));
                                            Remember.putObject("extra_bookinfo", null);
                                            startActivity(new Intent(mActivity, NewHomeActivity.class));
                                            App.getInstance().finishAllActivity(mActivity);
                                            finish();
                                        } else {
                                            showMessage("登录失败,数据错误");
                                        }
                                    }

                                    // Transport or parse failures take this path. It calls super,
                                    // closes the dialog and shows the same message as a failed
                                    // code.
                                    @Override
                                    public void onError(Response<BaseModel<UserInfo>> response) {
                                        super.onError(response);
                                        SocializeUtils.safeCloseDialog(dialog);
                                        showMessage("登录失败,数据错误");
                                    }
                                });
                    } else {
                        SocializeUtils.safeCloseDialog(dialog);
                        KLog.d("TestData", "发生错误：" + action);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA media, int action, Throwable t) {
                    SocializeUtils.safeCloseDialog(dialog);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    SocializeUtils.safeCloseDialog(dialog);
                }
            });
        }

        // An authorization error or cancel ends the flow with only a toast; getPlatformInfo is
        // never reached.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 确保登录信息正确
     */
    private class CheckLogin {
        private boolean failed;
        private String phoneNum;
        private String psw;

        /**
         * Reads false on a new CheckLogin, so it means something only after invoke has run.
         */
        boolean failed() {
            return failed;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getPsw() {
            return psw;
        }

        /**
         * Reads and trims the phone and password, then checks in this order: empty phone, phone
         * format, empty password, and password under six characters. The first failure shows its
         * message, sets failed and returns early; for example, "abc12" fails on length. The
         * getters return the trimmed values even after a failure.
         */
        public CheckLogin invoke() {
            phoneNum = edtPhoneNum.getText().toString().trim();
            psw = edtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                showMessage("手机号不能为空");
                failed = true;
                return this;
            }
            if (!DataUtils.isPhoneNum(phoneNum)) {
                showMessage("请输入正确的手机号码");
                failed = true;
                return this;
            }
            if (TextUtils.isEmpty(psw)) {
                showMessage("密码不能为空");
                failed = true;
                return this;
            }
            if (psw.length() < 6) {
                showMessage("密码不能小于6位");
                failed = true;
                return this;
            }
            failed = false;
            return this;
        }
    }

    /**
     * 开始登录
     *
     * @param platform
     */
    private void startLogin(SHARE_MEDIA platform) {
        // If the platform's client is not installed, only a toast is shown and no dialog or
        // authorization starts.
        if (mShareAPI.isInstall(mActivity, platform)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("登录中,请稍后...");
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        } else {
            Toast.makeText(getApplicationContext(), "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth flow returns through an activity result, and this call passes it to UMShareAPI
        // so that umAuthListener gets its callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super, so no later tick or finish writes to tvGetCode
        // after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
