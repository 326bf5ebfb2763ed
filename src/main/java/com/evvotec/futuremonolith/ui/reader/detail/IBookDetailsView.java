/*
 * Lets the details presenter show a fetched book, hide loading, or open the reader with a book.
 */
package com.evvotec.futuremonolith.ui.reader.detail;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.BookModel;

public interface IBookDetailsView extends IBaseView {

    void upDateView(BookModel.BookInfo bookInfo);

    void dismissLoading();

    void goReader(BookModel.BookInfo bookInfo);
}
