/*
 * Shows a private conversation with one other user and lets the current user send messages to
 * them. initPresenter picks the recipient from one of three intent extras, builds the adapter and
 * the pull-to-refresh frame, and requests the newest page through ChatPresenter. Answers come back
 * through setDatas, which prepends each page and remembers a mark for the next older page. Pulling
 * down requests that page, and an empty page disables further pulls. After a successful send the
 * presenter calls refresh, which clears everything and reloads from the newest page.
 */
package com.evvotec.futuremonolith.ui.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.model.ChatListModel;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.widget.header.GifHeaderView;
import com.socks.library.KLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter> implements IChatView {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    ListView mListView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.edt_chat)
    EditText mEdtChat;
    @Bind(R.id.tv_send)
    TextView mTvSend;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new ChatPresenter(this, this);
        mPresenter.init();

        mTvTitle.setText("私信");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The three extras set the recipient differently: a notice entry addresses its fromUser
        // and a chat entry its user's phone. A bare UserInfo is addressed by its phone and wrapped
        // in a new ChatInfo so the adapter can show the partner's avatar. With none of the three,
        // token, to and chatInfo stay null.
        if (getIntent().hasExtra("extra_chat_info_notice")) {
            chatInfo = (ChatModel.ChatInfo) getIntent().getSerializableExtra("extra_chat_info_notice");
            token = DataUtils.getToken();
            to = chatInfo.getFromUser();
            mTvTitle.setText(chatInfo.getUser().getNickname());
        } else if (getIntent().hasExtra("extra_chat_info")) {
            chatInfo = (ChatModel.ChatInfo) getIntent().getSerializableExtra("extra_chat_info");
            token = DataUtils.getToken();
            to = chatInfo.getUser().getPhone();
            mTvTitle.setText(chatInfo.getUser().getNickname());
        } else if (getIntent().hasExtra("userinfo")) {
            token = DataUtils.getToken();
            UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
            to = userInfo.getPhone();
            chatInfo = new ChatModel.ChatInfo();
            chatInfo.setUser(userInfo);
            mTvTitle.setText(userInfo.getNickname());
        }
        mAdapter = new ChatAdapter(this, new ArrayList<ChatAdapter.ChatBean>(), chatInfo);
        mListView.setAdapter(mAdapter);

        //下拉刷新
        GifHeaderView header = new GifHeaderView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Pull-down goes through loadFirst, which sends the current mask as the mark, so it
        // fetches the page before the rows already shown.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirst();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once an empty page has arrived the frame refuses to start a pull until refresh
                // resets notMore.
                if (notMore)
                    return false;

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        loadFirst();

        mEdtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the field holds at least one character, spaces
                // included; the trimmed check in onClick catches whitespace-only input.
                if (s.length() > 0) {
                    mTvSend.setVisibility(View.VISIBLE);
                } else {
                    mTvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                if (TextUtils.isEmpty(mEdtChat.getText().toString().trim())) {
                    showMessage("私信不能为空！");
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                    mPresenter.send(token, to, mEdtChat.getText().toString().trim());
                    mEdtChat.setText("");
                }

                break;
            default:
                break;
        }
    }

    int page = 0;
    boolean isEnd = false;
    InputMethodManager imm;
    ChatModel.ChatInfo chatInfo;
    String token;
    String to;
    ChatAdapter mAdapter;

    /**
     * Mark sent with each list request: empty asks for the newest page, otherwise it is the id
     * taken from the last page received.
     */
    String mask = "";


    /**
     * 首次加载
     */
    private void loadFirst() {
        page = 0;
        isEnd = false;
        showLoading();
        // Requests up to 20 messages; an empty mask makes ChatPresenter treat this as a new
        // newest-page request and discard answers to earlier ones.
        mPresenter.getChats(token, to, mask, 20);
    }

    /**
     * False until the first answer after a load or refresh has scrolled the list to its last row.
     */
    boolean moveLast = false;

    @Override
    public void setDatas(final List<ChatListModel.ChatSampleInfo> chatInfos) {
        mPtrFrame.refreshComplete();
        dismissLoading();

        if (chatInfos.size() > 0) {
            //排序
            List<ChatListModel.ChatSampleInfo> chatSampleInfos = DataUtils.paiXu(chatInfos);

            mAdapter.addMoreDatas(chatSampleInfos);
            // The id of the first item after DataUtils.paiXu becomes the mark for the next pull.
            mask = chatSampleInfos.get(0).getId() + "";
            KLog.e("数据id" + mask);

            //将ListView移动到上面加载的数据的最后一条
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after the list has laid out the prepended rows. Selecting
                    // index chatInfos.size() keeps the rows seen before the pull in view; e.g. 20
                    // new rows put the old first row at index 20.
                    mListView.setSelection(chatInfos.size());
                }
            });

        } else {
            // An empty mask means this was the newest page, so an empty conversation shows no
            // notice.
            if (!TextUtils.isEmpty(mask)) {
                showMessage("没有更多记录了");
            }
            notMore = true;
        }

        // Only the first answer after a load scrolls to the bottom, e.g. 20 rows selects index 19;
        // later pulls keep the position set above.
        if (!moveLast) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    //第一次初始化将listview移动到最后
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
            });
            moveLast = true;
        }
    }



    boolean notMore = false;



    @Override
    public void refresh() {
        // Clearing mask makes the next request a newest-page one, and clearing moveLast scrolls to
        // the newest message again once it arrives.
        moveLast = false;
        mask = "";
        notMore = false;
        mAdapter.clear();

        loadFirst();
    }

    @Override
    public void dissmiss() {
        mPtrFrame.refreshComplete();
        dismissLoading();
    }
}
