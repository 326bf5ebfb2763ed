/*
 * Progress bar view drawn entirely in onDraw: a full-size rounded grey track, with a dark rounded
 * bar over it whose width is progress out of MAX. setProgress stores the value and invalidates,
 * which triggers the redraw.
 */
package com.evvotec.futuremonolith.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar showing progress on a 0..50 scale: a grey track and a dark filled part.
 */
public class ScaleProgressBar extends View {
    private static final int MAX = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ScaleProgressBar(Context context) {
        this(context, null);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(0xffdddddd);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        paint.setColor(0xff333333);
        // The width scales linearly and progress is used as given: on a 200-pixel view, progress
        // 25 fills 100 pixels.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / (float) MAX, getHeight()), radius, radius, paint);
    }
}
