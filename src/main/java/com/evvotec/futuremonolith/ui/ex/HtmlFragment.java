/*
 * Shows a page the server chooses. Once the view exists, it posts the user's token to
 * /fm/h5/next.do. If the reply's code is a success, the returned URL opens in the WebView;
 * otherwise the server's reason is shown. The address is absolute, but when the api.server
 * property is set, App's interceptor moves the request to that scheme, host and port.
 */
package com.evvotec.futuremonolith.ui.ex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.JingXiModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 page: asks the server for the next page (/fm/h5/next.do) and shows its URL in a WebView.
 */
public class HtmlFragment extends BaseFragment<BasePresenter> {

    /**
     * Set in onViewCreated and read later by the callback when the reply arrives.
     */
    WebView mWebView;

    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new HtmlFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        // Uses the same layout as WebFragment, which supplies the web_view id.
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
        mWebView = view.findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient());
        Map<String, String> params = new HashMap<>();
        // The stored token is sent as a form parameter named "token".
        params.put("token", DataUtils.getToken());
        // Tagged with this fragment, so OkGo can cancel the call by that tag.
        OkGo.<BaseModel<JingXiModel>>post("https://api.example/fm/h5/next.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<BaseModel<JingXiModel>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<JingXiModel>> response) {
                        // DataUtils.isSuccess judges the envelope code, and only then is the
                        // response's URL loaded.
                        if (DataUtils.isSuccess(response.body().getCode())) {
                            mWebView.loadUrl(response.body().getResponse().getUrl());
                        } else {
                            // The reason is a JsonElement and is passed to showError as it is.
                            DataUtils.showError(mActivity, response.body().getReason());
                        }
                    }
                });
    }
}
