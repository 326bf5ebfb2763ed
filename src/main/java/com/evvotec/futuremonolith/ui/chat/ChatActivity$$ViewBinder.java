/*
 * Connects ChatActivity's views to its fields once the layout exists. bind resolves each required
 * id in source in turn, casts it to the field's type, and hooks the send and back views to the
 * activity's onClick through debouncing listeners. unbind nulls the five fields it filled. The
 * back view gets only a listener and no field, so it has nothing to clear.
 */
package com.evvotec.futuremonolith.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recycler_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    // The explicit type argument fixes the cast target for the pull-to-refresh frame; a view of
    // another class under this id makes the cast fail with this description.
    target.mPtrFrame = finder.<PtrFrameLayout>castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.edt_chat, "field 'mEdtChat'");
    target.mEdtChat = finder.<EditText>castView(view, R.id.edt_chat, "field 'mEdtChat'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.mEdtChat = null;
    target.mTvSend = null;
  }
}
