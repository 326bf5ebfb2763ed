/*
 * Wires LoginActivity's layout to its fields and click handler. bind looks up each required view
 * by resource id in the given source, casts it into the matching field of the target, and attaches
 * a debouncing listener that forwards clicks to the target's single onClick. unbind clears the
 * same fields afterwards so the target stops holding views, which means it must follow bind. The
 * back button only gets a listener, so it has no field to clear.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description in each lookup names the field or method it serves. It goes into the
   * error ButterKnife raises when a required id is missing from the layout, so a layout lacking
   * any of these ids fails here rather than leaving a field null.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    target.mEdtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    view = finder.findRequiredView(source, R.id.ll_phone_num, "field 'mLlPhoneNum'");
    target.mLlPhoneNum = finder.castView(view, R.id.ll_phone_num, "field 'mLlPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.ll_psw, "field 'mLlPsw'");
    target.mLlPsw = finder.castView(view, R.id.ll_psw, "field 'mLlPsw'");
    view = finder.findRequiredView(source, R.id.ll_bottom_action, "field 'mLlBottomAction'");
    target.mLlBottomAction = finder.castView(view, R.id.ll_bottom_action, "field 'mLlBottomAction'");
    view = finder.findRequiredView(source, R.id.tv_forget_psw, "field 'mTvForgetPsw' and method 'onClick'");
    target.mTvForgetPsw = finder.castView(view, R.id.tv_forget_psw, "field 'mTvForgetPsw'");
    // Every listener forwards to the same onClick, which branches on the view id. The debouncing
    // base class drops a click that arrives while another debounced click is still being handled,
    // so a double tap does not open two screens or send two logins.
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
    view = finder.findRequiredView(source, R.id.tv_action_login, "field 'mTvActionLogin' and method 'onClick'");
    target.mTvActionLogin = finder.castView(view, R.id.tv_action_login, "field 'mTvActionLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only to attach the click listener. No field holds it, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned and leaves the click listeners on the views as they are.
   */
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mEdtPhoneNum = null;
    target.mLlPhoneNum = null;
    target.mEdtPassword = null;
    target.mLlPsw = null;
    target.mLlBottomAction = null;
    target.mTvForgetPsw = null;
    target.mTvStartLogin = null;
    target.mTvStartRegister = null;
    target.mTvActionLogin = null;
  }
}
