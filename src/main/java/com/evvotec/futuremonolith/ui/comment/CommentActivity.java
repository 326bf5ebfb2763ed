/*
 * Shows one book's comments as a pull-to-refresh, load-more list and lets a signed-in user post
 * comments, toggle a bang on a comment and open a private chat with its author. Pages are loaded
 * through CommentPresenter.getComments, whose replies come back as setDatas on success or dissmiss
 * on failure. The field page is shared between these calls: each request posts page++, dissmiss
 * steps it back, and setDatas reads page == 1 to tell a first page from an appended one. The title
 * shows a comment count seeded from the book and bumped after each successful send, and that count
 * is returned to the caller as the activity result on back.
 */
package com.evvotec.futuremonolith.ui.comment;

import android.app.Activity;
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
import com.evvotec.futuremonolith.model.BookCommentModel;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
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

public class CommentActivity extends BaseActivity<CommentPresenter> implements ICommentView {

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

    InputMethodManager imm;
    BookModel.BookInfo bookInfo;
    CommentAdapter mAdapter;
    /**
     * The index of the next page to request. Example: a refresh posts page 0 and leaves 1; the
     * next load-more posts 1 and leaves 2, which means start 20 with pages of 20.
     */
    int page = 0;
    boolean isEnd = false;
    /**
     * The number shown in the title, which is also returned to the caller under "reader_count".
     */
    int count;
    /**
     * The adapter position whose rl_sixin panel is currently shown, or -1 before any has been
     * shown.
     */
    private int selectorId = -1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pinglun;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new CommentPresenter(mActivity, this);
        mPresenter.init();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // bookInfo must be present, because both updateCount(0) and every getComments call
        // dereference it.
        bookInfo = (BookModel.BookInfo) getIntent().getSerializableExtra("extra_bookinfo");
        // A change of 0 makes updateCount read the count from the book rather than add to it.
        updateCount(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(R.layout.item_pinglun_layout, null);
        mRecyclerView.setAdapter(mAdapter);
        // The header is registered both as the header view and as a UI handler, so it receives the
        // pull and refresh progress events.
        final GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, final int position) {
                // Opening a chat needs a signed-in user; without one, the tap opens the login
                // screen instead.
                if (DataUtils.getUserInfo() == null) {
                    startActivity(new Intent(mActivity, LoginRegisterActivity.class));
                } else {
                    // Comments are matched to the current user by phone number, so the user's own
                    // comments cannot open a chat.
                    if (mAdapter.getData().get(position).getUser().getPhone().equals(DataUtils.getUserInfo().getPhone())) {
                        showMessage("不能私信自己");
                    } else {
                        // A tap toggles this row's panel. Showing it also hides the panel of the
                        // previously selected row, so at most one visible row has it open.
                        if (itemView.findViewById(R.id.rl_sixin).getVisibility() == View.INVISIBLE) {
                            itemView.findViewById(R.id.rl_sixin).setVisibility(View.VISIBLE);
                            if (selectorId != -1 && selectorId != position) {
                                // findViewByPosition returns null when that row is not laid out,
                                // for example after it has scrolled off. Rebinding resets the
                                // panel in convert anyway.
                                View before = mRecyclerView.getLayoutManager().findViewByPosition(selectorId);
                                if (before != null) {
                                    before.findViewById(R.id.rl_sixin).setVisibility(View.INVISIBLE);
                                }
                            }
                            selectorId = position;
                            // The listener is replaced on each reveal, so it always captures the
                            // position of the latest tap.
                            itemView.findViewById(R.id.tv_sixin).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.onItemClick(mAdapter.getData().get(position));
                                }
                            });
                        } else {
                            itemView.findViewById(R.id.rl_sixin).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Child clicks arrive here only for views registered with addOnClickListener in
                // convert, which is tv_zan_num alone.
                super.onItemChildClick(adapter, view, position);
                if (DataUtils.getUserInfo() == null) {
                    startActivity(new Intent(mActivity, LoginRegisterActivity.class));
                } else {
                    final BookCommentModel.CommentInfo model = mAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_zan_num:
                            HashMap<String, String> params = new HashMap<>();
                            params.put("token", DataUtils.getToken());
                            params.put("id", model.getId() + "");
                            // The request is chosen by the current state: unbang if the user has
                            // already banged this comment, bang otherwise. The local item is
                            // changed only after the server reports success.
                            if (model.isMyBang()) {
                                OkGo.<BaseModel<JsonElement>>post("https://app.example/fm/book/unbang.do")
                                        .tag(this)
                                        .params(params)
                                        .execute(new JsonCallback<BaseModel<JsonElement>>() {
                                            @Override
                                            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                                if (DataUtils.isSuccess(response.body().getCode())) {
                                                    mAdapter.getData().get(position).setMyBang(false);
                                                    // The new count is derived from the model captured
                                                    // at click time. For example, 5 with isMyBang true
                                                    // becomes 4 and the flag is cleared;
                                                    // notifyItemChanged then rebinds the row so its
                                                    // selected state follows.
                                                    mAdapter.getData().get(position).setBang(model.getBang() - 1);
                                                    mAdapter.notifyItemChanged(position);
                                                } else {
                                                    DataUtils.showError(mActivity, response.body().getReason());
                                                }

                                            }
                                        });
                            } else {
                                OkGo.<BaseModel<JsonElement>>post("https://app.example/fm/book/bang.do")
                                        .tag(this)
                                        .params(params)
                                        .execute(new JsonCallback<BaseModel<JsonElement>>() {
                                            @Override
                                            public void onSuccess(Response<BaseModel<JsonElement>> response) {
                                                if (DataUtils.isSuccess(response.body().getCode())) {
                                                    mAdapter.getData().get(position).setMyBang(true);
                                                    mAdapter.getData().get(position).setBang(model.getBang() + 1);
                                                    mAdapter.notifyItemChanged(position);
                                                } else {
                                                    DataUtils.showError(mActivity, response.body().getReason());
                                                }
                                            }
                                        });
                            }
                            break;
                    }
                }
            }
        });
        // The send button is shown only while the box holds text, counting whitespace. onClick
        // separately rejects text that is empty after trimming.
        mEdtPinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // The first page is requested here, before load-more is wired, with load-more kept
        // disabled by onRefreshView until setDatas re-enables it.
        onRefreshView();
        // Each load-more posts the current page and advances it. A failure is undone by dissmiss,
        // so the same page is asked for again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already points at the next page to load
                mPresenter.getComments(bookInfo.getId(), page++, 20);
            }
        });
    }

    /**
     * Restarts the list from page 0. Load-more is disabled first so that a load-more request
     * cannot be posted while the first page is pending. After this call, page is 1.
     */
    private void onRefreshView() {
        showLoading();
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getComments(bookInfo.getId(), page++, 20);
    }

    @Override
    public void init() {
    }

    @Override
    public void setDatas(List<BookCommentModel.CommentInfo> list) {
        // Ends both the pull header and the loading indicator, whichever of them started this
        // request.
        mPtrFrame.refreshComplete();
        dismissLoading();
        // page is 1 only when the reply is to the first page, so the list is replaced then and
        // appended to otherwise.
        if (page == 1) mAdapter.setNewData(list);
        else mAdapter.addData(list);
        // A short page marks the end. For example, 7 items means no more pages, while exactly 20
        // lets load-more fire again.
        if (list.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.setEnableLoadMore(true);
        // The empty hint depends on the whole list, not just on this page.
        if (mAdapter.getData().size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        onRefreshView();
    }

    @Override
    public void dissmiss() {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // Undoes the page++ of the failed request, so the next load-more repeats that page.
        page--;
        mAdapter.loadMoreComplete();
    }

    @Override
    public void updateCount(int change) {
        // 0 reseeds the count from the book; any other value is added to the current count. For
        // example, a count of 12 after a successful send with change 1 becomes 13.
        if (change == 0) {
            count = bookInfo.getCommentCount();
        } else {
            count += change;
        }
        mTvTitle.setText(count + "条评论");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("reader_count", count);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_send, R.id.iv_back, R.id.tv_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Whitespace-only text is rejected here, even though the send button was visible
                // for it.
                if (TextUtils.isEmpty(mEdtPinglun.getText().toString().trim())) {
                    showMessage("评论不能为空！");
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                    // The trimmed text is sent. Clearing the box then hides the send button
                    // through the text watcher.
                    mPresenter.send(bookInfo.getId(), mEdtPinglun.getText().toString().trim());
                    mEdtPinglun.setText("");
                }
                break;
            case R.id.tv_empty:
                // Tapping the empty hint focuses the comment box and forces the soft keyboard
                // open.
                mEdtPinglun.requestFocus();
                mEdtPinglun.performClick();
                imm.showSoftInput(mEdtPinglun, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Binds one comment per row. tv_zan_num shows the bang count, and its selected state marks the
     * user's own bang.
     */
    public class CommentAdapter extends BaseQuickAdapter<BookCommentModel.CommentInfo, BaseViewHolder> {

        public CommentAdapter(int layoutResId, List<BookCommentModel.CommentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolderHelper, BookCommentModel.CommentInfo model) {
            viewHolderHelper.setText(R.id.tv_user_name, model.getUser().getNickname())
                    .setText(R.id.tv_user_pinglun, model.getContent())
                    .setText(R.id.tv_zan_num, model.getBang() + "")
                    .setText(R.id.tv_time, DataUtils.getMMDD(model.getUpdateTime()));
            // Recycled rows may have had their panel opened. Resetting it on every bind keeps a
            // shown panel from appearing on another comment.
            viewHolderHelper.getView(R.id.rl_sixin).setVisibility(View.INVISIBLE);
            TextView textView = viewHolderHelper.getView(R.id.tv_zan_num);
            textView.setSelected(model.isMyBang());
            ImageLoadHelper.getInstance().loadImage(mContext, viewHolderHelper.getView(R.id.iv_avatar), model.getUser().getHeadImg());
            // Registers tv_zan_num for child clicks, which is what makes onItemChildClick receive
            // its taps.
            viewHolderHelper.addOnClickListener(R.id.tv_zan_num);
        }
    }


}
