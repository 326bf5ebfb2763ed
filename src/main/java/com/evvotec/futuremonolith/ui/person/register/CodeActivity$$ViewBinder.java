/*
 * Binds CodeActivity's views. bind finds each required id in the source and stores the views that
 * have fields into the target. It also routes clicks on the get-code, agreement, back and check-in
 * views through debouncing listeners to the target's onClick. unbind later clears the five fields;
 * the back and check-in views have no field, and their listeners stay attached.
 */
package com.evvotec.futuremonolith.ui.person.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class CodeActivity$$ViewBinder<T extends CodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If a required id is missing from the layout, the lookup fails with an error naming the field
   * or method from the description string, instead of leaving a field null.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.edt_phone_code, "field 'mEdtPhoneCode'");
    target.mEdtPhoneCode = finder.castView(view, R.id.edt_phone_code, "field 'mEdtPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'mEdtNickname'");
    target.mEdtNickname = finder.castView(view, R.id.edt_nickname, "field 'mEdtNickname'");
    view = finder.findRequiredView(source, R.id.tv_user_xieyi, "field 'mUserXieYi' and method 'onClick'");
    target.mUserXieYi = finder.castView(view, R.id.tv_user_xieyi, "field 'mUserXieYi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Check-in is bound for clicks only. Its handler reads the nickname and code fields, which are
    // set earlier in this method.
    view = finder.findRequiredView(source, R.id.tv_action_check_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public void unbind(T target) {
    target.mTvVersion = null;
    target.mEdtPhoneCode = null;
    target.mTvGetCode = null;
    target.mEdtNickname = null;
    target.mUserXieYi = null;
  }
}
