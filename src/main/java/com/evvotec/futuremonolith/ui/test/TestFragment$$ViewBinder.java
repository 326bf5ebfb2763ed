/*
 * Fills TestFragment's grid field from the layout: bind finds the required view with id grid_view
 * in source and casts it into mGridView, and unbind sets the field back to null.
 */
package com.evvotec.futuremonolith.ui.test;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

public class TestFragment$$ViewBinder<T extends com.evvotec.futuremonolith.ui.test.TestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
  }
}
