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
     * Hides loading after a failure code.
     */
    void dissmiss();
}
