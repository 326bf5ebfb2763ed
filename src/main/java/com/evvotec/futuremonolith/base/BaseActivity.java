/*
 * Gives every screen the same setup and teardown. onCreate sets the layout, binds the views,
 * registers the activity with App and only then calls initPresenter, so subclasses find their
 * views already bound there. onDestroy undoes these steps. Each screen also owns at most one
 * loading dialog at a time and shows messages as short toasts.
 */
package com.evvotec.futuremonolith.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.App;
import com.evvotec.futuremonolith.utils.DataUtils;

/**
 * Base screen: sets the layout, binds the views, registers with App and lets the subclass create
 * its presenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements IBaseView {

    protected final String TAG = getClass().getSimpleName();

    protected P mPresenter;
    protected Activity mActivity;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        mActivity = this;
        // Registering lets App find the top live activity and finish all screens; onDestroy
        // removes the activity again.
        App.getInstance().addActivity(this);
        initPresenter(savedInstanceState);
    }

    protected abstract int provideContentViewId();

    protected abstract void initPresenter(Bundle savedInstanceState);

    @Override
    public void init() {
    }

    public void showLoading() {
        // A new dialog is made only when none is showing, so repeated calls still show a single
        // dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DataUtils.showLoading(this);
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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // A subclass may leave mPresenter null, in which case there is nothing to release.
        if (mPresenter != null) {
            mPresenter.release();
        }
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
