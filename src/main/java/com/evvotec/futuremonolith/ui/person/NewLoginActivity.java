/*
 * Serves as the entry screen, which sends the user to password login, registration or the user
 * agreement page, or signs in with WeChat. A WeChat tap runs startLogin(SHARE_MEDIA.WEIXIN), which
 * creates the progress dialog and asks UMShareAPI for authorization. umAuthListener keeps the
 * access token, then requests the platform profile, and its nested callback posts accessToken,
 * type and openId to login3rd. A successful reply stores the user, opens NewHomeActivity and
 * finishes this screen, while every failure path closes the shared dialog.
 */
package com.evvotec.futuremonolith.ui.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.evvotec.futuremonolith.http.ApiClient;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.login.LoginActivity;
import com.evvotec.futuremonolith.ui.person.register.RegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewLoginActivity extends BaseActivity<BasePresenter> implements IBaseView {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.ll_weixin_login)
    LinearLayout mLlWeixinLogin;
    @Bind(R.id.tv_user_xieyi)
    TextView mTvUserXieyi;
    @Bind(R.id.tv_start_login)
    TextView mTvStartLogin;
    @Bind(R.id.tv_start_register)
    TextView mTvStartRegister;
    /**
     * Obtained in initPresenter and used for the install check, authorization, the profile lookup
     * and result forwarding, so all of those paths need initPresenter to have run first.
     */
    UMShareAPI mShareAPI;
    /**
     * Created anew in startLogin(SHARE_MEDIA) just before authorization starts, then shown and
     * closed by the listener callbacks; it is null until the first WeChat tap.
     */
    private ProgressDialog dialog;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_login;
    }

    /**
     * Sets up the SDK handle and fills two bound views, so the views must be bound beforehand. The
     * agreement text is HTML so that the title in 《》 renders underlined.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {

        mShareAPI = UMShareAPI.get(this);
        mTvUserXieyi.setText(Html.fromHtml("注册代表您已同意<u>《用户注册手册》</u>"));
        mTvVersion.setText(DataUtils.getVersionText(mActivity));

    }


    @Override
    public void init() {

    }

    @OnClick({R.id.tv_start_login, R.id.tv_start_register, R.id.ll_weixin_login,R.id.tv_user_xieyi})
    public void onClick(View view) {
        // One handler serves the four clickable views, chosen by view id. Only the WeChat case
        // stays on this screen; the others start another activity.
        switch (view.getId()) {
            case R.id.tv_start_login:
                startLogin();
                break;
            case R.id.tv_start_register:
                startRegister();
                break;
            case R.id.ll_weixin_login:
                startLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_user_xieyi:
                // CommonActivity receives the string resource id itself as extra_page_code, for
                // example R.string.user_html as an int, and receives the resolved text of that
                // same resource as extra_title.
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra_page_code", R.string.user_html);
                mBundle.putString("extra_title", getString(R.string.user_html));
                Intent mIntent = new Intent(mActivity, CommonActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Written by the outer onComplete and read later by the inner platform-info callback when the
     * login3rd body is built. If the auth data is null, no profile is fetched and no login is sent.
     */
    String accessToken = "";

    /**
     * Callbacks for the first step, authorization. onStart shows the dialog, and every outcome
     * either closes it or hands over to the nested profile callback, which closes it in turn.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }


        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                StringBuilder sb = new StringBuilder();
                Set<String> keys = data.keySet();
                // only the keys are logged, the values carry the auth tokens
                for (String key : keys) {
                    sb.append(key + "\r\n");
                }
                // Stored in the field because the nested profile callback runs later and needs it
                // for the login3rd body; if the map has no access_token entry, this stores null.
                accessToken = data.get("access_token");
                KLog.e("TestData", sb.toString());
            } else {
                showMessage("获取微信数据错误");
                KLog.e("TestData", "发生错误：" + action);
                SocializeUtils.safeCloseDialog(dialog);
                return;
            }
            // Second step: the profile lookup supplies the openid that login3rd needs, and only
            // now is the server contacted. The dialog stays open through both steps.
            mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {

                    if (data != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = data.keySet();
                        for (String key : keys) {
                            sb.append(key + "\r\n");
                        }
                        // Maps the platform to the server's type code, defaulting to wx. For
                        // example, WEIXIN gives wx and QQ gives qq; this screen only starts WEIXIN
                        // logins, so the other cases are not reached from here.
                        String type = "wx";
                        switch (share_media) {
                            case WEIXIN:
                                type = "wx";
                                break;
                            case SINA:
                                type = "wb";
                                break;
                            case QQ:
                                type = "qq";
                                break;
                        }
                        KLog.e("测试   openid " + data.get("openid") + data.get("nickname"));

                        // The form pairs the token from the first step with the openid from this
                        // one, so both steps must have returned data before the request is built.
                        RequestBody registerBody = new FormBody.Builder()
                                .add("accessToken", accessToken)
                                .add("type", type)
                                .add("openId", data.get("openid"))
                                .build();


                        // The request runs on the io scheduler and its callbacks run on the main
                        // thread, where closing the dialog, showing messages and starting
                        // activities take place.
                        ApiClient.getRetrofitInstance().login3rd(registerBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseModel<UserInfo>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        SocializeUtils.safeCloseDialog(dialog);
                                        showMessage("登录失败,数据错误");
                                    }

                                    @Override
                                    public void onNext(BaseModel<UserInfo> userInfo) {
                                        // The dialog is closed before the result code is checked,
                                        // so it goes away on both success and failure replies.
                                        SocializeUtils.safeCloseDialog(dialog);
                                        KLog.e(userInfo.toString());
                                        // On success, the returned user is passed through
                                        // DataUtils.setRandomAvatar and saved under userinfo. Any
                                        // stored extra_bookinfo is replaced with null, so no
                                        // stored book info carries over into the new login.
                                        if (DataUtils.isSuccess(userInfo.getCode())) {
                                            //保存用户
                                            Remember.putObject("userinfo", DataUtils.setRandomAvatar(userInfo.getResponse()));
                                            Remember.putObject("extra_bookinfo", null);
                                            startActivity(new Intent(mActivity, NewHomeActivity.class));
                                            // Finishing removes this screen, so pressing back from
                                            // the home screen does not return to it.
                                            finish();
                                        } else {
                                            showMessage("登录失败,数据错误");
                                        }


                                    }
                                });

                        KLog.d("TestData", sb.toString());
                    } else {
                        // A missing profile only closes the dialog and logs the action code; no
                        // message is shown and no login is sent.
                        SocializeUtils.safeCloseDialog(dialog);
                        KLog.d("TestData", "发生错误：" + action);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

                    SocializeUtils.safeCloseDialog(dialog);

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                    SocializeUtils.safeCloseDialog(dialog);


                }
            });
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getApplicationContext(), "Authorize fail",
                    Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getApplicationContext(), "Authorize cancel",
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Checks that the platform's client is installed before creating the dialog and starting
     * authorization. The toast names WeChat whatever platform is passed, which matches the only
     * caller.
     */
    private void startLogin(SHARE_MEDIA share_media) {
        if (mShareAPI.isInstall(mActivity, share_media)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("登录中,请稍后...");
            mShareAPI.doOauthVerify(this, share_media, umAuthListener);
        } else {
            Toast.makeText(getApplicationContext(), "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
        }


    }

    private void startLogin() {
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    private void startRegister() {
        startActivity(new Intent(mActivity, RegisterActivity.class));
    }

    /**
     * Forwarding to mShareAPI lets the SDK finish the authorization that doOauthVerify started,
     * which leads on to umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs the default back handling first, then calls App.getInstance().AppExit with this
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.getInstance().AppExit(mActivity);
    }

}
