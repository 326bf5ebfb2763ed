/*
 * Personal centre screen whose views and click listeners are wired in initPresenter and whose
 * header is refreshed in onResume, so coming back from login or the name editor shows the current
 * state. Every tap goes through one onClick switch. Avatar and nickname lead to login when no user
 * is stored and to the name editor otherwise. The other rows go through openPage, which sends
 * extra_page_code to CommonActivity. Login state is read from DataUtils.getUserInfo() at each
 * check rather than kept in a field.
 */
package com.evvotec.futuremonolith.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;

/**
 * Personal centre: the stored user's avatar and nickname (or a login prompt) and rows that open
 * the messages, notices, feedback and about pages.
 */
public class PersonActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    ImageView mIvAvatar;
    TextView mTvNickname;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_person;
    }

    /**
     * Only looks up views and registers this activity as their click listener; no presenter is
     * created for this screen.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickname = findViewById(R.id.tv_nickname);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mTvNickname.setOnClickListener(this);
        findViewById(R.id.tv_my_message).setOnClickListener(this);
        findViewById(R.id.tv_notice).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
    }

    /**
     * Runs on every return to the screen. A null user means logged out: the default avatar0 image
     * and a login prompt are shown instead of the stored avatar and nickname.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = DataUtils.getUserInfo();
        if (userInfo == null) {
            mIvAvatar.setImageResource(R.mipmap.avatar0);
            mTvNickname.setText("点击登录");
        } else {
            ImageLoadHelper.getInstance().loadUserAvatarImage(this, mIvAvatar, userInfo.getHeadImg());
            mTvNickname.setText(userInfo.getNickname());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Avatar and nickname share one branch, checking the user at tap time rather than
            // relying on what onResume showed.
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                if (DataUtils.getUserInfo() == null) {
                    startActivity(new Intent(this, LoginRegisterActivity.class));
                } else {
                    startActivity(new Intent(this, EditNameActivity.class));
                }
                break;
            // The boolean is whether the page needs a logged-in user: messages and feedback do,
            // notices and about-us do not.
            case R.id.tv_my_message:
                openPage(R.string.page_my_message, true);
                break;
            case R.id.tv_notice:
                openPage(R.string.page_notice, false);
                break;
            case R.id.tv_feedback:
                openPage(R.string.page_feedback, true);
                break;
            case R.id.tv_about_us:
                openPage(R.string.page_about_us, false);
                break;
        }
    }

    /**
     * Opens CommonActivity with the page code; a page that needs a user opens the login screen
     * when there is none.
     */
    private void openPage(int pageCode, boolean needUser) {
        if (needUser && DataUtils.getUserInfo() == null) {
            startActivity(new Intent(this, LoginRegisterActivity.class));
            return;
        }
        // The page is identified by its string resource id, passed as is under extra_page_code.
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtra("extra_page_code", pageCode);
        startActivity(intent);
    }
}
