package com.evvotec.futuremonolith.ui.messge;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.ChatModel;

import java.util.List;

/**
 * View for the chat list; the presenter pushes each loaded page into it.
 */
public interface IMessageView extends IBaseView {
    /**
     * Receives one page of chats per request, which the view either replaces the list with or
     * appends.
     */
    void setDatas(List<ChatModel.ChatInfo> chatInfos);

    /**
     * Ends loading, the pull and load-more after a failure code or a failed request; the page
     * asked for is asked for again by the next load-more.
     */
    void dissmiss();
}
