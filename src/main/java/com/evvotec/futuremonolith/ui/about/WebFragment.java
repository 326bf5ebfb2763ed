/*
 * Shows a single URL taken from the fragment arguments in a WebView. There is no presenter and no
 * server call; onViewCreated does all the work.
 */
package com.evvotec.futuremonolith.ui.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.base.BasePresenter;

/**
 * A WebView that loads the "EXTRA_OPEN_URL" argument and keeps followed links inside it.
 */
public class WebFragment extends BaseFragment<BasePresenter> {

    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new WebFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_web;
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
        WebView webView = view.findViewById(R.id.web_view);
        // A plain WebViewClient makes followed links load in this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The URL comes only from the arguments set in getInstance, so that bundle must carry the
        // "EXTRA_OPEN_URL" key.
        webView.loadUrl(getArguments().getString("EXTRA_OPEN_URL"));
    }
}
