/*
 * A row in LitePal's local table recording how far one book has been read. The no-argument
 * constructor lets LitePal build rows when loading. The other constructor stamps createTime with
 * the current time in milliseconds.
 */
package com.evvotec.futuremonolith.model;

import org.litepal.crud.DataSupport;

/**
 * The reading position of one book, kept in the local database.
 */
public class BookReader extends DataSupport {
    private String author;
    private int bookId;
    /**
     * The page reached, read together with bookTotalPage below. Both have setters, so one row can
     * be updated as reading goes on.
     */
    private int bookIndexPage;
    private String title;
    private int bookTotalPage;
    private long createTime;

    public BookReader() {
    }

    public BookReader(String author, int bookId, int bookIndexPage, String title, int bookTotalPage) {
        this.author = author;
        this.bookId = bookId;
        this.bookIndexPage = bookIndexPage;
        this.title = title;
        this.bookTotalPage = bookTotalPage;
        this.createTime = System.currentTimeMillis();
    }

    public int getBookId() {
        return bookId;
    }

    public int getBookIndexPage() {
        return bookIndexPage;
    }

    public void setBookIndexPage(int bookIndexPage) {
        this.bookIndexPage = bookIndexPage;
    }

    public int getBookTotalPage() {
        return bookTotalPage;
    }

    public void setBookTotalPage(int bookTotalPage) {
        this.bookTotalPage = bookTotalPage;
    }

    /**
     * Lets an existing row take a new timestamp, for example System.currentTimeMillis(), before it
     * is saved again.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
