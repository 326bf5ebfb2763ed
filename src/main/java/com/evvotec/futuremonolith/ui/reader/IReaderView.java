/*
 * View the reader presenter tells whether the current book is collected.
 */
package com.evvotec.futuremonolith.ui.reader;

import com.evvotec.futuremonolith.base.IBaseView;

public interface IReaderView extends IBaseView {
    void setCollect(boolean isCollect);
}
