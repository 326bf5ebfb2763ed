package com.evvotec.futuremonolith.ui.reader.all;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.BookModel;

import java.util.List;

/**
 * Fragment side of the book list.
 */
public interface IAllBookView extends IBaseView {
    /**
     * Receives one page of at most the requested size.
     */
    void setDatas(List<BookModel.BookInfo> list);
    /**
     * Hides loading and ends the pull and the load-more when a request ends without usable data.
     */
    void dismiss();

}
