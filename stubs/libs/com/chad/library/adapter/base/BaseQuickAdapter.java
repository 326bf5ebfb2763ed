// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter), written from this app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is bound by convert. With a load-more listener set,
 * load more enabled and data present, a load-more row follows the data (position getData().size());
 * binding it asks the listener once for the next page. Rows and their registered child views pass
 * clicks to the OnItemClickListeners of the RecyclerView.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int LOAD_MORE_VIEW = 0x00000222;

    private final int mLayoutResId;
    protected List<T> mData;
    protected Context mContext;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = true;
    private boolean loading;
    private boolean loadMoreEnd;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * No item here is a child of an expandable item, so there is no parent: always -1.
     */
    public int getParentPosition(T item) {
        return -1;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        loadMoreEnable = enable;
        if (had != hasLoadMoreView()) {
            notifyDataSetChanged();
        }
    }

    /**
     * The current page has arrived; the next binding of the load-more row asks again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * There are no more pages: the load-more row says so and asks no more until setNewData.
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
        if (hasLoadMoreView()) {
            notifyItemChanged(mData.size());
        }
    }

    public void removeAllFooterView() {
        // There are no footer views here other than the load-more row, so there is nothing to remove.
    }

    private boolean hasLoadMoreView() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? LOAD_MORE_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType != LOAD_MORE_VIEW) {
            return onCreateDefViewHolder(parent, viewType);
        }
        TextView loadMoreView = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return (K) new BaseViewHolder(loadMoreView);
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多了" : "加载中...");
            if (!loadMoreEnd && !loading) {
                loading = true;
                loadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        convert(holder, mData.get(position));
        // A tap (touch events through the RecyclerView) and View.performClick() both end here.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnItemClickListener.dispatchClick(holder.itemView.getParent(), BaseQuickAdapter.this, view,
                        holder.getLayoutPosition(), view != holder.itemView);
            }
        };
        holder.itemView.setOnClickListener(click);
        for (int id : holder.childClickViewIds) {
            holder.getView(id).setOnClickListener(click);
        }
    }
}
