/*
 * Presenter for the test screen. It hands context and view to BasePresenter, and its login,
 * register, getSMSCode and release methods have empty bodies, so taps reach them and change
 * nothing.
 */
package com.evvotec.futuremonolith.ui.test;

import android.content.Context;

import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.base.IBaseView;

public class TestPresenter extends BasePresenter {


          public TestPresenter(Context mContext, IBaseView mView) {
                    super(mContext, mView);
          }

          @Override
          public void release() {

          }

          public void login() {
          }

          public void getSMSCode() {
          }

          public void register() {
          }
}
