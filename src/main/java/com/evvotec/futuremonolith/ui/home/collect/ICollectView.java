package com.evvotec.futuremonolith.ui.home.collect;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.EventModel;

import java.util.List;

public interface ICollectView extends IBaseView{

    /**
     * Receives one page of results as the server returned them, before any filtering.
     */
    void setDatas(List<EventModel.EventInfo> eventInfodata);

    /**
     * Called when a collection request fails or answers a failure code: ends the pull and
     * load-more, and the page asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
