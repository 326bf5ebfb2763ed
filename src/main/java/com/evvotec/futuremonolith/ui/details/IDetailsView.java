/*
 * Callbacks a details screen implements to show event info, set its collect state and hide
 * loading.
 */
package com.evvotec.futuremonolith.ui.details;

import com.evvotec.futuremonolith.base.IBaseView;
import com.evvotec.futuremonolith.model.EventModel;

public interface IDetailsView extends IBaseView {
    void upDateView(EventModel.EventInfo model);

    void setCollect(boolean state);

    void dismissLoading();
}
