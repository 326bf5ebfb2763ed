/*
 * Shows a paged list of events of one type, with pull-to-refresh and load-more, fed by
 * MainPresenter through the IMainView callbacks. initPresenter wires the list, header and
 * listeners and fires the first load; the presenter answers with setDatas, or with dissmiss on
 * failure. The page field is shared by these: each request sends it and then advances it, a
 * refresh resets it, and a failure steps it back. setType swaps the type and reloads from page 0,
 * so every request carries the current mType.
 */
package com.evvotec.futuremonolith.ui.home.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.adapter.MainAdapter;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<MainPresenter> implements IMainView {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    /**
     * Starts empty, so the first load from initPresenter asks for the empty type until setType
     * changes it.
     */
    private String mType = "";

    MainAdapter mAdapter;
    /**
     * Holds the next page to ask for; it is 1 once the first request has gone out.
     */
    int page = 0;
    LinearLayoutManager linearLayoutManager;


    public static MainFragment getInstance(Bundle bundle) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter(mActivity, this);
        mPresenter.init();

        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new MainAdapter(R.layout.item_event_style_0, R.layout.item_event_style_1, R.layout.item_event_style_2, R.layout.item_event_style_3, null);
        mRecyclerView.setAdapter(mAdapter);

        final GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // A pull starts only when the content is at its top, and it reloads from page 0 like the
        // first load.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        onRefreshView();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads mType at request time, so a load-more after setType stays with the new
                // type.
                mPresenter.getEvents(page++, getType(), 20);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The try covers an empty list, where the first visible position is -1 and get
                // throws, and an activity that is not a NewHomeActivity; either case is logged and
                // setTime is skipped.
                try {
                    EventModel.EventInfo eventInfo = mAdapter.getData().get(linearLayoutManager.findFirstVisibleItemPosition());
                    ((NewHomeActivity) mActivity).setTime(DataUtils.getEnTime(eventInfo.getHappenDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void init() {
        mPresenter.getHaveH5();

    }

    private void onRefreshView() {
        showLoading();

        // Reset before the request so that its answer sees page 1 and replaces the list instead of
        // appending.
        page = 0;

        mAdapter.removeAllFooterView();
        // Load-more stays off while page 0 is pending, so scrolling to the end cannot send page 1
        // before the list is replaced; setDatas turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPresenter.getEvents(page++, getType(), 20);
    }

    @Override
    public void setDatas(List<EventModel.EventInfo> eventInfodata) {
        dismissLoading();
        mPtrFrame.refreshComplete();
        List<EventModel.EventInfo> eventInfos = new ArrayList<>();
        //过滤掉title为空的数据
        for (EventModel.EventInfo eventInfo : eventInfodata) {
            if (!TextUtils.isEmpty(eventInfo.getTitle())) {
                eventInfos.add(eventInfo);
            }
        }

        // page is one past the answered page, so 1 means page 0 just came back. Example: a
        // load-more sent at page 1 leaves page at 2, and its answer is appended.
        if (page == 1) {
            mAdapter.setNewData(eventInfos);
        } else {
            mAdapter.addData(eventInfos);
        }
        // The count is that of the page as received, so a page of 20 with an untitled entry does
        // not end load-more.
        if (eventInfodata.size() < 20) {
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
        // Undoes the increment made when the request was sent, so the next load-more repeats the
        // same page.
        page--;
        mAdapter.loadMoreComplete();
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        // A null type throws here. Asking for the type already shown only ends the loading state
        // and sends nothing.
        if (type.equals(mType)) {
            dismissLoading();
            return;
        } else {
            mType = type;
            // A new type restarts at page 0, and the presenter then drops any answer still pending
            // for the old type.
            onRefreshView();
        }
    }
}
