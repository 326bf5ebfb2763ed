package com.evvotec.futuremonolith.ui.chat;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.ChatListModel;

import java.util.List;

public interface IChatView extends IBaseView {
    /**
     * Receives one page of messages. An empty list means no more.
     */
    void setDatas(List<ChatListModel.ChatSampleInfo> chatInfos);

    /**
     * Reloads the conversation from the newest page.
     */
    void refresh();

    /**
     * Ends loading and the pull after a failure code or a failed request.
     */
    void dissmiss();
}
