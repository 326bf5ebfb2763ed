/*
 * Binds the recycler view and the pull-to-refresh frame of a RecentlyFragment layout to its
 * fields. Either id missing from the layout makes findRequiredView fail, and unbind nulls both
 * fields so the fragment keeps no views afterwards.
 */
package com.evvotec.futuremonolith.ui.reader.recently;

import android.view.View;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

public class RecentlyFragment$$ViewBinder<T extends RecentlyFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mPtrFrame = null;
    }
}
