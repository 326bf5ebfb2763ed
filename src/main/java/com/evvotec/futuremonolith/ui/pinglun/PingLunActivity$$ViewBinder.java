/*
 * Connects PingLunActivity's fields and click handler to its inflated layout. bind looks up each
 * required view by id, casts it into the matching field of the target, and routes clicks on the
 * send, empty-hint and back views through debouncing listeners to the target's single onClick,
 * which tells them apart by view id; unbind clears the six view fields again.
 */
package com.evvotec.futuremonolith.ui.pinglun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PingLunActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.pinglun.PingLunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mRecyclerView
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // mEdtPinglun
        view = finder.findRequiredView(source, R.id.edt_pinglun, "field 'mEdtPinglun'");
        target.mEdtPinglun = finder.castView(view, R.id.edt_pinglun, "field 'mEdtPinglun'");
        // mTvSend
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = finder.castView(view,R.id.tv_send, "field 'mTvSend'");
        // The debouncing listener forwards a click to doClick and drops further clicks until the
        // main thread has handled the current one, so a double tap sends one comment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTvEmpty
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onClick'");
        target.mTvEmpty = finder.castView(view,R.id.tv_empty, "field 'mTvEmpty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTvTitle
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view,R.id.tv_title, "field 'mTvTitle'");
        // mPtrFrame
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view,R.id.ptr_frame, "field 'mPtrFrame'");

        // The back view has no field; it is looked up only so the click handler can be attached.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Clears each reference assigned in bind, so the target stops holding its views after
        // unbinding.
        target.mRecyclerView = null;
        target.mEdtPinglun = null;
        target.mTvSend = null;
        target.mTvEmpty = null;
        target.mTvTitle = null;
        target.mPtrFrame = null;
    }
}
