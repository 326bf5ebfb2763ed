package com.evvotec.futuremonolith.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.utils.DataUtils;

/**
 * Base fragment: inflates and binds its layout and creates the presenter once per instance, so a
 * fragment that is replaced and added again keeps its views and data. The kept views stay bound,
 * so an answer that arrives after the fragment was replaced still updates them.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected P mPresenter;
    protected Activity mActivity;

    private View mContentView;
    private Dialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            return mContentView;
        }
        mContentView = inflater.inflate(provideViewLayoutId(), container, false);
        ButterKnife.bind(this, mContentView);
        mActivity = getActivity();
        initPresenter();
        return mContentView;
    }

    protected abstract int provideViewLayoutId();

    protected abstract void initPresenter();

    public void showLoading() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DataUtils.showLoading(mActivity);
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
