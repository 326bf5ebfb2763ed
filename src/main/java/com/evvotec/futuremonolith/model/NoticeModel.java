/*
 * Gson model of a page of notices. id and createTime are parsed from the JSON, but only the title,
 * text and creation time can be read back.
 */
package com.evvotec.futuremonolith.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of notices.
 */
public class NoticeModel {
    private List<NoticeInfo> list;

    public List<NoticeInfo> getList() {
        return list;
    }

    /**
     * One notice: a title and its text.
     */
    public static class NoticeInfo implements Serializable {
        private int id;
        private String title;
        private String content;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
