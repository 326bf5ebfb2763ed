package com.evvotec.futuremonolith.ui.notice;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.NoticeModel;

import java.util.List;

/**
 * View for the notice list; loading state is toggled by the presenter.
 */
public interface INoticeView extends IBaseView {
    void setDatas(List<NoticeModel.NoticeInfo> infos);

    /**
     * Declared here so the presenter can wrap each request in a loading state.
     */
    void showLoading();

    void dismissLoading();

    /**
     * Ends loading, the pull and load-more after a failure code or a failed request; the page
     * asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
