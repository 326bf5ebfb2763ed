/*
 * Renders an HTML string into a TextView, with images that load in the background and tappable
 * links. into() can first rewrite heading and div tags. It then parses the HTML with an
 * ImageGetter that returns one box per image and starts a Glide load, which later swaps the bitmap
 * or error drawable into that box. Finally it wraps links and images in ClickableSpans wired to
 * the listeners. into() calls the fix callback, the listeners and both drawable ids directly, so
 * they must be set, with valid resource ids, whenever the HTML holds images or links.
 */
package com.evvotec.futuremonolith.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML in a TextView: images load with Glide into boxes sized through ImageHolders, links
 * and image taps go to the given listeners. Built with from(...) and the setters, shown by into().
 */
public class RichText {
    private final String source;
    private boolean fixHTag;
    /**
     * Copied into each ImageHolder as its starting value; the fix callback may still change it per
     * image.
     */
    private boolean autoFix;
    private ImageFixCallback fixCallback;
    private OnImageClickListener imageClickListener;
    private OnURLClickListener urlClickListener;
    /**
     * Drawable resource ids, shown while an image loads and when its load fails.
     */
    private int placeHolder;
    private int error;

    private RichText(String source, boolean fixHTag) {
        this.source = source;
        this.fixHTag = fixHTag;
    }

    public static RichText from(String source, boolean fixHTag) {
        return new RichText(source, fixHTag);
    }

    public RichText setFixHTag(boolean fixHTag) {
        this.fixHTag = fixHTag;
        return this;
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * The text is always parsed at once; images load in the background either way.
     */
    public RichText async(boolean async) {
        return this;
    }

    public RichText fix(ImageFixCallback fixCallback) {
        this.fixCallback = fixCallback;
        return this;
    }

    public RichText imageClick(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        return this;
    }

    public RichText urlClick(OnURLClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
        return this;
    }

    public RichText placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichText error(int error) {
        this.error = error;
        return this;
    }

    public void into(final TextView textView) {
        String html = source;
        if (fixHTag) {
            // Heading tags become unknown tags (plain text); opening divs are dropped and each
            // closing div becomes a line break.
            html = html.replaceAll("<h1>", "<info1>");
            html = html.replaceAll("</h1>", "</info1>");
            html = html.replaceAll("<h2>", "<info2>");
            html = html.replaceAll("</h2>", "</info2>");
            html = html.replaceAll("<h3>", "<info3>");
            html = html.replaceAll("</h3>", "</info3>");
            html = html.replaceAll("<div>", "");
            html = html.replaceAll("</div>", "<br>");
        }
        final Context context = textView.getContext();
        final List<String> imageUrls = new ArrayList<>();
        // The getter runs for each img tag as it is parsed, appending its URL to imageUrls; the
        // click spans below pair the i-th ImageSpan with imageUrls[i].
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                imageUrls.add(url);
                final ImageHolder holder = new ImageHolder(url, autoFix);
                // The callback sees the holder once, with imageReady false, before any size is
                // used; it may set width, height or autoFix, and it is not called again when the
                // bitmap arrives.
                fixCallback.onFix(holder, false);
                final ImageDrawable drawable = new ImageDrawable();
                // The box gets the placeholder at once, so the span has a size and something to
                // draw before any bitmap exists.
                show(drawable, context.getResources().getDrawable(placeHolder), holder, textView);
                // A size set by the callback becomes Glide's target size; 0 asks for the image's
                // original size.
                int width = holder.getWidth() > 0 ? holder.getWidth() : Target.SIZE_ORIGINAL;
                int height = holder.getHeight() > 0 ? holder.getHeight() : Target.SIZE_ORIGINAL;
                Glide.with(context).load(holder.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        show(drawable, new BitmapDrawable(context.getResources(), resource), holder, textView);
                        // Setting the same text again makes the TextView lay out and redraw with
                        // the box's new bounds and content.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        show(drawable, context.getResources().getDrawable(error), holder, textView);
                        textView.setText(textView.getText());
                    }
                });
                return drawable;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Each URLSpan is replaced by a ClickableSpan with the same range and flags. The listener
        // is asked first, and the URLSpan's default action runs only when the listener returns
        // false.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!urlClickListener.urlClicked(span.getURL())) {
                        span.onClick(widget);
                    }
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            final int index = i;
            // Each image gets a ClickableSpan over its ImageSpan, with i captured so that a tap
            // reports that image's position.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    imageClickListener.imageClicked(imageUrls, index);
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts content into an image's box: the holder's size when set, else the content's own size,
     * shrunk to the text's width when the holder asks for autoFix.
     */
    private static void show(ImageDrawable target, Drawable content, ImageHolder holder, TextView textView) {
        int width = holder.getWidth();
        int height = holder.getHeight();
        // The holder's size counts only when both values are positive; otherwise both come from
        // the content. With autoFix, a 1200x800 bitmap in a text 600 pixels wide becomes 600x400.
        if (width <= 0 || height <= 0) {
            width = content.getIntrinsicWidth();
            height = content.getIntrinsicHeight();
            // max is 0 or less before the TextView has been laid out, and then no shrinking
            // happens.
            int max = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
            if (holder.isAutoFix() && max > 0 && width > max) {
                height = height * max / width;
                width = max;
            }
        }
        // Bounds go on both the inner drawable, which does the drawing, and the box, whose bounds
        // the ImageSpan measures.
        target.content = content;
        content.setBounds(0, 0, width, height);
        target.setBounds(0, 0, width, height);
    }

    /**
     * The drawable an ImageSpan holds; it draws whatever content was put into it last.
     */
    private static class ImageDrawable extends Drawable {
        /**
         * Null until show() first fills it; into() calls show() before it returns the box, so draw
         * always has content.
         */
        private Drawable content;

        @Override
        public void draw(Canvas canvas) {
            content.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
