package com.evvotec.futuremonolith.ui.reader.recently;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.RecentlyModel;

import java.util.List;

/**
 * View contract for the recently-read list; the presenter calls setDatas once per successfully
 * loaded page.
 */
public interface IRecentlyView extends IBaseView {

    void setDatas(List<RecentlyModel.RecentlyInfo> bookInfos);

    /**
     * Ends the loading, the pull and the load-more when a request ends without usable data.
     */
    void dismiss();
}
