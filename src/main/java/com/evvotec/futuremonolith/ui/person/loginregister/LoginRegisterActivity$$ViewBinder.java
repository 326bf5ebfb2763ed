/*
 * Connects LoginRegisterActivity's view fields and its click handler to the inflated layout. bind
 * looks up each id through the ButterKnife Finder, casts the view to the field's declared type and
 * stores it on the target. Eight clickable views get a listener that forwards to
 * target.onViewClicked, which then chooses its action by the view's id. unbind clears the nineteen
 * fields that bind set, but the click listeners stay on the views. bind must run before any
 * activity code reads these fields.
 */
package com.evvotec.futuremonolith.ui.person.loginregister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class LoginRegisterActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted text only names the
    // field in that error; the lookup itself goes by id alone.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_tab_login, "field 'tvTabLogin'");
    target.tvTabLogin = finder.castView(view, R.id.tv_tab_login, "field 'tvTabLogin'");
    view = finder.findRequiredView(source, R.id.v_login_point, "field 'vLoginPoint'");
    // vLoginPoint is declared as a plain View, so the found view is stored without castView.
    target.vLoginPoint = view;
    view = finder.findRequiredView(source, R.id.tv_tab_register, "field 'tvTabRegister'");
    target.tvTabRegister = finder.castView(view, R.id.tv_tab_register, "field 'tvTabRegister'");
    view = finder.findRequiredView(source, R.id.v_register_point, "field 'vRegisterPoint'");
    target.vRegisterPoint = view;
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'");
    target.edtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'edtPhoneNum'");
    view = finder.findRequiredView(source, R.id.ll_phone_num, "field 'llPhoneNum'");
    target.llPhoneNum = finder.castView(view, R.id.ll_phone_num, "field 'llPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_phone_code, "field 'edtPhoneCode'");
    target.edtPhoneCode = finder.castView(view, R.id.edt_phone_code, "field 'edtPhoneCode'");
    // This description names both a field and a method because the same view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener drops repeated taps that come in quick succession, so a fast double
    // tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_code, "field 'llPhoneCode'");
    target.llPhoneCode = finder.castView(view, R.id.ll_phone_code, "field 'llPhoneCode'");
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtNickname = finder.castView(view, R.id.edt_nickname, "field 'edtNickname'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname'");
    target.llNickname = finder.castView(view, R.id.ll_nickname, "field 'llNickname'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.ll_psw, "field 'llPsw'");
    target.llPsw = finder.castView(view, R.id.ll_psw, "field 'llPsw'");
    view = finder.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onViewClicked'");
    target.tvForgetPsw = finder.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_by_mobile, "field 'tvLoginByMobile' and method 'onViewClicked'");
    target.tvLoginByMobile = finder.castView(view, R.id.tv_login_by_mobile, "field 'tvLoginByMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_wechat, "field 'tvLoginWechat' and method 'onViewClicked'");
    target.tvLoginWechat = finder.castView(view, R.id.tv_login_wechat, "field 'tvLoginWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action_login, "field 'tvActionLogin' and method 'onViewClicked'");
    target.tvActionLogin = finder.castView(view, R.id.tv_action_login, "field 'tvActionLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.tvTabLogin and R.id.tvTabRegister are separate ids from tv_tab_login and
    // tv_tab_register bound above. These two views get only a click listener and no field, and the
    // layout must contain them or bind fails here.
    view = finder.findRequiredView(source, R.id.tvTabLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTabRegister, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After unbind, every field listed here reads null, so activity code that runs later must not
   * touch them.
   */
  @Override
  public void unbind(T target) {
    target.tvVersion = null;
    target.tvTabLogin = null;
    target.vLoginPoint = null;
    target.tvTabRegister = null;
    target.vRegisterPoint = null;
    target.edtPhoneNum = null;
    target.llPhoneNum = null;
    target.edtPhoneCode = null;
    target.tvGetCode = null;
    target.llPhoneCode = null;
    target.edtNickname = null;
    target.llNickname = null;
    target.edtPassword = null;
    target.llPsw = null;
    target.tvForgetPsw = null;
    target.tvLoginByMobile = null;
    target.tvLoginWechat = null;
    target.tvActionLogin = null;
    target.ivBack = null;
  }
}
