/*
 * Hosts a WebFragment that opens the URL passed in the EXTRA_OPEN_URL intent extra, under a title
 * bar with a back button. The activity builds the fragment's arguments from its own intent and
 * places the fragment in the container. It closes itself if no fragment is returned.
 */
package com.evvotec.futuremonolith.ui.ex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.ui.about.WebFragment;

/**
 * 超链接页面承接父布局的页面
 */
public class WebActivity extends BaseActivity<BasePresenter> implements IBaseView {
    @Override
    protected int provideContentViewId() {
        return R.layout.person_activity_common;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvIvTitle = findViewById(R.id.tv_title);
        tvIvTitle.setText(getString(R.string.page_notice));
        // The URL is copied under the same key into a new Bundle, which is handed to
        // WebFragment.getInstance.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_OPEN_URL",getIntent().getStringExtra("EXTRA_OPEN_URL"));
        Fragment webFragment = WebFragment.getInstance(bundle);
        // A null fragment leaves nothing to show, so the activity finishes instead of displaying
        // an empty page.
        if (null != webFragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, webFragment, "fragmentweb").commit();
        } else {
            finish();
        }
    }

    /**
     * Nothing to do here, because all setup happens in initPresenter.
     */
    @Override
    public void init() {

    }

}
