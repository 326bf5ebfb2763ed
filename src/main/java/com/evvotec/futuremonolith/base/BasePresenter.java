package com.evvotec.futuremonolith.base;

import android.content.Context;

/**
 * Base presenter holding the host context and its view; init() hands control to the view's init().
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected Context context;
    protected V iView;

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public void init() {
        iView.init();
    }

    public abstract void release();
}
