/*
 * Pull-to-refresh header for PtrFrameLayout. It shows the anim_loading drawable and drives it from
 * the PtrUIHandler callbacks: the animation starts when a refresh begins and stops on completion
 * and on reset. Each callback casts the drawable to AnimationDrawable, so anim_loading must be a
 * frame animation.
 */
package com.evvotec.futuremonolith.widget.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvotec.futuremonolith.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header: the anim_loading frames, running while a refresh is under way.
 */
public class GifHeaderView extends ImageView implements PtrUIHandler {

    public GifHeaderView(Context context) {
        super(context);
        // Full width and 60 dp tall, converted to pixels by screen density; density 2.0 gives 120
        // pixels.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (60 * context.getResources().getDisplayMetrics().density)));
        setScaleType(ScaleType.CENTER);
        setImageResource(R.drawable.anim_loading);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ((AnimationDrawable) getDrawable()).stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ((AnimationDrawable) getDrawable()).start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ((AnimationDrawable) getDrawable()).stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
