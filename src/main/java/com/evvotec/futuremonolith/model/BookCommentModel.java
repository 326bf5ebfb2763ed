package com.evvotec.futuremonolith.model;

import java.util.List;

/**
 * A page of comments on a book.
 */
public class BookCommentModel {
    private List<CommentInfo> list;

    public List<CommentInfo> getList() {
        return list;
    }

    /**
     * One comment: its author, its text and its likes ("bang").
     */
    public static class CommentInfo {
        private int id;
        private UserInfo user;
        private String content;
        private int bang;
        private boolean myBang;
        private long updateTime;

        public int getId() {
            return id;
        }

        public UserInfo getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public int getBang() {
            return bang;
        }

        public void setBang(int bang) {
            this.bang = bang;
        }

        public boolean isMyBang() {
            return myBang;
        }

        public void setMyBang(boolean myBang) {
            this.myBang = myBang;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
