/*
 * Binds the fragment's list and pull-to-refresh frame by id and nulls both fields on unbind.
 * Binding fails if either id is missing from the layout.
 */
package com.evvotec.futuremonolith.ui.reader.all;

import android.view.View;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

public class AllBookFragment$$ViewBinder<T extends AllBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  /**
   * Drops both view references so the fragment no longer holds the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
