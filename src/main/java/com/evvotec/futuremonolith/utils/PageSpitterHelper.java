/*
 * Cuts a text into page-sized strings by laying it out once with StaticLayout at the page width
 * and grouping its lines linesPerPage at a time. Pages build up in one list across append calls
 * and are read back through getPages. The callback must be set before append, which calls onStart
 * directly and posts onFinish to the main thread.
 */
package com.evvotec.futuremonolith.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into pages: lays it out at the page width and cuts it every pageHeight / lineHeight
 * lines.
 */
public class PageSpitterHelper {

    private final int pageWidth;
    private final int linesPerPage;
    private final List<String> pages = new ArrayList<>();
    private PageSpitterCallback callback;

    public PageSpitterHelper(int pageWidth, int pageHeight, int lineHeight) {
        this.pageWidth = pageWidth;
        // Whole lines only, never fewer than one. A height of 1000 with 48-pixel lines gives 20
        // lines per page; a line taller than the page still gives 1.
        this.linesPerPage = Math.max(1, pageHeight / lineHeight);
    }

    public void setPageSpitterCallback(PageSpitterCallback callback) {
        this.callback = callback;
    }

    public List<String> getPages() {
        return pages;
    }

    /**
     * Splits the text into pages, then reports onFinish on the main thread.
     */
    public void append(String text, TextPaint paint) {
        callback.onStart();
        StaticLayout layout = new StaticLayout(text, paint, pageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int lines = layout.getLineCount();
        for (int first = 0; first < lines; first += linesPerPage) {
            int last = Math.min(first + linesPerPage, lines) - 1;
            pages.add(text.substring(layout.getLineStart(first), layout.getLineEnd(last)));
        }
        // onFinish is posted even when append runs on the main thread, so there it fires only
        // after the current message finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public static interface PageSpitterCallback {

        void onStart();

        void onFinish();
    }
}
