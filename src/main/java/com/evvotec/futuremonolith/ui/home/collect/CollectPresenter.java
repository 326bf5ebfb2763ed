/*
 * Backs the collection list: it fetches pages of collected events from the service and opens an
 * event's details, or the login screen when no user info is stored. A request for page 0 starts a
 * new refresh count, and an answer reaches the view only if no newer refresh began after its
 * request was sent.
 */
package com.evvotec.futuremonolith.ui.home.collect;

import android.content.Context;
import android.content.Intent;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.details.DetailsActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class CollectPresenter extends BasePresenter<ICollectView> {

    public CollectPresenter(Context context, ICollectView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void onItemClick( EventModel.EventInfo info) {
        // With no stored user info, the login screen opens instead of the details.
        if(DataUtils.getUserInfo() == null){
            context.startActivity(new Intent(context, LoginRegisterActivity.class));
        }else {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("extra_eventinfo", info);
            context.startActivity(intent);
        }
    }

    /**
     * Counts the requests for a first page. An answer to a request sent before the latest of them
     * is dropped, so a late page of the list shown before a refresh never reaches the view.
     */
    private int refreshes;

    public void getCollections(int page, int defaultPageSize) {
        // Later pages keep the current count, so their answers are dropped once a new refresh
        // starts; for example, a load-more sent at count 1 is ignored if a pull raises the count
        // to 2 before it answers.
        if (page == 0) {
            refreshes++;
        }
        final int refresh = refreshes;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", DataUtils.getToken());
        // start is an item offset, so page 2 with size 20 sends start 40.
        params.put("start", page * defaultPageSize + "");
        params.put("size", defaultPageSize + "");
        PostRequest<BaseModel<EventModel>> request =
                OkGo.<BaseModel<EventModel>>post("https://app-service.example/fm/event/listCollection.do").tag(this)
                        .params(params);
        request.execute(new JsonCallback<BaseModel<EventModel>>() {
            @Override
            public void onSuccess(Response<BaseModel<EventModel>> response) {
                if (refresh != refreshes) {
                    return;
                }
                // On a failure code the view receives no data, ends its loading and the reason is
                // shown.
                if (DataUtils.isSuccess(response.body().getCode())) {
                    iView.setDatas(response.body().getResponse().getList());
                } else {
                    iView.dissmiss();
                    DataUtils.showError(context, response.body().getReason());
                }
            }

            @Override
            public void onError(Response<BaseModel<EventModel>> response) {
                super.onError(response);
                // A stale error is ignored as well, so it cannot roll back the page counter of the
                // newer refresh.
                if (refresh == refreshes) {
                    iView.dissmiss();
                }
            }
        });
    }
}
