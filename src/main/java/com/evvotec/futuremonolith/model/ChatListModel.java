package com.evvotec.futuremonolith.model;

import java.util.List;

/**
 * A page of messages of one conversation.
 */
public class ChatListModel {
    private List<ChatSampleInfo> list;

    public List<ChatSampleInfo> getList() {
        return list;
    }

    /**
     * One message: its sender, its receiver's phone and its text.
     */
    public static class ChatSampleInfo {
        private int id;
        private String toUser;
        private long createTime;
        private String content;
        private UserInfo user;

        public int getId() {
            return id;
        }

        public String getToUser() {
            return toUser;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public UserInfo getUser() {
            return user;
        }
    }
}
