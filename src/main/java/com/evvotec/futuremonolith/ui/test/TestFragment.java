/*
 * Shows a grid of test buttons and passes each tap to TestPresenter. initPresenter creates and
 * initialises the presenter, fills mGridView from testAction through an inline adapter, and routes
 * clicks by position to doAction. mGridView must already be bound to the layout from
 * provideViewLayoutId before initPresenter runs, because both setAdapter and
 * setOnItemClickListener are called on it.
 */
package com.evvotec.futuremonolith.ui.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Bind;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.base.IBaseView;

public class TestFragment extends BaseFragment<TestPresenter> implements IBaseView {

          @Bind(R.id.grid_view)
          GridView mGridView;

          @Override
          protected int provideViewLayoutId() {
                    return R.layout.layout_test;
          }

          @Override
          protected void initPresenter() {
                    // mPresenter is only assigned here, so doAction depends on initPresenter
                    // having run before any click arrives.
                    mPresenter = new TestPresenter(mActivity, this);
                    mPresenter.init();
                    mGridView.setAdapter(new BaseAdapter() {
                              @Override
                              public int getCount() {
                                        return testAction.length;
                              }

                              @Override
                              public String getItem(int position) {
                                        return testAction[position];
                              }

                              @Override
                              public long getItemId(int position) {
                                        return position;
                              }

                              @Override
                              public View getView(int position, View convertView, ViewGroup parent) {
                                        // A new Button is built on every call and convertView is
                                        // not reused, so each cell's label is always read fresh
                                        // from testAction at that position.
                                        Button button = new Button(mActivity);
                                        button.setText(testAction[position]);
                                        return button;
                              }
                    });
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                              @Override
                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        doAction(position);
                              }
                    });
          }

          private void doAction(int position) {
                    // Positions follow testAction's order: 0 calls login, 1 register, 2
                    // getSMSCode. Position 3, the fourth label, matches no case, so tapping it
                    // does nothing.
                    switch (position) {
                              case 0:
                                        mPresenter.login();
                                        break;
                              case 1:
                                        mPresenter.register();
                                        break;
                              case 2:
                                        mPresenter.getSMSCode();
                                        break;
                    }
          }

          /**
           * Cell labels. Their order must match the cases in doAction, and their count is the
           * count getCount reports.
           */
          String[] testAction = new String[]{"登录", "注册", "验证码", "带补充"};

          @Override
          public void init() {
          }


}
