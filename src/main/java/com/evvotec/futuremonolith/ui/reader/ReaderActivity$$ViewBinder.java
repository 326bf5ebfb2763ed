/*
 * Binds the reader screen's layout views to the fields of a ReaderActivity and routes clicks on
 * seven of those views to the activity's single onClick(View) handler. bind looks up each view by
 * its resource id in the given source and casts it to the field's type. The string passed with
 * each lookup names the field or method involved. unbind clears the same eleven fields afterwards,
 * so the activity stops holding on to its views.
 */
package com.evvotec.futuremonolith.ui.reader;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvotec.futuremonolith.R;

public class ReaderActivity$$ViewBinder<T extends ReaderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles views in layout order. For a view that is both a field and a click target, the lookup
   * label names both. The listener is attached to that same view instance after the field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.gif_image, "field 'loadindView'");
    target.loadindView = finder.castView(view, R.id.gif_image, "field 'loadindView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Each click target gets its own debouncing listener, so a quick repeated tap does not reach
    // onClick twice. All of them end up in the one switch in ReaderActivity.onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mIvFav' and method 'onClick'");
    target.mIvFav = finder.castView(view, R.id.iv_fav, "field 'mIvFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pinlun, "field 'mIvPinlun' and method 'onClick'");
    target.mIvPinlun = finder.castView(view, R.id.iv_pinlun, "field 'mIvPinlun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_style, "field 'mIvStyle' and method 'onClick'");
    target.mIvStyle = finder.castView(view, R.id.iv_style, "field 'mIvStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_tool_bar, "field 'bottomBarLayout'");
    target.bottomBarLayout = finder.castView(view, R.id.ll_bottom_tool_bar, "field 'bottomBarLayout'");
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'mLine2'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.ll_root_layout, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_root_layout, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_count, "field 'mPinglunCount'");
    target.mPinglunCount = finder.castView(view, R.id.tv_pinglun_count, "field 'mPinglunCount'");
    // The two hot zones are bound for clicks only and have no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.v_hot_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_hot_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the field bindings. The click listeners stay on the views, and they still point at
   * target.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.loadindView = null;
    target.mIvBack = null;
    target.mIvFav = null;
    target.mIvPinlun = null;
    target.mIvShare = null;
    target.mIvStyle = null;
    target.bottomBarLayout = null;
    target.mLine2 = null;
    target.mRootView = null;
    target.mPinglunCount = null;
  }
}
