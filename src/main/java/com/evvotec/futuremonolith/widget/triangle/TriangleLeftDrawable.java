package com.evvotec.futuremonolith.widget.triangle;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A triangle of one colour filling its bounds and pointing left: the tail of a received chat bubble.
 */
public class TriangleLeftDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleLeftDrawable(int color) {
        paint.setColor(color);
    }

    /**
     * Whether the tip is on the right side of the bounds instead of the left.
     */
    protected boolean pointsRight() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int tip = pointsRight() ? b.right : b.left;
        int base = pointsRight() ? b.left : b.right;
        Path path = new Path();
        path.moveTo(tip, b.exactCenterY());
        path.lineTo(base, b.top);
        path.lineTo(base, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
