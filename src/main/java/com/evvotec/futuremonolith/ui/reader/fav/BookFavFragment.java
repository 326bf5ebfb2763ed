/*
 * Shows the user's favourite books in a three-column grid with pull-to-refresh and paged load-more
 * of 20 books a page. The field page holds the next page to request. onRefreshView and the
 * load-more listener each send page to the presenter and then advance it. The presenter answers
 * with setDatas on success, or with dismiss on failure, which steps page back. setDatas treats
 * page equal to 1 as the answer to a first page and replaces the list, and otherwise appends;
 * books without a cover image are dropped. Clicking a tile asks the presenter to open that book's
 * details.
 */
package com.evvotec.futuremonolith.ui.reader.fav;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class BookFavFragment extends BaseFragment<BookFavPresenter> implements IBookFavView {


    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    CollectBookAdapter mAdapter;
    /**
     * The number of the next page to ask for. It is 0 before any request and 1 once the first page
     * has been sent.
     */
    int page = 0;

    public static BookFavFragment getInstance(Bundle bundle) {

        BookFavFragment fragment = new BookFavFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    protected void initPresenter() {
        // The presenter and adapter are created here before onRefreshView runs below, because that
        // method uses both.
        mPresenter = new BookFavPresenter(mActivity, this);
        mPresenter.init();
        mAdapter = new CollectBookAdapter(R.layout.item_book_collect_layout, null);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        // Example: with 7 books loaded, positions 0 to 6 each take 1 of the 3 columns and position
        // 7 takes all 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the row after the last book (load-more footer) spans the full width
                if (position == mAdapter.getData().size()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mActivity));
        GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // A pull starts a full reload. checkContentCanBePulledDown lets the pull begin only when
        // the grid cannot scroll further up.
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

        // Loads the first page as soon as the grid is set up, without waiting for a pull.
        onRefreshView();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Post-increment sends the current page and then advances it. After the first
                // page, page is 1, so this asks for page 1 (offset 20) and leaves page at 2.
                mPresenter.getCollections(page++, 20);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's data directly, since the grid has no header
                // rows.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });


    }

    @Override
    public void init() {

    }

    /**
     * Load-more is switched off while the first page loads, so a load-more request cannot run
     * beside it. Sending page 0 leaves page at 1, which setDatas reads as a fresh list.
     */
    private void onRefreshView() {
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getCollections(page++, 20);
    }

    @Override
    public void setDatas(List<BookModel.BookInfo> bookInfodata) {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // Only books with a non-empty image reach the adapter, so a page can show fewer than 20
        // tiles.
        List<BookModel.BookInfo> bookInfos = new ArrayList<>();
        for (BookModel.BookInfo bookInfo : bookInfodata) {
            if (!TextUtils.isEmpty(bookInfo.getImg())) {
                bookInfos.add(bookInfo);
            }
        }
        // A page of 1 here means the answer is for page 0, so the old list is replaced rather than
        // extended.
        if (page == 1) {
            mAdapter.setNewData(bookInfos);
        } else {
            mAdapter.addData(bookInfos);
        }
        // The count is taken before filtering: only a page shorter than the 20 asked for is the
        // last one.
        if (bookInfodata.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

        // Load-more is enabled again after every page, including the first, for which
        // onRefreshView had turned it off.
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void dismiss() {
        mPtrFrame.refreshComplete();
        // Undoes the advance made when the failed request was sent, so the same page is asked for
        // next. Example: load-more sent page 2 and left page at 3; this brings it back to 2.
        page--;
        mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(true);
    }

    public class CollectBookAdapter extends BaseQuickAdapter<BookModel.BookInfo, BaseViewHolder> {

        public CollectBookAdapter(int layoutResId, List<BookModel.BookInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolderHelper, BookModel.BookInfo model) {
            // Cover, favourite state, title and author are bound for every book, with or without an
            // intro, so a recycled tile shows no other book.
            ImageLoadHelper.getInstance().loadImage(mContext, viewHolderHelper.getView(R.id.iv_cover), model.getImg());
            // The icon's selected state mirrors whether the book is collected, so the drawable can
            // show the two states.
            viewHolderHelper.getView(R.id.iv_fav).setSelected(model.isCollected());
            viewHolderHelper.setText(R.id.tv_book_name, model.getTitle()).setText(R.id.tv_author, model.getAuthor());
        }
    }
}
