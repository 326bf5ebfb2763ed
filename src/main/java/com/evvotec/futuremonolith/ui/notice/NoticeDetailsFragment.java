/*
 * Shows one notice in a fragment by reading it back from the fragment arguments in onViewCreated
 * and filling the time and content views. The bundle given to getInstance must carry a
 * serializable NoticeModel.NoticeInfo under "EXTRA_NOTICE_INFO", because onViewCreated uses it
 * directly.
 */
package com.evvotec.futuremonolith.ui.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseFragment;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.model.NoticeModel;
import com.evvotec.futuremonolith.utils.DataUtils;

/**
 * One notice ("EXTRA_NOTICE_INFO"): its time and its HTML content; the host shows the title.
 */
public class NoticeDetailsFragment extends BaseFragment<BasePresenter> {

    public static Fragment getInstance(Bundle bundle) {
        Fragment mFragment = new NoticeDetailsFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_notice_details;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments here are the bundle set in getInstance; Html.fromHtml then turns the
        // content's HTML markup into styled text instead of showing the tags.
        NoticeModel.NoticeInfo noticeInfo = (NoticeModel.NoticeInfo) getArguments().getSerializable("EXTRA_NOTICE_INFO");
        ((TextView) view.findViewById(R.id.tv_notice_time)).setText(DataUtils.getDetailTime(noticeInfo.getCreateTime()));
        ((TextView) view.findViewById(R.id.tv_notice_content)).setText(Html.fromHtml(noticeInfo.getContent()));
    }
}
