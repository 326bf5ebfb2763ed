/*
 * Shows notices as a paged list that the user can pull down to refresh or scroll to load more,
 * with the presenter fetching 20 at a time. The page field counts pages already asked for: each
 * request posts its value and raises it, and dissmiss lowers it after a failure so the same page
 * is asked for again. Loading is started and ended by the presenter, not here, and setDatas only
 * fills the list and settles the pull frame and load-more. Tapping a notice hands it to the
 * presenter to open.
 */
package com.evvotec.futuremonolith.ui.notice;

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
import com.evvotec.futuremonolith.model.NoticeModel;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class NoticeFragment extends BaseFragment<NoticePresenter> implements INoticeView {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    NoticeAdapter mAdapter;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    /**
     * Next page to request; a refresh posts page 0 and leaves 1 here, so setDatas seeing 1 knows
     * the answer is a first page and replaces the list.
     */
    int page = 0;
    boolean isEnd = false;

    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new NoticeFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NoticePresenter(mActivity, this);
        mPresenter.init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NoticeAdapter(R.layout.item_notice_layout, null);
        mRecyclerView.setAdapter(mAdapter);

        GifHeaderView mHeaderView = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(mHeaderView);
        mPtrFrame.addPtrUIHandler(mHeaderView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The default check allows a pull only while the list is scrolled to its top, so a
                // drag further down scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        onRefreshView();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getAllNotice(page++, 20);
            }
        });

        //设置item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row's notice goes to the presenter as is; unlike the chat list, nothing is
                // marked read.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
    }

    private void onRefreshView() {
        page = 0;
        mAdapter.removeAllFooterView();
        // Load-more is off while the first page is pending and is enabled again in setDatas.
        mAdapter.setEnableLoadMore(false);
        mPresenter.getAllNotice(page++, 20);
    }

    @Override
    public void init() {

    }

    @Override
    public void setDatas(List<NoticeModel.NoticeInfo> infos) {
        mPtrFrame.refreshComplete();
        if (page == 1) {
            mAdapter.setNewData(infos);
        } else {
            mAdapter.addData(infos);
        }
        // Fewer than 20 items, say 7, marks the end of the notices; exactly 20 lets load-more ask
        // for the next page.
        if (infos.size() < 20) {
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

    public class NoticeAdapter extends BaseQuickAdapter<NoticeModel.NoticeInfo, BaseViewHolder> {

        public NoticeAdapter(int layoutResId, List<NoticeModel.NoticeInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NoticeModel.NoticeInfo info) {
            baseViewHolder.setText(R.id.tv_notice_title, info.getTitle())
                    .setText(R.id.tv_notice_des, info.getContent());
        }
    }
}
