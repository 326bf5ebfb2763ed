/*
 * Binds the four views an EditNameActivity uses, looking each up by id in the source through the
 * finder and storing it in the target's matching field. Clicks on the back icon and on the commit
 * text both go to target.onClick, wrapped in ButterKnife's debouncing listener. unbind clears the
 * same four fields, so the activity must not read them after unbinding.
 */
package com.evvotec.futuremonolith.ui.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class EditNameActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.person.EditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method so the finder's error can say which binding
    // lacked its view; the same view is then cast into the field and given the click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'mEdtNickname'");
    target.mEdtNickname = finder.castView(view, R.id.edt_nickname, "field 'mEdtNickname'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay set on the views themselves.
    target.mIvBack = null;
    target.mEdtNickname = null;
    target.mTvTitle = null;
    target.mTvCommit = null;
  }
}
