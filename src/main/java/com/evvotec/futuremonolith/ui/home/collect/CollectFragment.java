/*
 * Shows the user's collected events as a pull-to-refresh list with paged load-more, while a
 * presenter fetches pages of 20 and answers through setDatas or dissmiss. The page field holds the
 * next page to ask for: each request passes its value and then increments it, which is how
 * setDatas tells a first page, which replaces the list, from a later one, which is appended. A
 * refresh runs when the view is set up, on a pull, and on resume when a stored flag is set. Each
 * event is drawn in one of four layouts chosen by its style, and scrolling sends the first visible
 * event's date to the hosting activity.
 */
package com.evvotec.futuremonolith.ui.home.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.utils.Remember;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment<CollectPresenter> implements ICollectView{
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    CollectAdapter mAdapter;

    public static CollectFragment getInstance(Bundle bundle) {
        CollectFragment fragment = new CollectFragment();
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


    /**
     * Counts the pages requested so far, less any failed request rolled back by dissmiss; right
     * after a refresh it is 1.
     */
    int page = 0;
    LinearLayoutManager linearLayoutManager ;
    @Override
    protected void initPresenter() {
        // The presenter has to exist before onRefreshView below, which calls it.
        mPresenter = new CollectPresenter(mActivity, this);
        mPresenter.init();

        // Kept in a field because the scroll listener reads the first visible position from it.
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Four layouts for style values 0 to 3; the list starts empty and is filled by setDatas.
        mAdapter = new CollectAdapter(R.layout.item_event_style_0, R.layout.item_event_style_1
                , R.layout.item_event_style_2, R.layout.item_event_style_3  , null);
        mRecyclerView.setAdapter(mAdapter);

        GifHeaderView gifHeaderView = new GifHeaderView(mActivity);
        // The GIF header is both the pull header and a UI handler, so it animates along with the
        // pull state.
        mPtrFrame.setHeaderView(gifHeaderView);
        mPtrFrame.addPtrUIHandler(gifHeaderView);

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // First load; mAdapter must already be set here, since onRefreshView clears its footers
        // and switches off its load-more.
        onRefreshView();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the current page and moves page on; if the request fails, dissmiss
                // steps it back so the next load-more asks for the same page again.
                mPresenter.getCollections(page++, 20);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's data, and the presenter decides where
                // the tap leads.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // findFirstVisibleItemPosition returns -1 when no item is shown, so get throws
                    // and the catch keeps scrolling from crashing; the catch also covers a host
                    // that is not a NewHomeActivity.
                    EventModel.EventInfo eventInfo = mAdapter.getData().get(linearLayoutManager.findFirstVisibleItemPosition());
                    ((NewHomeActivity) mActivity).setTime(DataUtils.getEnTime( eventInfo.getHappenDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh, so one setting of it causes exactly one reload.
        if(Remember.getBoolean("HAVE_COLLECT", false)){
            Remember.putBoolean("HAVE_COLLECT", false);
            onRefreshView();
        }
    }

    private void onRefreshView() {
        // Resets to page 0 and asks for it, leaving page at 1; load-more stays off until setDatas
        // switches it back on, so a load-more cannot run alongside the refresh.
        page = 0;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        mPresenter.getCollections(page++, 20);
    }

    @Override
    public void setDatas(List<EventModel.EventInfo> eventInfodata) {
        // Ends the pull animation whether this page came from a pull, a resume or a load-more.
        mPtrFrame.refreshComplete();
        List<EventModel.EventInfo> eventInfos = new ArrayList<>();
        for (EventModel.EventInfo eventInfo : eventInfodata) {
            // Events with a null or empty title are left out of the display.
            if (!TextUtils.isEmpty(eventInfo.getTitle())) {
                eventInfos.add(eventInfo);
            }
        }
        // page is 1 only when this answer is for page 0, as after onRefreshView, so the list is
        // replaced; an answer for page 1 arrives with page at 2 and is appended.
        if (page == 1) {
            mAdapter.setNewData(eventInfos);
        } else {
            mAdapter.addData(eventInfos);
        }
        // This check uses the count as received, so a full page of 20 from which an untitled
        // entry was removed is not treated as the last page.
        if (eventInfodata.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Switches load-more back on after onRefreshView switched it off.
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void dissmiss() {
        dismissLoading();
        mPtrFrame.refreshComplete();
        // Rolls back the increment made when the failed request was sent: a failed load-more of
        // page 3 sent with page at 3 left it at 4, and this brings it back to 3.
        page--;
        mAdapter.loadMoreComplete();
    }


    /**
     * Chooses a layout by event style: styles 1, 2 and 3 get their own layouts, and any other
     * value falls back to layoutResId0, which is handed to the base class.
     */
    public class CollectAdapter extends BaseQuickAdapter<EventModel.EventInfo, BaseViewHolder> {
        protected int layoutResId1,layoutResId2,layoutResId3;
        public CollectAdapter(int layoutResId0,int layoutResId1,int layoutResId2,int layoutResId3, List<EventModel.EventInfo> data) {
            super(layoutResId0, data);
            this.layoutResId1 = layoutResId1;
            this.layoutResId2 = layoutResId2;
            this.layoutResId3 = layoutResId3;
        }


        @Override
        protected int getDefItemViewType(int position) {
            // Each event's style value is used directly as its view type.
            return mData.get(position).getStyle();
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? new BaseViewHolder(getItemView(layoutResId1,parent)) :
                    viewType == 2 ? new BaseViewHolder(getItemView(layoutResId2,parent)) :
                            viewType == 3 ? new BaseViewHolder(getItemView(layoutResId3,parent)) :
                    super.onCreateDefViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventModel.EventInfo item) {
            // These cases must match the view types in onCreateDefViewHolder, so that each holder
            // is filled only with the ids its own layout has.
            switch (helper.getItemViewType()) {
                case 1:
                    convertStyle1(helper,item);
                    break;
                case 2:
                    convertStyle2(helper,item);
                    break;
                case 3:
                    convertStyle3(helper,item);
                    break;
                default:
                    convertStyle0(helper,item);
                    break;
            }
        }
        /**
         * Unlike the other three styles, this one does not set the collect icon visible, and it
         * uses the ic_holder_1 placeholder for its cover.
         */
        private void convertStyle0(BaseViewHolder helper, final EventModel.EventInfo item) {
            helper.setText(R.id.tvAuthor, item.getAuthor())
                    .setText(R.id.tvTitle, item.getTitle())
                    .setText(R.id.tvTime, DataUtils.getHappenDate(item.getHappenDate()))
                    .setText(R.id.tvType, "#" + item.getType());

            ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.ivCoverBg),
                    item.getImg(), R.mipmap.ic_holder_1, R.mipmap.ic_holder_1);
        }
        private void convertStyle3(BaseViewHolder helper, final EventModel.EventInfo item) {
            helper.setText(R.id.tvAuthor, item.getAuthor())
                    .setText(R.id.tvTitle, item.getTitle())
                    .setText(R.id.tvTime, DataUtils.getHappenDate(item.getHappenDate()))
                    .setText(R.id.tvType, "#" + item.getType())
                    .setVisible(R.id.iv_collect,true);
        }
        /**
         * The only style that also shows the digest, with its cover in a side image instead of a
         * background.
         */
        private void convertStyle2(BaseViewHolder helper, EventModel.EventInfo item) {
            helper.setText(R.id.tvDes, item.getDigest())
                    .setText(R.id.tvTitle, item.getTitle())
                    .setText(R.id.tvAuthor, item.getAuthor())
                    .setText(R.id.tvTime, DataUtils.getHappenDate(item.getHappenDate()))
                    .setText(R.id.tvType, "#" + item.getType())
                    .setVisible(R.id.iv_collect,true);

            ImageView ivLeftCover = helper.getView(R.id.ivLeftCover);
            ImageLoadHelper.getInstance().loadImage(mContext, ivLeftCover, item.getImg(), R.mipmap.ic_holder_2, R.mipmap.ic_holder_2);
        }
        private void convertStyle1(BaseViewHolder helper,EventModel.EventInfo item) {
            helper.setText(R.id.tvAuthor, item.getAuthor())
                    .setText(R.id.tvTitle, item.getTitle())
                    .setText(R.id.tvTime, DataUtils.getHappenDate(item.getHappenDate()))
                    .setText(R.id.tvType, "#" + item.getType())
                    .setVisible(R.id.iv_collect,true);

            ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.ivCoverBg),
                    item.getImg(), R.mipmap.ic_holder_2, R.mipmap.ic_holder_2);
        }
    }
}
