/*
 * Adapts the conversation for the ListView as a list of ChatBean rows: a received message is drawn
 * on the left and a sent one on the right. addMoreDatas turns each page from the server into rows
 * and puts them in front of those already shown, while clear empties the list before a reload.
 * getView inflates and caches a layout per row type, then fills text, bubble pointer, time label
 * and avatar. It hides the time when the previous row falls on the same day.
 */
package com.evvotec.futuremonolith.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.model.ChatListModel;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.evvotec.futuremonolith.widget.triangle.TriangleLeftDrawable;
import com.evvotec.futuremonolith.widget.triangle.TriangleRightDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private List<ChatBean> mData;
    private Context mContext;
    ChatModel.ChatInfo mChatInfo;
    UserInfo userInfo;

    public ChatAdapter(Context context, List<ChatBean> data, ChatModel.ChatInfo chatInfo) {
        this.mContext = context;
        // The list is kept, not copied, so rows added later through addMoreDatas land in the list
        // the caller passed in.
        this.mData = data;
        this.mChatInfo = chatInfo;
        // The current user is read once here and used for the avatar of any sent row that carries
        // no user of its own.
        userInfo = DataUtils.getUserInfo();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the row type makes the list hand getView only recycled views inflated for the
        // same type, so the cached holder matches the layout.
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        ChatBean item = getItem(position);
        if (convertView == null) {
            viewholder = new Viewholder();
            // Only LEFT_TEXT and RIGHT_TEXT have a layout here; the holder is stored as the view's
            // tag so a recycled view skips the lookups.
            switch (item.getType()) {
                case ChatBean.LEFT_TEXT:
                    convertView = View.inflate(mContext, R.layout.item_text_left, null);
                    viewholder.tvTime = convertView.findViewById(R.id.tv_time);
                    viewholder.ivTriangle = convertView.findViewById(R.id.left_triangle);
                    viewholder.tvText = convertView.findViewById(R.id.tv_text_left);
                    viewholder.ivAvatar = convertView.findViewById(R.id.iv_avatar_left);
                    break;
                case ChatBean.RIGHT_TEXT:
                    convertView = View.inflate(mContext, R.layout.item_text_right, null);
                    viewholder.tvTime = convertView.findViewById(R.id.tv_time);
                    viewholder.tvText = convertView.findViewById(R.id.tv_text);
                    viewholder.ivAvatar = convertView.findViewById(R.id.iv_avatar); //アイコン
                    viewholder.ivTriangle = convertView.findViewById(R.id.right_triangle); //背景

                    break;
            }
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        switch (item.getType()) {
            case ChatBean.LEFT_TEXT: //相手
                viewholder.tvText.setText(item.getText());
                viewholder.ivTriangle.setImageDrawable(new TriangleLeftDrawable(Color.parseColor("#ffffff")));
                break;
            case ChatBean.RIGHT_TEXT: //自分
                viewholder.tvText.setText(item.getText());
                viewholder.ivTriangle.setImageDrawable(new TriangleRightDrawable(Color.parseColor("#d9ded4")));
                break;
        }
        // Today's messages show hours and minutes via DataUtils.getHHMM, older ones month and day
        // via DataUtils.getMMDD.
        if (DateUtils.isToday(item.getTime())) {
            viewholder.tvTime.setText(DataUtils.getHHMM(item.getTime()));
        } else {
            viewholder.tvTime.setText(DataUtils.getMMDD(item.getTime()));
        }

        // A row's own user wins. Otherwise a received row uses the partner from the chat info when
        // both it and its user exist, and a sent row uses the current user.
        if (item.getUser() != null) {
            ImageLoadHelper.getInstance().loadUserAvatarImage(mContext, viewholder.ivAvatar, item.getUser().getHeadImg());
        } else {
            if (item.getType() == ChatBean.LEFT_TEXT) {
                if (mChatInfo != null)
                    if (mChatInfo.getUser() != null)
                        ImageLoadHelper.getInstance().loadUserAvatarImage(mContext, viewholder.ivAvatar, mChatInfo.getUser().getHeadImg());
            } else {
                ImageLoadHelper.getInstance().loadUserAvatarImage(mContext, viewholder.ivAvatar, userInfo.getHeadImg());
            }
        }

        // 前のメッセージと同じ日なら時間を隠す
        viewholder.tvTime.setVisibility(View.VISIBLE);
        try {
            // For the first row mData.get(-1) throws, and the catch leaves the time visible, so
            // the first row always shows its time.
            if (isSameDay(mData.get(position - 1).getTime(), item.getTime())) {
                viewholder.tvTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * 増加
     *
     * @param chatInfos
     */
    public void addMoreDatas(List<ChatListModel.ChatSampleInfo> chatInfos) {
        ArrayList<ChatBean> chats = new ArrayList<>();
        // A message addressed to the current user's phone becomes a left row; anything else
        // becomes a right row.
        for (int i = 0; i < chatInfos.size(); i++) {
            ChatListModel.ChatSampleInfo chatInfo = chatInfos.get(i);
            if (chatInfo.getToUser().equals(DataUtils.getUserInfo().getPhone())) {
                chats.add(new ChatBean(ChatBean.LEFT_TEXT, chatInfo.getCreateTime(), chatInfo.getContent(), chatInfo.getUser()));
            } else {
                chats.add(new ChatBean(ChatBean.RIGHT_TEXT, chatInfo.getCreateTime(), chatInfo.getContent(), chatInfo.getUser()));
            }
        }
        // Inserting the batch at index 0 keeps its internal order and places it above every row
        // already shown.
        mData.addAll(0, chats);
        notifyDataSetChanged();
    }

    /**
     * クリア
     */
    public void clear() {
        // Tells the list at once, so a layout pass before the reload answers finds no rows.
        mData.clear();
        notifyDataSetChanged();
    }

    class Viewholder {
        TextView tvTime, tvText;
        ImageView ivTriangle, ivAvatar;
    }

    /**
     * Formats both millisecond times as year-month-day in the default time zone and compares the
     * strings, e.g. 23:59 and 00:01 of the next day give different days.
     */
    static boolean isSameDay(long time0, long time1) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String day0 = sf.format(time0);
        String day1 = sf.format(time1);
        return day0.equals(day1);
    }

    /**
     * Non-static inner class, so each row needs an adapter instance to exist; addMoreDatas creates
     * them.
     */
    public class ChatBean {

        public static final int LEFT_TEXT = 0;
        public static final int RIGHT_TEXT = 1;

        private long time;
        private int type;
        private String text;
        private UserInfo user;

        public ChatBean(int type, long time, String text, UserInfo user) {
            this.time = time;
            this.type = type;
            this.text = text;
            this.user = user;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }
    }
}
