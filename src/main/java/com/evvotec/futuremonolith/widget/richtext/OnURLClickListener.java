package com.evvotec.futuremonolith.widget.richtext;

/**
 * Told when a link of the rich text is tapped; returns true when it handled the link.
 */
public interface OnURLClickListener {
    boolean urlClicked(String url);
}
