/*
 * Looks up each view of the details screen by id in source, casts it to the type of the matching
 * DetailsActivity field and stores it there, and attaches click listeners that all forward to the
 * single target.onClick method. bind has to run once the activity's layout is in place, because
 * every lookup is required. unbind then clears the same fields so the activity stops holding those
 * views.
 */
package com.evvotec.futuremonolith.ui.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvotec.futuremonolith.R;

public class DetailsActivity$$ViewBinder<T extends com.evvotec.futuremonolith.ui.details.DetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the quoted field description when the id
   * is not found in source. A layout missing any one of these ids therefore cannot be bound at
   * all.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    // The description names both the field and onClick because this view fills both roles. The
    // same view reference is reused for the listener right after the cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pinlun, "field 'mIvPinlun' and method 'onClick'");
    target.mIvPinlun = finder.castView(view, R.id.iv_pinlun, "field 'mIvPinlun'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mIvFav' and method 'onClick'");
    target.mIvFav = finder.castView(view, R.id.iv_fav, "field 'mIvFav'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_style, "field 'mIvStyle' and method 'onClick'");
    target.mIvStyle = finder.castView(view, R.id.iv_style, "field 'mIvStyle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_top_line, "field 'mLine1'");
    // Both line fields are plain View, so the found view is stored without a cast.
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'mLine2'");
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.ll_root_layout, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_root_layout, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.ll_bottom_tool_bar, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.ll_bottom_tool_bar, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_count, "field 'mPinglunCount'");
    target.mPinglunCount = finder.castView(view, R.id.tv_pinglun_count, "field 'mPinglunCount'");
    view = finder.findRequiredView(source, R.id.ivBi, "field 'mIvBi'");
    target.mIvBi = finder.castView(view, R.id.ivBi, "field 'mIvBi'");
    // titleBar gets a listener only. No field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titleBar, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fifteen fields set in bind are nulled; the click listeners stay attached to their
   * views. Code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mIvBack = null;
    target.mIvPinlun = null;
    target.mIvFav = null;
    target.mIvShare = null;
    target.mIvStyle = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mRootView = null;
    target.mBottomLayout = null;
    target.mPinglunCount = null;
    target.mIvBi = null;
  }
}
