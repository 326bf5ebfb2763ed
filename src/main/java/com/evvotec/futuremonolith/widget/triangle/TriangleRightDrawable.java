package com.evvotec.futuremonolith.widget.triangle;

/**
 * A triangle of one colour filling its bounds and pointing right: the tail of a sent chat bubble.
 */
public class TriangleRightDrawable extends TriangleLeftDrawable {

    public TriangleRightDrawable(int color) {
        super(color);
    }

    @Override
    protected boolean pointsRight() {
        return true;
    }
}
