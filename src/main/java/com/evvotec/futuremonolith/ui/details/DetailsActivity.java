/*
 * Shows one event received as an intent extra, lets the user collect it, comment on it and share
 * it, and switches between a day and a night reading style. init reads the extra and, for a
 * logged-in user, asks DetailsPersenter for fresh data that comes back through upDateView; without
 * a user, upDateView renders the extra directly. Collect and uncollect requests go through the
 * presenter, and only its success callback changes isCollected via setCollect. The night style is
 * kept in the "reader_style" preference and reapplied on the next open. Share callbacks and the
 * comment screen's result both return through onActivityResult.
 */
package com.evvotec.futuremonolith.ui.details;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.ui.pinglun.PingLunActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.evvotec.futuremonolith.widget.richtext.ImageFixCallback;
import com.evvotec.futuremonolith.widget.richtext.ImageHolder;
import com.evvotec.futuremonolith.widget.richtext.OnImageClickListener;
import com.evvotec.futuremonolith.widget.richtext.OnURLClickListener;
import com.evvotec.futuremonolith.widget.richtext.RichText;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.List;

public class DetailsActivity extends BaseActivity<DetailsPersenter> implements IDetailsView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_pinlun)
    ImageView mIvPinlun;
    @Bind(R.id.iv_fav)
    ImageView mIvFav;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.iv_style)
    ImageView mIvStyle;
    @Bind(R.id.v_top_line)
    View mLine1;
    @Bind(R.id.v_bottom_line)
    View mLine2;
    @Bind(R.id.ll_root_layout)
    LinearLayout mRootView;
    @Bind(R.id.ll_bottom_tool_bar)
    LinearLayout mBottomLayout;
    @Bind(R.id.ivBi)
    ImageView mIvBi;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_des)
    TextView mTvDes;

    @Bind(R.id.tv_pinglun_count)
    TextView mPinglunCount;

    /**
     * Mirrors the server's collect state. onClick reads it to choose collect or unCollect, and it
     * changes only through setCollect.
     */
    boolean isCollected = false;
    /**
     * Starts false because the layout opens in the day colours. changeStyle flips it and writes it
     * to the preference.
     */
    boolean isNight = false;
    /**
     * The event shown on this screen, taken from the intent. Later server data only updates its
     * collected flag and comment count.
     */
    EventModel.EventInfo eventInfo;
    /**
     * Created anew by each showShareDialog call; umShareListener shows and closes whichever
     * instance was created last.
     */
    private ProgressDialog dialog;

    /**
     * Filled once in init from the event and reused by every share option in the sheet.
     */
    UMImage shareImage;
    String shareTitle;
    String shareText;
    String shareUrl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

        // The presenter is built with this activity as both its context and its view, before
        // mPresenter.init() runs.
        mPresenter = new DetailsPersenter(this,this);
        mPresenter.init();
    }

    @Override
    public void init() {
        // The extra holds the event opened from another screen; the comment screen is later sent
        // the same object under the same key.
        eventInfo = (EventModel.EventInfo) getIntent().getSerializableExtra("extra_eventinfo");
        // An id of 0 shows a message and closes the screen without loading anything.
        if(eventInfo.getId()==0){
            showMessage("该事件或已被管理员删除");
            finish();
        }else {
            shareTitle = eventInfo.getTitle();
            shareText = eventInfo.getDigest();
            shareUrl = "https://app.example/fm/page/shareEvent?id=" + eventInfo.getId();
            shareImage = new UMImage(mActivity, eventInfo.getImg());
            // The loading indicator is dismissed by upDateView on success, or by the presenter's
            // failure paths.
            showLoading();
            // A logged-in user's request includes the token, so the response carries that user's
            // collect state and current comment count. Without a user, the extra is rendered as it
            // is.
            if (DataUtils.getUserInfo()!=null)
                mPresenter.getEvent(eventInfo.getId());
            else
                upDateView(eventInfo);
            // isNight is still false here, so a single changeStyle call switches the screen to
            // night and matches the stored preference.
            if(Remember.getBoolean("reader_style",false)){
                changeStyle();
            }
        }
    }

    @OnClick({R.id.iv_back,R.id.iv_pinlun,R.id.iv_fav,R.id.iv_share,R.id.iv_style,R.id.titleBar})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pinlun:
                // Commenting requires a user; without one the login screen opens and nothing else
                // happens.
                if(DataUtils.getUserInfo()==null){
                    startActivity(new Intent(mActivity, LoginRegisterActivity.class));
                    return;
                }
                Intent mIntent = new Intent(DetailsActivity.this,PingLunActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("extra_eventinfo",eventInfo);
                mIntent.putExtras(mBundle);
                // Request code 4 is the one onActivityResult checks to take the new comment count.
                startActivityForResult(mIntent,4);
                break;
            case R.id.iv_fav:
                if(DataUtils.getUserInfo()==null){
                    startActivity(new Intent(mActivity, LoginRegisterActivity.class));
                    return;
                }
                // The icon does not change here; it waits for the presenter's success callback, so
                // a failed request leaves the state as it was.
                if(isCollected)
                    mPresenter.unCollect(eventInfo.getId());
                else
                    mPresenter.collect(eventInfo.getId());
                break;
            case R.id.iv_share:
                showShareDialog(mActivity);
                break;
            case R.id.iv_style:
                changeStyle();
                break;
        }
    }

    /**
     * Flips between the two colour and icon sets and stores the new value under "reader_style".
     * Each branch sets every themed view, so the two sets stay complete.
     */
    private void changeStyle() {
        if(isNight){
            mRootView.setBackgroundColor(getResources().getColor(R.color.bg_default));
            mTvDes.setTextColor(getResources().getColor(R.color.detail_text_color_deep));
            mTvTitle.setTextColor(getResources().getColor(R.color.detail_text_color));
            mTvTime.setTextColor(getResources().getColor(R.color.detail_text_color));
            mTvName.setTextColor(getResources().getColor(R.color.detail_text_color));
            mLine1.setBackgroundColor(getResources().getColor(R.color.detail_line));
            mLine2.setBackgroundColor(getResources().getColor(R.color.detail_line));

            mIvBi.setImageResource(R.mipmap.pen_black_xxxh);
            mIvBack.setImageResource(R.mipmap.ic_back_normal);
            mIvPinlun.setImageResource(R.mipmap.ic_pinglun);
            mIvShare.setImageResource(R.mipmap.ic_share_nomal);
            mIvStyle.setImageResource(R.mipmap.ic_style_normal);

            isNight=false;
            Remember.putBoolean("reader_style",false);
        }else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.detail_text_color));
            mTvDes.setTextColor(getResources().getColor(R.color.detail_text_color_night));
            mTvTitle.setTextColor(getResources().getColor(R.color.detail_text_color_night));
            mTvTime.setTextColor(getResources().getColor(R.color.detail_text_color_night));
            mTvName.setTextColor(getResources().getColor(R.color.detail_text_color_night));
            mLine1.setBackgroundColor(getResources().getColor(R.color.detail_line_night));
            mLine2.setBackgroundColor(getResources().getColor(R.color.detail_line_night));

            mIvBi.setImageResource(R.mipmap.pen_white_xxxh);
            mIvBack.setImageResource(R.mipmap.ic_back_night);
            mIvPinlun.setImageResource(R.mipmap.ic_pinglun_night);
            mIvShare.setImageResource(R.mipmap.ic_share_night);
            mIvStyle.setImageResource(R.mipmap.ic_style_night);

            isNight=true;
            Remember.putBoolean("reader_style",true);
        }
        // The favourite icon depends on both the style and the collect state, so it is set after
        // isNight has flipped. For example, night plus collected gives ic_fav_night. This choice
        // must match setCollect.
        if(isNight)
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_night:R.mipmap.ic_hreat_night);
        else
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_normal:R.mipmap.ic_hreat_normal);
    }

    @Override
    public void setCollect(boolean isCollect) {
        // Uses the same four-way icon choice as changeStyle, so a collect result in either style
        // shows the right icon.
        isCollected = isCollect;
        if(isNight)
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_night:R.mipmap.ic_hreat_night);
        else
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_normal:R.mipmap.ic_hreat_normal);
    }

    @Override
    public void upDateView(EventModel.EventInfo eventInfo) {
        // Only the collected flag and comment count are copied into the held event; title, author,
        // date and content still come from the intent extra. When the argument is the held event
        // itself, the copies change nothing.
        this.eventInfo.setCollected(eventInfo.isCollected());
        this.eventInfo.setCommentCount(eventInfo.getCommentCount());
        dismissLoading();
        // Fades the bottom tool bar from fully transparent to opaque over 200 ms once the data is
        // in.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomLayout, View.ALPHA,0,1);
        objectAnimator.setDuration(200);
        objectAnimator.start();

        mTvTitle.setText(this.eventInfo.getTitle());
        mTvTime.setText(DataUtils.getDetailTime(this.eventInfo.getHappenDate()));
        mTvName.setText(this.eventInfo.getAuthor());
        mPinglunCount.setVisibility(View.VISIBLE);
        // The count is concatenated with an empty string so setText gets a String; for example, 12
        // becomes "12".
        mPinglunCount.setText(this.eventInfo.getCommentCount()+"");
        // Goes through setCollect so the icon matches both the new flag and the current style.
        setCollect(this.eventInfo.isCollected());
        RichText.from(this.eventInfo.getContent(),true)
                .setFixHTag(true)
                .autoFix(true)//防止图片大时内存溢出
                .async(true)//文本解析耗时长时可尝试异步解析，避免文本过长导致的无法回调问题
                .fix(new ImageFixCallback() {
                    @Override
                    public void onFix(ImageHolder holder, boolean imageReady) {
                        // Only images that are not ready yet are adjusted: type 1 gets a fixed 400
                        // by 400 size, and any other type is sized automatically.
                        if (!imageReady) {
                            if(holder.getImageType()==1){
                                holder.setWidth(400);
                                holder.setHeight(400);
                            }else
                                holder.setAutoFix(true);
                        }
                    }
                })
                .imageClick(new OnImageClickListener() {
                    //图片的点击事件，自行配置查看大图
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {

                    }
                })
                .urlClick(new OnURLClickListener() {
                    // Links in the content open in whatever app handles ACTION_VIEW for the URI;
                    // a link no app handles does nothing. Returning true marks the click as handled.
                    @Override
                    public boolean urlClicked(String url) {
                        Uri uri = Uri.parse(url);
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }).placeHolder(R.drawable.image_holder)
                .error(R.drawable.image_holder)
                .into(mTvDes);
    }

    /**
     * Shows the progress dialog when a share starts and closes it on success, error or cancel,
     * each with a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA t) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity, " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);

            Toast.makeText(mActivity, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    private void showShareDialog(Activity activity) {
        // A new progress dialog is made on each open of the sheet, before any share option can
        // start the listener.
        dialog = new ProgressDialog(this);
        dialog.setMessage("分享中,请稍后...");
        final AlertDialog alertDialog = new AlertDialog.Builder(activity,R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The sheet layout is put into the dialog's window after show(), then sized and placed.
        window.setContentView(R.layout.dialog_share_layout_noweibo);
        // The sheet spans the full width at the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // The first four items share the same title, text, image and URL to a different
        // SHARE_MEDIA target, with umShareListener reporting the outcome.
        window.findViewById(R.id.item_01).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener,shareTitle,shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_02).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN, umShareListener,shareTitle,shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_03).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.SINA, umShareListener,shareTitle,shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_04).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.QQ, umShareListener,shareTitle,shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        // Copies only the share URL to the clipboard.
        window.findViewById(R.id.item_05).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataUtils.copyToClipBoard(mActivity, shareUrl);
                alertDialog.dismiss();
            }
        });
        // Sends the URL as plain text through the system share chooser.
        window.findViewById(R.id.item_06).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                sendIntent.setType("text/plain");
                mActivity.startActivity(sendIntent);
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when it is RESULT_OK and came from the comment screen (request 4).
        // A missing "reader_count" extra gives 0.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                resetCount(data.getIntExtra("reader_count", 0));
            }
        }
        // Every result is passed on to the share library, whatever its request code, so share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Updates both the held event and the label, so a later collect or redraw sees the same count.
     */
    private void resetCount(int count) {
        eventInfo.setCommentCount(count);
        mPinglunCount.setText(count+"");
    }
}
