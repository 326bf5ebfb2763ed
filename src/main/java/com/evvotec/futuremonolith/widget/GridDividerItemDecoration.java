/*
 * Reserves a strip of size pixels on the right and bottom of every item and paints those strips
 * light grey, which draws grid lines between cells. getItemOffsets makes the room and onDraw fills
 * it for each child currently attached.
 */
package com.evvotec.futuremonolith.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin light grey lines right of and below each cell of a grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public GridDividerItemDecoration(Context context) {
        // Half the density, truncated, with a floor of 1 pixel: density 3.0 gives 1, density 4.0
        // gives 2.
        size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs size pixels past the bottom, so it also fills the corner where
            // the two strips meet.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
