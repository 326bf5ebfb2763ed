package com.evvotec.futuremonolith.model;

/**
 * The user's counters: collected events, books read, comments written and unread messages.
 */
public class CountModel {
    private int collectCount;
    private int readCount;
    private int commentCount;
    private int unreadCount;
}
