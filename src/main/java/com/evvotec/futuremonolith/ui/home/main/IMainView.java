package com.evvotec.futuremonolith.ui.home.main;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.EventModel;

import java.util.List;

public interface IMainView extends IBaseView{
    /**
     * Receives one page as the server returned it.
     */
    void setDatas(List<EventModel.EventInfo> eventInfodata);
    /**
     * Ends loading, the pull and load-more after a failure code or a failed request; the page
     * asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
