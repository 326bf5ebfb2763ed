/*
 * Binds WriteActivity's back button, commit text, title and input box by id. The back and commit
 * views send their clicks through debouncing listeners to the activity's single onClick, which
 * switches on the view id. unbind nulls the same four fields.
 */
package com.evvotec.futuremonolith.ui.reader;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class WriteActivity$$ViewBinder<T extends WriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout has no view with this id, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mIvCommit' and method 'onClick'");
    target.mIvCommit = finder.castView(view, R.id.tv_commit, "field 'mIvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mIvTitle'");
    target.mIvTitle = finder.castView(view, R.id.tv_title, "field 'mIvTitle'");
    view = finder.findRequiredView(source, R.id.edt_feedback, "field 'mEdtFeedback'");
    target.mEdtFeedback = finder.castView(view, R.id.edt_feedback, "field 'mEdtFeedback'");
  }

  /**
   * Clears exactly the fields bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvCommit = null;
    target.mIvTitle = null;
    target.mEdtFeedback = null;
  }
}
