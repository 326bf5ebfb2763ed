package com.evvotec.futuremonolith.widget.richtext;

import java.util.List;

/**
 * Told when an image of the rich text is tapped: all image URLs and the tapped one's index.
 */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
