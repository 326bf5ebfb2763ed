/*
 * Wires NewLoginActivity to its layout through ButterKnife. bind looks up six views by id in
 * source and casts each into the matching activity field, and for four of them it installs a click
 * listener that forwards to the activity's onClick; unbind clears those fields again.
 */
package com.evvotec.futuremonolith.ui.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class NewLoginActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.person.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure; castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.ll_weixin_login, "field 'mLlWeixinLogin' and method 'onClick'");
    target.mLlWeixinLogin = finder.castView(view, R.id.ll_weixin_login, "field 'mLlWeixinLogin'");
    // DebouncingOnClickListener ignores repeated taps that arrive before the previous one has been
    // handled. The same kind of listener is set on all four clickable views, and each calls the
    // single onClick, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_xieyi, "field 'mTvUserXieyi' and method 'onClick'");
    target.mTvUserXieyi = finder.castView(view, R.id.tv_user_xieyi, "field 'mTvUserXieyi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start_login, "field 'mTvStartLogin' and method 'onClick'");
    target.mTvStartLogin = finder.castView(view, R.id.tv_start_login, "field 'mTvStartLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start_register, "field 'mTvStartRegister' and method 'onClick'");
    target.mTvStartRegister = finder.castView(view, R.id.tv_start_register, "field 'mTvStartRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views and still
   * reference the target.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mLlWeixinLogin = null;
    target.mTvUserXieyi = null;
    target.mTvStartLogin = null;
    target.mTvStartRegister = null;
  }
}
