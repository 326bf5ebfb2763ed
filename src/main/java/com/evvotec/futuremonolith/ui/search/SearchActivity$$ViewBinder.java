/*
 * Finds the search box, the clear button and the recycler view in a SearchActivity and stores them
 * in its fields. Clicks on the clear and back views go through debouncing listeners to the
 * activity's onClick. unbind nulls the three fields, while the click listeners stay on the views.
 */
package com.evvotec.futuremonolith.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
        target.mEdtSearch = finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClick'");
        target.mTvClear = finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // The back view gets only a click listener and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mEdtSearch = null;
        target.mTvClear = null;
        target.mRecyclerView = null;
    }
}
