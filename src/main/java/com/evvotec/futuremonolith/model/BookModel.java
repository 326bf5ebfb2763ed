/*
 * Gson fills these from the server's book page. BookInfo implements Serializable, so a whole book
 * can be put into extras or stored.
 */
package com.evvotec.futuremonolith.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of books.
 */
public class BookModel {
    private List<BookInfo> list;

    public List<BookInfo> getList() {
        return list;
    }

    /**
     * One book: its description and the URL of the zip that holds its text.
     */
    public static class BookInfo implements Serializable {
        private int id;
        private String title;
        private String author;
        private String translator;
        private String intro;
        /**
         * Starts as an empty string, so a book whose JSON has no img key gives "" instead of null
         * to the image loaders.
         */
        private String img = "";
        /**
         * URL of the zip that holds the book's text.
         */
        private String zip;
        private boolean collected;
        private int commentCount;
        private long createTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getTranslator() {
            return translator;
        }

        public String getIntro() {
            return intro;
        }

        public String getImg() {
            return img;
        }

        public String getZip() {
            return zip;
        }

        public boolean isCollected() {
            return collected;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * The comment count is the only field that can be changed after parsing; every other field
         * stays as the server sent it.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
