/*
 * Fills the message list fragment's recycler and pull frame fields from the inflated view by id,
 * and clears them again on unbind.
 */
package com.evvotec.futuremonolith.ui.messge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView raises an error naming the quoted field when no view has this id, so a
		// layout without it fails here.
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
		target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
	}

	@Override
	public void unbind(T target) {
		target.mRecyclerView = null;
		target.mPtrFrame = null;
	}
}
