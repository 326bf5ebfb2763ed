/*
 * Shows the comment list for one event and lets the user post a comment, like or unlike a comment,
 * and open a private chat with a commenter. init reads the event from the intent, builds the list,
 * wires pull-to-refresh, load-more and item clicks, then requests the first page; the presenter's
 * network callbacks come back through setDatas, dissmiss, refresh and updateCount. The page field
 * is shared by both request paths: each request passes the current page and then advances it,
 * setDatas treats the value 1 as a fresh first page rather than an appended one, and dissmiss
 * steps it back after a failure. The running comment count goes back to the caller when the screen
 * closes.
 */
package com.evvotec.futuremonolith.ui.pinglun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.CommentModel;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class PingLunActivity extends BaseActivity<PingLunPresenter> implements IPingLunView {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.edt_pinglun)
    EditText mEdtPinglun;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    PingLunAdapter mAdapter;

    /**
     * Index of the next page to request; right after the first page is requested it is 1, which is
     * how setDatas recognises a refresh.
     */
    int page = 0;
    boolean isEnd = false;
    /**
     * Event whose comments are listed, read from the launching intent in init; every request uses
     * its id.
     */
    EventModel.EventInfo eventInfo;
    InputMethodManager mImm;

    /**
     * Comment count shown in the title and handed back in onBackPressed; it starts from the
     * event's count and moves by each change passed to updateCount.
     */
    int count;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pinglun;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PingLunPresenter(mActivity, this);
        mPresenter.init();
    }

    @Override
    public void onBackPressed() {
        // Returns the current comment count to the launching activity under reader_count, both for
        // the system back key and, through onClick, for the back view.
        Intent i = getIntent();
        i.putExtra("reader_count", count);
        setResult(RESULT_OK, i);
        finish();
    }

    private void onRefreshView() {
        // Load-more stays off until setDatas turns it back on, so it cannot fire while the first
        // page is loading. Passing page++ sends page 0 and leaves page at 1, the value setDatas
        // uses to replace rather than append the list.
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getPingLun(eventInfo.getId(), page++, 20);
    }

    @Override
    public void updateCount(int change) {
        // Zero means reset to the event's stored count, not add nothing; a stored count of 5
        // followed by updateCount(1) after a successful send shows 6.
        if (change == 0) {
            count = eventInfo.getCommentCount();
        } else {
            count += change;
        }
        mTvTitle.setText(count + "条评论");
    }

    @Override
    public void init() {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        eventInfo = (EventModel.EventInfo) getIntent().getSerializableExtra("extra_eventinfo");
        updateCount(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PingLunAdapter(R.layout.item_pinglun_layout, null);
        mRecyclerView.setAdapter(mAdapter);

        //添加下拉刷新的功能
        GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so pulling
                // down inside a scrolled list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mEdtPinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the input holds at least one character;
                // whitespace-only text still shows it, and onClick rejects that case.
                if (s.length() > 0) {
                    mTvSend.setVisibility(View.VISIBLE);
                } else {
                    mTvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first page is requested before the load-more listener exists; load-more is disabled
        // by onRefreshView anyway, so it can first fire after setDatas.
        onRefreshView();
        //添加加载更多的功能
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Shares the page counter with refresh: with page at 1 this requests page 1, which
                // is offset 20, and advances to 2; a failure rolls it back through dissmiss.
                mPresenter.getPingLun(eventInfo.getId(), page++, 20);
            }
        });
        //进入聊天
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                final CommentModel.CommentInfo model = mAdapter.getData().get(position);
                // Matching phone numbers mark the user's own comment, for which a message is shown
                // instead of the chat panel.
                if (model.getUser().getPhone().equals(DataUtils.getUserInfo().getPhone()))
                    showMessage("不能私信自己");
                else {
                    // Toggles the chat panel in the tapped row and closes the panel of the
                    // previously opened row when that row is still laid out; findViewByPosition
                    // returns null for a row that is not.
                    if (view.findViewById(R.id.rl_sixin).getVisibility() == View.INVISIBLE) {
                        view.findViewById(R.id.rl_sixin).setVisibility(View.VISIBLE);
                        if (selectorId != -1 && selectorId != position) {
                            View before = mRecyclerView.getLayoutManager().findViewByPosition(selectorId);
                            if (before != null) {
                                before.findViewById(R.id.rl_sixin).setVisibility(View.INVISIBLE);
                            }
                        }
                        selectorId = position;
                        // The listener is set each time the panel opens and reads the item at the
                        // captured position when clicked.
                        view.findViewById(R.id.tv_sixin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.onItemClick(mAdapter.getData().get(position));
                            }
                        });
                    } else {
                        view.findViewById(R.id.rl_sixin).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                final CommentModel.CommentInfo model = mAdapter.getData().get(position);
                HashMap<String, String> parms = new HashMap<>();
                parms.put("id", model.getId() + "");
                parms.put("token", DataUtils.getToken());
                if (model.isMyBang()) {
                    OkGo.<BaseModel<JsonElement>>post("https://app-server.example/fm/event/unbang.do").tag(this)
                            .params(parms).execute(new JsonCallback<BaseModel<JsonElement>>() {
                        @Override
                        public void onSuccess(Response<BaseModel<JsonElement>> response) {
                            if (DataUtils.isSuccess(response.body().getCode())) {
                                // The local item changes only after the server confirms: the flag
                                // clears and the count drops by one, so 3 likes become 2, then
                                // just that row is rebound.
                                mAdapter.getData().get(position).setMyBang(false);
                                mAdapter.getData().get(position).setBang(model.getBang()-1);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                DataUtils.showError(mActivity, response.body().getReason());
                            }
                        }
                    });
                } else {
                    OkGo.<BaseModel<JsonElement>>post("https://app-server.example/fm/event/bang.do").tag(this)
                            .params(parms).execute(new JsonCallback<BaseModel<JsonElement>>() {
                        @Override
                        public void onSuccess(Response<BaseModel<JsonElement>> response) {
                            if (DataUtils.isSuccess(response.body().getCode())) {
                                // Mirror of the unlike case: the flag is set and the count rises
                                // by one before the row is rebound.
                                mAdapter.getData().get(position).setMyBang(true);
                                mAdapter.getData().get(position).setBang(model.getBang()+1);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                DataUtils.showError(mActivity, response.body().getReason());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds one comment per row; the adapter starts with no data and is filled by setDatas.
     */
    public class PingLunAdapter extends BaseQuickAdapter<CommentModel.CommentInfo, BaseViewHolder> {

        public PingLunAdapter(int layoutResId, List<CommentModel.CommentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommentModel.CommentInfo model) {
            helper.setText(R.id.tv_user_name, model.getUser().getNickname())
                    .setText(R.id.tv_user_pinglun, model.getContent())
                    .setText(R.id.tv_zan_num, model.getBang() + "")
                    .setText(R.id.tv_time, DataUtils.getMMDD(model.getUpdateTime()));
            // Rows are recycled, so the chat panel is hidden on every bind; otherwise a reused row
            // could show another comment's open panel.
            helper.getView(R.id.rl_sixin).setVisibility(View.INVISIBLE);
            TextView tvZan = helper.getView(R.id.tv_zan_num);
            // The selected state marks whether the current user has liked this comment.
            tvZan.setSelected(model.isMyBang());
            getParentPosition(model);
            ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.iv_avatar), model.getUser().getHeadImg());
            // Registers the like count for child clicks, which arrive in onItemChildClick.
            helper.addOnClickListener(R.id.tv_zan_num);
        }
    }

    @Override
    public void setDatas(List<CommentModel.CommentInfo> data) {
        // Ends the pull animation for both a refresh and a load-more.
        mPtrFrame.refreshComplete();
        if (page == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // A page shorter than the requested 20 means no more data: 7 items end load-more, while
        // exactly 20 keep it open until a later, shorter page arrives.
        if (data.size() < 20) mAdapter.loadMoreEnd();
        else mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(true);
        // The empty hint depends on the whole list, not on this page, so an empty later page keeps
        // the earlier items visible.
        if (mAdapter.getData().size() > 0) mTvEmpty.setVisibility(View.GONE);
        else mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        onRefreshView();
    }

    @Override
    public void dissmiss() {
        // Called on failure: undoes the page++ of the failed request so the same page is asked for
        // again; a failed load of page 2 leaves page at 2 rather than 3.
        mPtrFrame.refreshComplete();
        page--;
        mAdapter.loadMoreComplete();
    }

    /**
     * Adapter position of the row whose chat panel was last opened, or -1 when none has been.
     */
    private int selectorId = -1;

    @OnClick({R.id.tv_send, R.id.iv_back, R.id.tv_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Whitespace-only input is rejected with a message; the trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(mEdtPinglun.getText().toString().trim())) {
                    showMessage("评论不能为空！");
                    return;
                }
                mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                mPresenter.send(eventInfo.getId(), mEdtPinglun.getText().toString().trim());
                // The input is cleared as soon as the request is made; the list and count update
                // later, in the presenter's success callback.
                mEdtPinglun.setText("");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_empty:
                // The empty hint works as a prompt to comment: it focuses the input and forces the
                // soft keyboard open.
                mEdtPinglun.requestFocus();
                mEdtPinglun.performClick();
                mImm.showSoftInput(mEdtPinglun, InputMethodManager.SHOW_FORCED);
                break;
        }
    }
}
