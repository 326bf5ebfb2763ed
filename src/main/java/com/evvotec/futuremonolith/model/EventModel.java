/*
 * Gson model of a page of events. MainAdapter shows each EventInfo, and its collected mark and
 * comment count can be changed locally after parsing.
 */
package com.evvotec.futuremonolith.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of events.
 */
public class EventModel {
    private List<EventInfo> list;

    public List<EventInfo> getList() {
        return list;
    }

    /**
     * One event: its text, its picture and the list style (0..3) it is shown in.
     */
    public static class EventInfo implements Serializable {
        private int id;
        private String title;
        private String digest;
        /**
         * Empty by default, so a missing img key reaches the image loader as "" instead of null.
         */
        private String img = "";
        private String author;
        private String content;
        /**
         * Turned into display text by DataUtils.getHappenDate in MainAdapter.
         */
        private long happenDate;
        private boolean collected;
        private int commentCount;
        /**
         * Picks the row layout in MainAdapter: 1, 2 and 3 each have their own layout, and any
         * other value uses the first.
         */
        private int style;
        /**
         * Shown in the list with a leading hash.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDigest() {
            return digest;
        }

        public String getImg() {
            return img;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public long getHappenDate() {
            return happenDate;
        }

        public boolean isCollected() {
            return collected;
        }

        /**
         * Only collected and commentCount have setters; every other field stays as parsed.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getStyle() {
            return style;
        }

        public String getType() {
            return type;
        }
    }
}
