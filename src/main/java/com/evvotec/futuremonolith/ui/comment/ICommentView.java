package com.evvotec.futuremonolith.ui.comment;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.BookCommentModel;

import java.util.List;

public interface ICommentView extends IBaseView {
    void setDatas(List<BookCommentModel.CommentInfo> list);

    void refresh();

    /**
     * 0 resets the count to the book's value; other values are added.
     */
    void updateCount(int change);

    /**
     * Ends loading, the pull and load-more after a failure code or a failed request; the page
     * asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
