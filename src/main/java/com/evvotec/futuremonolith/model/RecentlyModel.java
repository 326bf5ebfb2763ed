package com.evvotec.futuremonolith.model;

import java.util.List;

/**
 * A page of the books the user read lately.
 */
public class RecentlyModel {
    private List<RecentlyInfo> list;

    public List<RecentlyInfo> getList() {
        return list;
    }

    /**
     * One reading record: the book and when it was read.
     */
    public static class RecentlyInfo {
        private int id;
        private BookModel.BookInfo book;
        private long createTime;

        public BookModel.BookInfo getBook() {
            return book;
        }
    }
}
