/*
 * Shows the user's chats as a paged list: the presenter fetches pages of 20, and setDatas either
 * replaces the list or appends to it. The page field counts pages already asked for; every request
 * posts the current value and then raises it, and dissmiss lowers it again after a failure. A
 * refresh resets the counter, turns load-more off until its first page lands, and re-enables it in
 * setDatas. Tapping a row marks it read and hands it to the presenter.
 */
package com.evvotec.futuremonolith.ui.messge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter> implements IMessageView {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    MessageAdapter mAdapter;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    /**
     * Next page to request, counted from 0; after the first request it is 1, after one load-more
     * it is 2, and the next load-more then posts start 40.
     */
    int page = 0;
    boolean isEnd = false;

    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new MessageFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    protected void initPresenter() {
        // The presenter and adapter must exist before the onRefreshView call below, which uses
        // both.
        mPresenter = new MessagePresenter(mActivity, this);
        mPresenter.init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MessageAdapter(R.layout.item_message_layout, null);
        mRecyclerView.setAdapter(mAdapter);

        GifHeaderView mHeaderView = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(mHeaderView);
        mPtrFrame.addPtrUIHandler(mHeaderView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false tells the frame the content can never be pulled down, so a drag
                // starts no refresh here; the list loads through the onRefreshView call below.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }
        });
        onRefreshView();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getChats(page++, 20);
            }
        });

        //设置item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Marking the row read and notifying its change reruns convert, which hides the
                // unread badge before the chat screen opens.
                mAdapter.getData().get(position).setHasRead(true);
                mAdapter.notifyItemChanged(position);
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
    }

    private void onRefreshView() {
        showLoading();
        page = 0;
        // Load-more stays off until setDatas turns it back on, so no page request can go out while
        // the first page is still pending.
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getChats(page++, 20);
    }

    @Override
    public void init() {

    }

    @Override
    public void setDatas(List<ChatModel.ChatInfo> chatInfos) {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // page is 1 only for the answer to the first page, which replaces the list.
        if (page == 1) {
            mAdapter.setNewData(chatInfos);
        } else {
            mAdapter.addData(chatInfos);
        }
        // A short page, such as 13 items, means the server has nothing after it, so load-more
        // shows its end; a full page of 20 lets it ask again.
        if (chatInfos.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

        mAdapter.setEnableLoadMore(true);

    }

    @Override
    public void dissmiss() {
        dismissLoading();
        mPtrFrame.refreshComplete();
        page--;
        mAdapter.loadMoreComplete();
    }

    public class MessageAdapter extends BaseQuickAdapter<ChatModel.ChatInfo, BaseViewHolder> {

        public MessageAdapter(int layoutResId, List<ChatModel.ChatInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolderHelper, ChatModel.ChatInfo info) {
            ImageLoadHelper.getInstance().loadImage(mContext, viewHolderHelper.getView(R.id.iv_avatar), info.getUser().getHeadImg());
            viewHolderHelper.setText(R.id.tv_message_title, info.getUser().getNickname())
                    .setText(R.id.tv_message_des, info.getContent())
                    .setText(R.id.tv_not_read_num, "" + info.getUnreadCount())
                    .setText(R.id.tv_message_time, DataUtils.getChatListTime(info.getCreateTime()));
            viewHolderHelper.getView(R.id.tv_not_read_num).setVisibility(info.isHasRead() ? View.GONE : View.VISIBLE);
        }
    }
}
