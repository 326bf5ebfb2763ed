/*
 * Hosts one of several pages in a shared titled frame, chosen by a string resource id passed as
 * the "extra_page_code" extra. initPresenter sets the title from that resource or from
 * "extra_title". It then maps the id either to a fragment placed in fl_container or to another
 * activity. Any choice that leaves no fragment ends this activity, so the screens that open
 * another activity close behind it. The back button finishes it as well.
 */
package com.evvotec.futuremonolith.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.NoticeModel;
import com.evvotec.futuremonolith.ui.about.AboutFragment;
import com.evvotec.futuremonolith.ui.about.WebFragment;
import com.evvotec.futuremonolith.ui.ex.HtmlFragment;
import com.evvotec.futuremonolith.ui.feedback.FeedbackActivity;
import com.evvotec.futuremonolith.ui.messge.MessageFragment;
import com.evvotec.futuremonolith.ui.notice.NoticeDetailsFragment;
import com.evvotec.futuremonolith.ui.notice.NoticeFragment;
import com.evvotec.futuremonolith.ui.person.PersonActivity;

public class CommonActivity extends BaseActivity<BasePresenter> implements IBaseView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_container)
    FrameLayout mFlContainer;

    @Override
    protected int provideContentViewId() {
        return R.layout.person_activity_common;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The extra holds a string resource id that serves both as title and as page key; with no
        // extra the person page is assumed.
        int resid = getIntent().getIntExtra("extra_page_code", R.string.page_person);
        mTvTitle.setText(getResources().getText(resid));

        // An explicit title overrides the one from the resource, though the notice-detail case
        // below may override it again.
        if (getIntent().hasExtra("extra_title")) {
            mTvTitle.setText(getIntent().getStringExtra("extra_title"));
        }

        Fragment fragment = null;

        switch (resid) {
            case R.string.page_person:
                // No fragment is set here, so the activity finishes right after starting
                // PersonActivity; the feedback case behaves the same way.
                startActivity(new Intent(this, PersonActivity.class));
                break;
            case R.string.page_my_message:
                fragment = MessageFragment.getInstance(new Bundle());
                break;
            case R.string.page_notice:
                fragment = NoticeFragment.getInstance(new Bundle());
                break;
            case R.string.page_web:
                bundle = new Bundle();
                bundle.putString("EXTRA_OPEN_URL", "http://www.baidu.com/");
                fragment = WebFragment.getInstance(bundle);
                break;
            case R.string.page_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.string.page_other:
                // Without the notice extra the fragment stays null and the activity finishes; with
                // it the notice's own title replaces the header and the notice is handed to the
                // detail fragment.
                if (getIntent().hasExtra("EXTRA_NOTICE_INFO")){
                    NoticeModel.NoticeInfo noticeInfo = (NoticeModel.NoticeInfo) getIntent().getSerializableExtra("EXTRA_NOTICE_INFO");
                    mTvTitle.setText(noticeInfo.getTitle());
                    bundle=new Bundle();
                    bundle.putSerializable("EXTRA_NOTICE_INFO",noticeInfo);
                    fragment= NoticeDetailsFragment.getInstance(bundle);
                }
                break;
            case R.string.page_about_us:
                fragment = AboutFragment.getInstance(new Bundle());
                break;
            case R.string.user_html:
                bundle = new Bundle();
                bundle.putString("EXTRA_OPEN_URL", "file:///android_asset/html/user.htm");
                fragment= WebFragment.getInstance(bundle);
                break;
            case R.string.page_h5:
                fragment = HtmlFragment.getInstance(new Bundle());
                break;
            case 0:
                finish();
                break;
            default:
                break;
        }

        if (fragment != null) {
            // The tag carries the page id, so each page type gets its own tag, e.g. "fragment"
            // followed by the value of R.string.page_notice.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment, "fragment" + resid).commit();

        } else {
            finish();
        }
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Scratch bundle shared by the cases that need arguments; each such case assigns a fresh
     * instance before filling it.
     */
    Bundle bundle;

}
