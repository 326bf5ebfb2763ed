/*
 * Search screen. Each edit that leaves text in the box shows the clear button and passes the whole
 * text to SearchPersenter.search. The keyboard's search action or Enter sends the box's text too,
 * or shows a message when the box is empty. The back view finishes the activity, and the clear
 * view empties the box, which hides the clear button through the text watcher.
 */
package com.evvotec.futuremonolith.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.model.TestModel;
import com.socks.library.KLog;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPersenter> implements ISearchView {

    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.tv_clear)
    TextView mTvClear;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter is created before the listeners that call it are attached.
        mPresenter = new SearchPersenter(this, this);
        mPresenter.init();
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the full text after the change. An empty result, from clearing or
                // deleting, hides the button and sends no search.
                if (s.length() > 0) {
                    mTvClear.setVisibility(View.VISIBLE);
                    mPresenter.search(s.toString());
                }else {
                    mTvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is null for plain IME actions, so it is checked before getKeyCode is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KLog.e("搜索" + v.getText());
                    String key = mEdtSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        showMessage("请输入关键字！");
                    } else {
                        mPresenter.search(key);
                    }
                    // The action counts as handled whether the key is empty or not, so the editor
                    // consumes it either way.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void setDatas(List<TestModel> items) {

    }

    @OnClick({R.id.iv_back, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Setting empty text fires onTextChanged with length 0, which hides the clear
                // button.
                mEdtSearch.setText("");
                break;
        }
    }
}
