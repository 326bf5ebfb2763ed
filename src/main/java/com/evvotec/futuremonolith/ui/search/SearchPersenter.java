/*
 * Presenter of the search screen. getAllNotice builds a page of twenty sample TestModel entries
 * and hands them to the view, and onItemClick only logs.
 */
package com.evvotec.futuremonolith.ui.search;

import android.content.Context;

import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.model.TestModel;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchPersenter extends BasePresenter<ISearchView> {

    public SearchPersenter(Context context, ISearchView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void onItemClick(TestModel noticeInfo) {
        KLog.e("私信他");
    }

    public void getAllNotice(int page, int defaultPageSize) {
        List<TestModel> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TestModel n = new TestModel();
            // Entries are numbered page*20+i, so page 2 gives 40 to 59, each after a fixed prefix.
            n.setTitle("小王" + (page * 20 + i));
            n.setIntroduction("干得漂亮" +  (page * 20 + i));
            items.add(n);
        }
        iView.setDatas(items);
    }

    public void search(String key) {
    }
}
