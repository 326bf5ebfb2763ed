/*
 * Binds a Forget2Activity's title, version text and new-password field from the source by id.
 * Clicks on the back icon and on the confirm text both go to target.onClick through debouncing
 * listeners. unbind clears only the three stored fields.
 */
package com.evvotec.futuremonolith.ui.person.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class Forget2Activity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.person.login.Forget2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.edt_new_psw, "field 'mEdtPsw'");
    target.mEdtPsw = finder.castView(view, R.id.edt_new_psw, "field 'mEdtPsw'");
    // Back and confirm get listeners only, with no field, so unbind has nothing to clear for them.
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

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mEdtPsw = null;
  }
}
