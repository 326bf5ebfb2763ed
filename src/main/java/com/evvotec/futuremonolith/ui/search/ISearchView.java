/*
 * View side of the search screen, which receives TestModel items to show.
 */
package com.evvotec.futuremonolith.ui.search;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.TestModel;

import java.util.List;

public interface ISearchView extends IBaseView {
    void setDatas(List<TestModel> items);
}
