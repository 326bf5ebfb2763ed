package com.evvotec.futuremonolith.model;

import java.util.List;

/**
 * A page of comments on a book; each comment is the one an event has.
 */
public class BookCommentModel {
    private List<CommentInfo> list;

    public List<CommentInfo> getList() {
        return list;
    }

    public static class CommentInfo extends CommentModel.CommentInfo {
    }
}
