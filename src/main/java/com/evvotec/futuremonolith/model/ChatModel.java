/*
 * Gson model of the user's conversation list. Each ChatInfo is Serializable and has setters for
 * its user and read flag, so a row can be changed in place after parsing.
 */
package com.evvotec.futuremonolith.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's conversations, one row per peer.
 */
public class ChatModel {
    private List<ChatInfo> list;

    public List<ChatInfo> getList() {
        return list;
    }

    /**
     * One conversation: the peer, the last message and how many are unread.
     */
    public static class ChatInfo implements Serializable {
        private String fromUser;
        private UserInfo user;
        private String content;
        /**
         * unreadCount comes only from the server. hasRead is a separate flag with a setter, so
         * marking a row read leaves this count as parsed.
         */
        private int unreadCount;
        private long createTime;
        private boolean hasRead;

        public String getFromUser() {
            return fromUser;
        }

        public UserInfo getUser() {
            return user;
        }

        /**
         * The peer can be replaced after parsing, for example with a fuller UserInfo.
         */
        public void setUser(UserInfo user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }
    }
}
