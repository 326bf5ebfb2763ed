/*
 * Shows a three-column grid of recently read books that RecentlyPresenter fills page by page. A
 * pull on the frame, or the first set-up, reloads from page 0, and reaching the end of the list
 * asks for the next page of 20. The page counter advances as each request is sent, so the view
 * callbacks read it to tell a first page from a later one, and step it back when a request fails.
 * The first page can also set the stored current book.
 */
package com.evvotec.futuremonolith.ui.reader.recently;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.RecentlyModel;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.utils.Remember;
import com.evvotec.futuremonolith.widget.GridDividerItemDecoration;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RecentlyFragment extends BaseFragment<RecentlyPresenter> implements IRecentlyView {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    /**
     * The adapter holds the list data and is created in initPresenter before any request is sent,
     * so the callbacks always find it.
     */
    RecentlyBookAdapter mAdapter;

    public static RecentlyFragment getInstance(Bundle bundle) {
        RecentlyFragment fragment = new RecentlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    public void init() {

    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before onRefreshView below sends the first request.
        mPresenter = new RecentlyPresenter(mActivity, this);
        mPresenter.init();

        mAdapter = new RecentlyBookAdapter(R.layout.item_book_recently_layout, null);
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            // With 7 books, positions 0 to 6 take one column each and position 7, the footer,
            // takes all 3.
            @Override
            public int getSpanSize(int position) {
                // the load-more footer spans the whole row
                return (position == mAdapter.getData().size()) ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mActivity));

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
                // A refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The first load on set-up takes the same path as a pull.
        onRefreshView();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page++ sends the current page and then advances it. After the first page, page
                // is 1, so this asks for start 20 and leaves page at 2.
                mPresenter.getReads(page++, 20);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter data directly, and setDatas keeps only entries
                // with a book, so getBook is non-null here.
                mPresenter.onItemClick(mAdapter.getData().get(position).getBook());
            }
        });
    }

    /**
     * Holds the index of the next page to request. Requests are sent with page++, so while an
     * answer is handled this is one more than the page that answer belongs to.
     */
    int page = 0;
    boolean isEnd = false;

    /**
     * Footers are removed and load-more is disabled so that no load-more request runs alongside
     * the refresh. Page 0 is sent, so page is 1 when the answer arrives.
     */
    private void onRefreshView() {
        showLoading();
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getReads(page++, 20);
    }

    @Override
    public void setDatas(List<RecentlyModel.RecentlyInfo> bookInfos) {
        dismissLoading();
        mPtrFrame.refreshComplete();
        List<RecentlyModel.RecentlyInfo> recentlyInfos = new ArrayList<>();

        // Entries without a book are dropped, so binding and item clicks can call getBook safely.
        for (RecentlyModel.RecentlyInfo recentlyInfo : bookInfos) {
            if (recentlyInfo.getBook() != null)
                recentlyInfos.add(recentlyInfo);
        }

        // A page of 1 marks the answer to the page-0 request, which replaces the list. Any later
        // page is appended.
        if (page == 1) {
            mAdapter.setNewData(recentlyInfos);

            // 设置当前正在阅读的书籍
            if(Remember.getObject("extra_bookinfo", BookModel.BookInfo.class) == null && recentlyInfos.size() > 0) {
                // This runs only when no book is stored and the page kept at least one book. The
                // first kept book is stored, its progress and position are reset to 0, and the
                // host is told. The cast requires the host to be a NewHomeActivity.
                Remember.putObject("extra_bookinfo", recentlyInfos.get(0).getBook());
                // 更新阅读进度
                Remember.putFloat("BOOK_PRO", 0.0f);
                Remember.putInt("BOOK_CURRENT", 0);
                ((NewHomeActivity)mActivity).upRecentlyBook();
            }
        } else {
            mAdapter.addData(recentlyInfos);
        }

        // A page with fewer than the 20 records asked for ends load-more, whether or not all of
        // them were kept; a full page allows another request.
        if (bookInfos.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

        // Load-more is re-enabled after every answer, including the first page, where
        // onRefreshView had disabled it.
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void dismiss() {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // Stepping the counter back makes the next load-more ask again for the failed page. For
        // example, a load-more for page 2 leaves page at 3, and the failure returns it to 2.
        page--;
        mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(true);
    }

    public class RecentlyBookAdapter extends BaseQuickAdapter<RecentlyModel.RecentlyInfo, BaseViewHolder> {

        public RecentlyBookAdapter(int layoutResId, List<RecentlyModel.RecentlyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolderHelper, RecentlyModel.RecentlyInfo model) {
            // This repeats the null-book filter of setDatas for data added by other means.
            if (model.getBook() != null) {
                ImageLoadHelper.getInstance().loadImage(mContext, viewHolderHelper.getView(R.id.iv_cover),
                        model.getBook().getImg());

                viewHolderHelper
                        .setText(R.id.tv_book_name, model.getBook().getTitle())
                        .setText(R.id.tv_author, model.getBook().getAuthor());
            }
        }
    }
}
