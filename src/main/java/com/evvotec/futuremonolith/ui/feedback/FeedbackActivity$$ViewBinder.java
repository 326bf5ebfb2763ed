/*
 * Connects FeedbackActivity's fields to views found by id in the given source and sends clicks on
 * the back and commit views to the activity's onClick. bind must run before those fields are read.
 * unbind sets them back to null so the activity no longer holds the views.
 */
package com.evvotec.futuremonolith.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks up each id in source. Its description string names the field and method
   * in the error raised when that view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores further taps until the current click has been handled, so
    // one quick double tap on commit still gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mIvCommit' and method 'onClick'");
    target.mIvCommit = finder.castView(view, R.id.tv_commit, "field 'mIvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mIvTitle'");
    target.mIvTitle = finder.castView(view, R.id.tv_title, "field 'mIvTitle'");
    view = finder.findRequiredView(source, R.id.edt_feedback, "field 'mEdtFeedback'");
    target.mEdtFeedback = finder.castView(view, R.id.edt_feedback, "field 'mEdtFeedback'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvCommit = null;
    target.mIvTitle = null;
    target.mEdtFeedback = null;
  }
}
