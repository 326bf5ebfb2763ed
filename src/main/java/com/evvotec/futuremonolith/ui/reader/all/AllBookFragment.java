/*
 * Shows all books in a three-column grid with pull-to-refresh and load-more, asking the presenter
 * for pages of 20. page holds the number of the next page to request, and every request is made
 * with page++. setDatas replaces the list when page is 1 and appends otherwise. dismiss steps page
 * back after a failure. The first onResume triggers one refresh, and tapping a book hands it to
 * the presenter.
 */
package com.evvotec.futuremonolith.ui.reader.all;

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
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.widget.GridDividerItemDecoration;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class AllBookFragment extends BaseFragment<AllBookPersenter> implements IAllBookView {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    AllBookAdapter mAdapter;

    /**
     * Next page number to request. Right after asking for page n it holds n+1, so a reply for the
     * first page arrives with page at 1.
     */
    int page = 0;
    /**
     * Limits the automatic refresh to the first onResume. Later resumes keep the list as it is.
     */
    boolean haveRefresh = true;

    public static AllBookFragment getInstance(Bundle bundle) {
        AllBookFragment fragment = new AllBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    protected void initPresenter() {

        mPresenter = new AllBookPersenter(mActivity, this);
        mPresenter.init();

        mAdapter = new AllBookAdapter(R.layout.item_book_layout, null);
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position equal to the book count is the row just past the last book, such as
                // the load-more view, and it spans all three columns. With 20 books, position 20
                // gets span 3 and positions 0 to 19 get span 1.
                if (position == mAdapter.getData().size()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mActivity));

        GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // 下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page, then advances. After the first page, page is 1, so
                // this asks for start 20 and leaves page at 2.
                mPresenter.getAllBook(page++, 20);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's data directly, and the matching book
                // is passed on.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });

    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (haveRefresh) {
            haveRefresh = false;
            onRefreshView();
        }
    }

    private void onRefreshView() {//初始化
        // Resets to the first page and removes any footer. Load-more is switched off so no
        // load-more request runs beside the first-page request. The request for page 0 leaves page
        // at 1.
        showLoading();
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getAllBook(page++, 20);
    }

    @Override
    public void setDatas(List<BookModel.BookInfo> bookInfos) {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // page is 1 only after a first-page request, so a refresh replaces the old list while
        // load-more replies append to it.
        if (page == 1) {
            mAdapter.setNewData(bookInfos);
        } else {
            mAdapter.addData(bookInfos);
        }
        // Fewer than 20 books, including an empty list, marks the last page. For example, 13 books
        // ends load-more so it is not offered again.
        if (bookInfos.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Turns load-more back on after every reply, undoing the switch-off in onRefreshView.
        mAdapter.setEnableLoadMore(true);
    }

    /**
     * Ends the pull and the load-more of a request that failed, and steps page back so the next
     * load-more asks for the failed page again.
     */
    @Override
    public void dismiss() {
        dismissLoading();
        mPtrFrame.refreshComplete();
        page--;
        mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(true);
    }

    /**
     * Fills item_book_layout for each book with its cover image, title and author.
     */
    public class AllBookAdapter extends BaseQuickAdapter<BookModel.BookInfo, BaseViewHolder> {

        public AllBookAdapter(int layoutResId, List<BookModel.BookInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolderHelper, BookModel.BookInfo model) {
            // The cover view is handed to the shared image loader together with the book's image
            // value.
            ImageLoadHelper.getInstance().loadImage(mContext, viewHolderHelper.getView(R.id.iv_cover), model.getImg());
            viewHolderHelper.setText(R.id.tv_book_name, model.getTitle())
                    .setText(R.id.tv_author, model.getAuthor());
        }
    }

}
