/*
 * A static page with no presenter and no data loading. Its only step is to fill the version label
 * once the view exists.
 */
package com.evvotec.futuremonolith.ui.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.utils.DataUtils;

/**
 * About page: the app name and its version.
 */
public class AboutFragment extends BaseFragment<BasePresenter> {

    /**
     * Whatever bundle is given, including null, goes straight to setArguments; this page reads
     * none of it.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new AboutFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after BaseFragment.onCreateView, so tv_version is already inflated. When the kept
        // view is reused, this runs again and sets the same text.
        DataUtils.setVersionText(getActivity(), view.findViewById(R.id.tv_version));
    }
}
