// Stand-in for BaseRecyclerViewAdapterHelper 2.x (listener.OnItemClickListener), written from this app's calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item click listener added with RecyclerView.addOnItemTouchListener. BaseQuickAdapter gives its
 * rows and their registered child views click listeners, so a tap and View.performClick() each
 * make one click; it reaches this listener through RecyclerView.requestDisallowInterceptTouchEvent,
 * which the RecyclerView hands to each of its item touch listeners. A click on a registered child
 * goes to onItemChildClick, any other click on a row to onSimpleItemClick (positions in getData()).
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    /** The click being handed to the listeners of one RecyclerView, else null. */
    private static Click pending;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Hands a click on a row (or on a registered child of it, when child is true) to the
     * OnItemClickListeners of the RecyclerView that holds the row.
     */
    public static void dispatchClick(ViewParent recyclerView, BaseQuickAdapter adapter, View view, int position,
                                     boolean child) {
        pending = new Click(adapter, view, position, child);
        try {
            recyclerView.requestDisallowInterceptTouchEvent(false);
        } finally {
            pending = null;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        Click click = pending;
        if (click == null) {
            return;
        }
        // A request made from inside the callback must not click again.
        pending = null;
        if (click.child) {
            onItemChildClick(click.adapter, click.view, click.position);
        } else {
            onSimpleItemClick(click.adapter, click.view, click.position);
        }
        pending = click;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    private static final class Click {
        final BaseQuickAdapter adapter;
        final View view;
        final int position;
        final boolean child;

        Click(BaseQuickAdapter adapter, View view, int position, boolean child) {
            this.adapter = adapter;
            this.view = view;
            this.position = position;
            this.child = child;
        }
    }
}
