/*
 * Binds a ForgetActivity's title, version text, phone and code inputs, and get-code button from
 * the source by id. Clicks on get-code, back and next all go to target.onClick through debouncing
 * listeners. unbind clears the five stored fields.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class ForgetActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.person.login.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.edt_phone_code, "field 'mEdtPhoneCode'");
    target.mEdtPhoneCode = finder.castView(view, R.id.edt_phone_code, "field 'mEdtPhoneCode'");
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    target.mEdtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'mEdtPhoneNum'");
    // The get-code view is kept in a field as well as given a listener, because the activity
    // disables it and changes its text during the countdown.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and next get listeners only, with no field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action_check_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Views that were given only a listener have no field here, so nothing is cleared for them.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mEdtPhoneCode = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
  }
}
