/*
 * Binds the fragment's list and pull-to-refresh frame to their views in the inflated layout,
 * failing if either view is missing, and clears both fields on unbind.
 */
package com.evvotec.futuremonolith.ui.home.collect;

import android.view.View;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    @Override
    public void unbind(T target) {
        // Dropping both references lets the views be released once the fragment's view is gone.
        target.mRecyclerView = null;
        target.mPtrFrame = null;
    }
}
