package com.evvotec.futuremonolith.ui.pinglun;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.CommentModel;

import java.util.List;

/**
 * 评论主页
 */
public interface IPingLunView extends IBaseView {

    void setDatas(List<CommentModel.CommentInfo> datas);

    void updateCount(int Count);

    void refresh();

    /**
     * Ends the pull and load-more after a failure code or a failed request; the page
     * asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
