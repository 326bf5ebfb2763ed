package com.evvotec.futuremonolith.ui.reader.fav;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.BookModel;

import java.util.List;

public interface IBookFavView extends IBaseView {
    /**
     * Receives one page of collected books, and the view tracks the page number.
     */
    void setDatas(List<BookModel.BookInfo> list);
    /**
     * Ends the pull and the load-more when a request ends without usable data.
     */
    void dismiss();
}
