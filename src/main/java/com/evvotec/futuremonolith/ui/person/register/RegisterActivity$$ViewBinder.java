/*
 * Attaches the views of a RegisterActivity layout to its fields and routes clicks on five of them
 * to its single onClick method. bind looks each view up by id in the given source and casts it to
 * the field's type. For clickable views it installs a listener that calls target.onClick with the
 * clicked view. unbind clears the nine view fields again but leaves the listeners in place, so
 * bind must run before any field is read.
 */
package com.evvotec.futuremonolith.ui.person.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    target.mEdtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.tv_user_xieyi, "field 'mTvUserXieyi' and method 'onClick'");
    target.mTvUserXieyi = finder.castView(view, R.id.tv_user_xieyi, "field 'mTvUserXieyi'");
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread has run the reset posted by the first click, so a rapid double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_login, "field 'mTvStartLogin' and method 'onClick'");
    target.mTvStartLogin = finder.castView(view, R.id.tv_start_login, "field 'mTvStartLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_register, "field 'mTvStartRegister' and method 'onClick'");
    target.mTvStartRegister = finder.castView(view, R.id.tv_start_register, "field 'mTvStartRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_action, "field 'mLlBottomAction'");
    target.mLlBottomAction = finder.castView(view, R.id.ll_bottom_action, "field 'mLlBottomAction'");
    view = finder.findRequiredView(source, R.id.tv_action_register, "field 'mTvActionRegister' and method 'onClick'");
    target.mTvActionRegister = finder.castView(view, R.id.tv_action_register, "field 'mTvActionRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field, only a click listener, so unbind has nothing to clear for it.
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
    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mEdtPhoneNum = null;
    target.mEdtPassword = null;
    target.mTvUserXieyi = null;
    target.mTvStartLogin = null;
    target.mTvStartRegister = null;
    target.mLlBottomAction = null;
    target.mTvActionRegister = null;
  }
}
