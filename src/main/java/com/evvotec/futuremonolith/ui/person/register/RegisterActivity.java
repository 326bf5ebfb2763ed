/*
 * Shows the phone-and-password registration form and hands a validated phone number and password
 * to CodeActivity. initPresenter fills the version and agreement texts and sets the tab colours.
 * It also attaches one shared text watcher to both inputs, which swaps the bottom tabs for the
 * register button once both fields hold text. onClick routes the bound clicks: back closes the
 * screen, the login tab opens LoginActivity, the agreement text opens CommonActivity, and the
 * register button validates input before moving on.
 */
package com.evvotec.futuremonolith.ui.person.register;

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
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.person.login.LoginActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;

public class RegisterActivity extends BaseActivity<BasePresenter> implements IBaseView{
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @Bind(R.id.edt_password)
    EditText mEdtPassword;
    @Bind(R.id.tv_user_xieyi)
    TextView mTvUserXieyi;
    @Bind(R.id.tv_start_login)
    TextView mTvStartLogin;
    @Bind(R.id.tv_start_register)
    TextView mTvStartRegister;
    @Bind(R.id.ll_bottom_action)
    LinearLayout mLlBottomAction;
    @Bind(R.id.tv_action_register)
    TextView mTvActionRegister;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mTvVersion.setText(DataUtils.getVersionText(mActivity));
        String html = "注册代表您已同意<u>《用户注册手册》</u>";
        // Html.fromHtml renders the u tag, so only the bracketed part of the text appears
        // underlined.
        mTvUserXieyi.setText(Html.fromHtml(html));


        //默认注册选中颜色
        mTvStartLogin.setBackgroundColor(getResources().getColor(R.color.root_bg_default));
        mTvStartRegister.setBackgroundColor(getResources().getColor(R.color.root_bg_color));

        // Both tabs get the same text colour, so only the background tells the selected tab apart.
        mTvStartLogin.setTextColor(getResources().getColor(R.color.title_text_color));
        mTvStartRegister.setTextColor(getResources().getColor(R.color.title_text_color));

        mEdtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Recolours the phone field while the password field has focus and sets the other colour
        // when focus leaves.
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
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs after the edit is applied, so both lengths are current. For
                // example, phone "138" with an empty password keeps the tabs shown, and typing one
                // password character hides them and shows the register button. INVISIBLE keeps the
                // space, so the layout does not shift.
                if (mEdtPhoneNum.length() > 0 && mEdtPassword.length() > 0) {
                    mLlBottomAction.setVisibility(View.INVISIBLE);
                    mTvActionRegister.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomAction.setVisibility(View.VISIBLE);
                    mTvActionRegister.setVisibility(View.INVISIBLE);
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

    /**
     * A click on the register tab matches no case and does nothing.
     */
    @OnClick({R.id.tv_start_login, R.id.tv_start_register, R.id.iv_back, R.id.tv_user_xieyi, R.id.tv_action_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_user_xieyi:
                Bundle mBundle = new Bundle();
                // The page code is the string resource id itself, and the title is that same
                // resource's text.
                mBundle.putInt("extra_page_code", R.string.user_html);
                mBundle.putString("extra_title", getString(R.string.user_html));
                Intent mIntent = new Intent(mActivity, CommonActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.tv_action_register:
                // Inputs are trimmed, so a field holding only spaces passes the visibility check
                // above yet fails here as empty; a password like " abc12 " trims to five
                // characters and is rejected.
                String phoneNum = mEdtPhoneNum.getText().toString().trim();
                String psw = mEdtPassword.getText().toString().trim();
                // Checks run in order, and each failure shows its message and returns without
                // navigating.
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                    return;
                }
                if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    showMessage("密码不能为空");
                    return;
                }
                if (psw.length() < 6) {
                    showMessage("密码不能小于6位");
                    return;
                }
                // The phone is stored under the key phone before CodeActivity starts, and
                // CodeActivity receives both phone and password as extras.
                Remember.putString("phone", phoneNum);
                Intent intent = new Intent(this, CodeActivity.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("password", psw);
                startActivity(intent);
                break;
        }
    }
}
