/*
 * Binds the comment screen's views into a CommentActivity and wires its clicks. bind looks up each
 * view by id in the source, casts it into the matching field of the target, and routes clicks from
 * the send, empty-hint and back views to the target's single onClick(View). unbind sets the six
 * view fields back to null. bind must run before the activity touches those fields, because none
 * of them is set until then.
 */
package com.evvotec.futuremonolith.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source.
    // castView then casts the view to the type of the field being assigned.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edt_pinglun, "field 'mEdtPinglun'");
    target.mEdtPinglun = finder.castView(view, R.id.edt_pinglun, "field 'mEdtPinglun'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    // Uses ButterKnife's debouncing listener, so rapid repeated taps are filtered before reaching
    // onClick. The same view is both stored as mTvSend and given this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onClick'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    // The back button has a click binding but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.mRecyclerView = null;
    target.mEdtPinglun = null;
    target.mTvSend = null;
    target.mTvEmpty = null;
    target.mTvTitle = null;
    target.mPtrFrame = null;
  }
}
