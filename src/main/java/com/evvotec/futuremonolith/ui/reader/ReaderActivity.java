/*
 * Shows one book as swipeable pages, with a bottom toolbar for favourite, comments, share and
 * day/night style. Setup reads the saved page position, sizes the text area, starts the loading
 * animation and reads the book's text file on a background thread. Splitting into pages waits for
 * two events: the text read and the test line height measured. Whichever comes second posts
 * message 0 to mHandler, which splits the text and installs the ReaderPager adapter. Leaving
 * through back saves the current page (1-based) and the page count to the database.
 */
package com.evvotec.futuremonolith.ui.reader;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.BookReader;
import com.evvotec.futuremonolith.ui.comment.CommentActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.DbManager;
import com.evvotec.futuremonolith.utils.FileUtils;
import com.evvotec.futuremonolith.utils.PageSpitterHelper;
import com.evvotec.futuremonolith.utils.Remember;
import com.evvotec.futuremonolith.utils.UIUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @description 阅读页
 */
public class ReaderActivity extends BaseActivity<ReaderPresenter> implements IReaderView {

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.gif_image)
    ImageView loadindView;

    @Bind(R.id.ll_bottom_tool_bar)
    LinearLayout bottomBarLayout;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_fav)
    ImageView mIvFav;
    @Bind(R.id.iv_pinlun)
    ImageView mIvPinlun;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.iv_style)
    ImageView mIvStyle;
    @Bind(R.id.v_bottom_line)
    View mLine2;
    @Bind(R.id.ll_root_layout)
    FrameLayout mRootView;
    @Bind(R.id.tv_pinglun_count)
    TextView mPinglunCount;

    /**
     * Book passed in under "extra_bookinfo". Titles, share data, the comment count and the storage
     * folder all come from it.
     */
    BookModel.BookInfo bookInfo;
    boolean isCollected = false;

    /**
     * Zero-based pager position. It is restored at start and applied once the pages exist, then
     * kept in step with swipes.
     */
    int curPage = 0;
    ReaderPager mAdapter;
    String filePath;

    MyTask myTask;
    MyLoadingTask myLoadingTask;

    ObjectAnimator objectAnimator;


    /**
     * Tracks whether the night palette is shown. It is flipped only by changeStyle, which also
     * persists it under "reader_style".
     */
    boolean isNight = false;

    UMImage shareImage;
    String shareTitle;
    String shareText;
    String shareUrl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reader_page;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new ReaderPresenter(this,this);
        mPresenter.init();
        bookInfo = (BookModel.BookInfo) getIntent().getSerializableExtra("extra_bookinfo");
        // A stored reading record takes priority over the intent's BOOK_CURRENT extra.
        List<BookReader> bookReaders = DbManager.getInstance().getReaderBook(bookInfo.getId());
        if(bookReaders!=null&&bookReaders.size()>0){

            // Stored pages are 1-based, because onBackPressed saves getCurrentItem()+1. A stored 5
            // therefore reopens at pager position 4.
            curPage = bookReaders.get(0).getBookIndexPage()-1;
        }else {

            curPage = getIntent().getIntExtra("BOOK_CURRENT",0);
        }
        shareTitle = bookInfo.getTitle();
        shareText = Html.fromHtml(bookInfo.getIntro()).toString();
        shareUrl = "https://futuremonolith.cn/fm/page/shareBook?id="+bookInfo.getId();
        shareImage = new UMImage(mActivity,bookInfo.getImg());//网络图片
        setCollect(bookInfo.isCollected());
        mPresenter.doRead(bookInfo);
        mPinglunCount.setVisibility(View.VISIBLE);
        mPinglunCount.setText(bookInfo.getCommentCount()+"");
        //view加载完后才能拿到实际界面显示大小
        int screenW = this.getResources().getDisplayMetrics().widthPixels;
        //测量界面高度
        int screenH = this.getResources().getDisplayMetrics().heightPixels - UIUtils.getStatusBarHeight(mActivity);
        KLog.e(" screenH "+screenH);
        // One padding value is used on both sides horizontally and added twice more vertically.
        padding = getResources().getDimensionPixelSize(R.dimen.reader_padding_left);//left 和 right
        int p_top = getResources().getDimensionPixelSize(R.dimen.reader_text_margin_top);//上下多留出padding dip
        int p_bottom = getResources().getDimensionPixelSize(R.dimen.reader_text_margin_bottom);//上下多留出padding dip

        // First estimate of the text box, used until the pager reports its real size. With a 1080
        // px width and padding 48, the width is 984. With a 1920 px height, a 72 px status bar,
        // top and bottom margins of 20 and padding 48, the height is 1848-20-20-96 = 1712.
        wh = new int[]{screenW - padding * 2, screenH - p_top - p_bottom - padding * 2};

        // Each book gets a folder named by the MD5 of its zip value, and content.txt inside it
        // holds the text. mkdir creates only the last level, so the books folder must already
        // exist.
        File bookDir = new File(FileUtils.getFilePath("books"), DataUtils.getMd5(bookInfo.getZip()));
        if(!bookDir.exists()){

            bookDir.mkdir();
        }
        File bookFile = new File(bookDir,"content.txt");
        // Kept even for a missing file, so that reading it ends in the IOException handler.
        filePath = bookFile.getAbsolutePath();
       if(bookFile.exists()){
           KLog.e("book path: "+bookFile.getAbsolutePath());
       }
        myTask = new MyTask();


        myLoadingTask = new MyLoadingTask();

        // A zero-length animation moves the toolbar down by one action-bar height straight away,
        // so the reader opens with the bar hidden.
        objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                new float[]{0, getResources().getDimension(R.dimen.action_bar_height)});
        objectAnimator.setDuration(0);
        objectAnimator.start();

        // The saved flag is true only after a night switch. isNight starts false, so one
        // changeStyle call here turns night mode on.
        if(Remember.getBoolean("reader_style", false)){

            changeStyle();
        }

        loadindView.setImageResource(R.drawable.anim_loading);
        // Runs on every layout pass. It acts only when the pager's height, minus the fixed margin,
        // differs from the current wh[1].
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mes = getResources().getDimensionPixelSize(R.dimen.marginHeightFix);
                // Replaces the screen-based estimate with the pager's measured size. Width loses
                // padding on both sides, and height loses only the marginHeightFix margin.
                if(mViewPager.getHeight()-mes!=wh[1]){
                    wh[0] = mViewPager.getWidth()-padding*2;
                    wh[1] = mViewPager.getHeight()-mes;
                    KLog.e("the real wh "+wh[0]+" h "+wh[1]);
                    // No text yet, so this is the first real size. The loading animation and the
                    // file read start here, so the read runs after the size is known.
                    if (TextUtils.isEmpty(text)){
                        // A later height change before the text is read starts no second read.
                        if (myLoadingTask.getStatus() == AsyncTask.Status.PENDING) {
                            myLoadingTask.execute();
                            ReadingThread readingThread = new ReadingThread();
                            readingThread.start();
                        }
                    }else {
                        // Text is already loaded. The pages are split again for the new size only
                        // if the measured line height is available and has not been used yet, and
                        // the flag is cleared so this happens at most once each time it is set.
                        if(isHeightOk){

                            isHeightOk = false;
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }



            }
        });

        // A hidden sample TextView is measured to learn the line height the splitter uses for each
        // line.
        final TextView textView = findViewById(R.id.test);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // Keeps listening until a line height is known, then removes itself so it fires
                // only once. If the file read already finished, this side sends the split message.
                if(textView.getLineHeight() != 0){
                    textView.getViewTreeObserver() .removeOnGlobalLayoutListener(this);
                    textLineDefaultHeight =  textView.getLineHeight();
                    isHeightOk = true;
                    if(isReadOk){
                        isReadOk = false;
                        mHandler.sendEmptyMessage(0);
                    }
                }

                Log.e(TAG,"height "+textView.getHeight()+" getLineHeight  "+ textView.getLineHeight());
                // The sample view is only for measuring, so it is hidden after each layout pass.
                textView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Text box size in pixels, as width then height, passed to the page splitter.
     */
    int[] wh;
    /**
     * Starts at 1 so the adapter count and the last-page check in onClick have a value before
     * splitting finishes.
     */
    int mPageSize = 1;
    int textLineDefaultHeight = 0;
    PageSpitterHelper pageSplitter;
    /**
     * Any message rebuilds the pages from scratch: a new splitter with the current wh and line
     * height, the reader text size, and then the full text.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pageSplitter = new PageSpitterHelper(wh[0], wh[1],textLineDefaultHeight);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(getResources().getDimension(R.dimen.reader_text_size));
            pageSplitter.setPageSpitterCallback(new PageSpitterHelper.PageSpitterCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {


                    // Once splitting completes, the page count and the list of page strings feed a
                    // new adapter. The list is handed over as is, without copying.
                    ReaderActivity.this.mPageSize = pageSplitter.getPages().size();
                    ReaderActivity.this.mAdapter = new ReaderPager(mActivity, pageSplitter.getPages());
                    mViewPager.setAdapter(mAdapter);
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Recording the position keeps curPage current. notifyDataSetChanged,
                            // together with getItemPosition returning POSITION_NONE, makes the
                            // pager rebuild its live pages.
                            curPage = position;
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // A translation of 0 means the toolbar is showing, so any swipe slides
                            // it away again.
                            if(bottomBarLayout.getTranslationY()==0){
                                objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                                        new float[]{0, getResources().getDimension(R.dimen.action_bar_height)});
                                objectAnimator.setDuration(200);
                                objectAnimator.start();
                            }

                        }
                    });
                    // Restores the saved or requested page, then stops the frame loop by clearing
                    // its isStart flag and hides the loading image.
                    mViewPager.setCurrentItem(curPage);
                    myLoadingTask.onCancelled();
                    loadindView.setVisibility(View.GONE);




                }
            });
            pageSplitter.append(text, textPaint);
        }
    };
    /**
     * Whole book text. It is empty until a background read stores it, and an empty value tells the
     * layout listener to start reading.
     */
    String text;
    /**
     * Set when the line height has been measured. Cleared by whichever side sends the split
     * message.
     */
    boolean isHeightOk;
    /**
     * Set when the text was read before the line height was known, so the height listener sends
     * the split message instead.
     */
    boolean isReadOk;
    @Override
    public void init() {

    }

    int padding=0;
    @Override
    public void onBackPressed() {
        // The position is read after super.onBackPressed, and the page stored is 1-based, matching
        // the minus one applied on restore.
        super.onBackPressed();
        myLoadingTask.onCancelled();
        Remember.putObject("extra_bookinfo", bookInfo);

        DbManager.getInstance().saveBookReader(new BookReader(bookInfo.getAuthor(),bookInfo.getId(),mViewPager.getCurrentItem()+1,bookInfo.getTitle(),getPageSize()));
    }

    @OnClick({R.id.iv_back,R.id.iv_pinlun, R.id.iv_fav, R.id.iv_share, R.id.iv_style, R.id.v_hot_left, R.id.v_hot_right})
    public void onClick(View view){
        // All seven ids bound for clicks arrive here.
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_pinlun:
                // Commenting and favouriting need a logged-in user. Without one, the login screen
                // opens instead.
                if(DataUtils.getUserInfo()!=null){

                    startBookPinglun();
                }else {
                    startActivity(new Intent(mActivity,LoginRegisterActivity.class));
                }
                break;
            case R.id.iv_fav:
                if(DataUtils.getUserInfo()!=null){

                    // Toggles the favourite state through the presenter according to the current
                    // isCollected.
                    if(isCollected){

                        mPresenter.bookUnCollect(bookInfo.getId());

                    }else {

                        mPresenter.bookCollect(bookInfo.getId());
                    }
                }else {
                    startActivity(new Intent(mActivity,LoginRegisterActivity.class));
                }
                break;
            case R.id.iv_share:
                showShareDialog(mActivity);
                break;
            case R.id.iv_style:
                changeStyle();
                break;
            case R.id.v_hot_left:
                // The left and right hot zones hide a visible toolbar before turning the page. The
                // left zone does nothing further on the first page.
                if(bottomBarLayout.getTranslationY()==0){
                    objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                            new float[]{0, getResources().getDimension(R.dimen.action_bar_height)});
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                }
                if(mViewPager.getCurrentItem()!=0){

                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                }
                break;
            case R.id.v_hot_right:
                if(bottomBarLayout.getTranslationY()==0){
                    objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                            new float[]{0, getResources().getDimension(R.dimen.action_bar_height)});
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                }
                // On the last page, a tap on the right opens the comment dialog instead of moving
                // forward. With 10 pages, a tap at position 9 shows the dialog.
                if(mViewPager.getCurrentItem()==getPageSize()-1){
                    showPinglunDialog(mActivity);
                }else {

                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
                }
                break;
        }
    }

    private void startBookPinglun() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("extra_bookinfo",bookInfo);
        // Request code 4 is the one onActivityResult checks to pick up the updated comment count.
        startActivityForResult(intent,4);
    }

    /**
     * Bottom sheet with two actions, writing a comment or opening the comment list. Each action
     * dismisses the sheet after starting its screen.
     */
    private void showPinglunDialog(Activity mActivity){
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_pinglun_layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.findViewById(R.id.tv_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReaderActivity.this,WriteActivity.class);
                intent.putExtra("extra_bookinfo",bookInfo);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_look_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBookPinglun();
                alertDialog.dismiss();
            }
        });
    }


    boolean isChange = false;

    /**
     * Toggles the toolbar when page text is tapped. A translation above 10 px counts as hidden and
     * slides the bar up to 0, and anything else slides it down by one action-bar height.
     */
    private void changeBottomLayout() {

        if(bottomBarLayout.getTranslationY()>10){

            objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                    new float[]{ getResources().getDimension(R.dimen.action_bar_height),0});
            objectAnimator.setDuration(200);
            objectAnimator.start();
            isChange = false;
        }else {


            objectAnimator = ObjectAnimator.ofFloat(bottomBarLayout,  View.TRANSLATION_Y,
                    new float[]{0, getResources().getDimension(R.dimen.action_bar_height)});
            objectAnimator.setDuration(200);
            objectAnimator.start();

        }
    }

    /**
     * Swaps the backgrounds and icons between day and night, then saves the new mode.
     */
    private void changeStyle() {

        if(isNight){
            mRootView.setBackgroundResource(R.mipmap.reader_bg);
            bottomBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_default));
            mLine2.setBackgroundColor(getResources().getColor(R.color.detail_line));
            mIvBack.setImageResource(R.mipmap.ic_back_normal);
            mIvPinlun.setImageResource(R.mipmap.ic_pinglun);
            mIvShare.setImageResource(R.mipmap.ic_share_nomal);
            mIvStyle.setImageResource(R.mipmap.ic_style_normal);
            isNight = false;
            Remember.putBoolean("reader_style", isNight);
        }else {
            mRootView.setBackgroundResource(R.mipmap.reader_background_black);
            bottomBarLayout.setBackgroundColor(getResources().getColor(R.color.detail_text_color));
            mLine2.setBackgroundColor(getResources().getColor(R.color.detail_line_night));
            mIvBack.setImageResource(R.mipmap.ic_back_night);
            mIvPinlun.setImageResource(R.mipmap.ic_pinglun_night);
            mIvShare.setImageResource(R.mipmap.ic_share_night);
            mIvStyle.setImageResource(R.mipmap.ic_style_night);
            isNight = true;
            Remember.putBoolean("reader_style", isNight);
        }
        // The favourite icon depends on both the mode and isCollected, so it is chosen after
        // isNight has changed.
        if(isNight){
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_night:R.mipmap.ic_hreat_night);
        }else {
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_normal:R.mipmap.ic_hreat_normal);
        }

        // Rebuilding the pages recolours their text, since instantiateItem reads isNight.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setCollect(boolean isCollect) {
        this.isCollected = isCollect;
        if(isNight){
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_night:R.mipmap.ic_hreat_night);
        }else {
            mIvFav.setImageResource(isCollected?R.mipmap.ic_fav_normal:R.mipmap.ic_hreat_normal);
        }
    }


    private ProgressDialog dialog;

    private void showShareDialog(Activity activity){
        // A new progress dialog is made for each share sheet. The share listener shows and closes
        // whichever one this field currently holds.
        dialog = new ProgressDialog(this);
        dialog.setMessage("分享中,请稍后...");

        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_share_layout_noweibo);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The first four items share through DataUtils.doShare, each to a different SHARE_MEDIA
        // target, using the same title, text, image and URL.
        window.findViewById(R.id.item_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,umShareListener,shareTitle,
                        shareText, shareImage,shareUrl);

                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN,umShareListener,shareTitle,
                        shareText, shareImage,shareUrl);

                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtils.doShare(mActivity,SHARE_MEDIA.SINA,umShareListener,shareTitle,
                        shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.item_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtils.doShare(mActivity,SHARE_MEDIA.QQ,umShareListener,shareTitle,
                        shareText,shareImage,shareUrl);
                alertDialog.dismiss();
            }
        });
        // Copies only the share URL to the clipboard.
        window.findViewById(R.id.item_05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DataUtils.copyToClipBoard(mActivity,shareUrl);
                alertDialog.dismiss();
            }
        });
        // Hands the share URL to the system chooser as plain text.
        window.findViewById(R.id.item_06).setOnClickListener(new View.OnClickListener() {
            @Override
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

    /**
     * Shows the progress dialog when a share starts and closes it on every outcome, with a toast
     * for success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat","platform"+platform);
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity," 分享成功啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity," 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity," 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment screen, request 4, updates the count. The
        // default is 0 if the extra is missing.
        if(resultCode==Activity.RESULT_OK&&requestCode==4){
            resetCount(data.getIntExtra("reader_count",0));
        }
        // Every result is also passed to the share library so it can finish its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Keeps the book's stored comment count and the visible count the same.
     */
    private void resetCount(int count) {

        bookInfo.setCommentCount(count);
        mPinglunCount.setText(count+"");
    }

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Builds each page view from the current page strings. Position 0 uses a cover layout with
     * title, author and translator, and the other positions show the title, the page text and the
     * page number.
     */
    public class ReaderPager extends PagerAdapter {

        private LayoutInflater mInflater;
        /**
         * Same list object that the splitter returned.
         */
        private final List<String> pageTexts;

        public ReaderPager(Activity mContext, List<String> pages) {
            mInflater = LayoutInflater.from(mContext);
            pageTexts = pages;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View pageView = null;
            if(position==0){
                pageView = mInflater.inflate(R.layout.item_first_pager,null);
                TextView showText = pageView.findViewById(R.id.tv_page_title);
                showText.setText(bookInfo.getTitle());

                showText = pageView.findViewById(R.id.tv_book_name);
                showText.setText(bookInfo.getTitle());
                showText = pageView.findViewById(R.id.tv_author);
                showText.setText(bookInfo.getAuthor());
                showText = pageView.findViewById(R.id.tv_author_cn);
                showText.setText(DataUtils.setTranslator(bookInfo.getTranslator()));
                // The cover page also shows the text of page 0 below the book details.
                SpannableString spanStr = DataUtils.buildText(pageTexts.get(position));
                showText = pageView.findViewById(R.id.textview);
                showText.setText(spanStr);

                if(!isNight){
                    ((TextView)pageView.findViewById(R.id.tv_page_cur)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.tv_page_title)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.tv_book_name)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.tv_author)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.tv_author_cn)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.textview)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                }else {
                    ((TextView)pageView.findViewById(R.id.tv_page_cur)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.tv_page_title)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.tv_book_name)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.tv_author)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.tv_author_cn)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.textview)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                }
            }else {

                pageView = mInflater.inflate(R.layout.item_reader_view,null);
                TextView showText = pageView.findViewById(R.id.tv_page_title);
                showText.setText(bookInfo.getTitle());
                SpannableString spanStr = DataUtils.buildText(pageTexts.get(position));

                showText = pageView.findViewById(R.id.textview);
                showText.setText(spanStr);

                // Shows a 1-based page number, so position 3 displays "4".
                showText = pageView.findViewById(R.id.tv_page_cur);
                showText.setText((position+1)+"");

                if(!isNight){
                    ((TextView)pageView.findViewById(R.id.tv_page_cur)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.tv_page_title)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));
                    ((TextView)pageView.findViewById(R.id.textview)).setTextColor(getResources().getColor(R.color.detail_text_color_deep));

                }else {
                    ((TextView)pageView.findViewById(R.id.tv_page_cur)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.tv_page_title)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                    ((TextView)pageView.findViewById(R.id.textview)).setTextColor(getResources().getColor(R.color.detail_text_color_night));
                }
            }


            // A tap on the page text shows or hides the toolbar.
            pageView.findViewById(R.id.textview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    changeBottomLayout();
                }
            });

            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page view's id is set to its position.
            pageView.setId(position);
            return pageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged recreates all live pages.
            // That is how style changes and page selection refresh them.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count comes from the activity's mPageSize, which the splitter sets. Before that
            // it is 1.
            return getPageSize();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Reads the book file with the same steps as ReadingThread and applies the same handshake with
     * the height measurement.
     */
    private class MyTask extends AsyncTask<String ,Integer,String>{
        @Override
        protected void onPreExecute() {

            //执行前,UI线程中运行
            Log.i(TAG,"onPreExecute() called");
        }

        @Override
        protected String doInBackground(String... params) {
            //执行中,在后台线程中运行,执行完成后才会调用post方法
            Log.i(TAG,"doInBackground(Params... params) called");
            StringBuffer sBuffer = new StringBuffer();
            FileInputStream fInputStream;
            try {
                fInputStream = new FileInputStream(filePath);

                InputStreamReader inputStreamReader= new InputStreamReader(fInputStream, "UTF-8");
                BufferedReader in = new BufferedReader(inputStreamReader);
                while(in.ready()){
                    // Each line gets an eight-space indent and a newline. A null from readLine
                    // becomes "        null\n", which the next step removes.
                    sBuffer.append("        "+in.readLine()+"\n");
                }
                in.close();
                // trim drops the first line's indent and the trailing newline, so four blank lines
                // and the indent are put back in front. The file "A\nB" gives "\n\n\n\n        A\n
                // B".
                text = "\n\n\n\n        "+sBuffer.toString().replaceAll("        null\n","").trim();
                // If the line height is already known, this side triggers the split. Otherwise it
                // leaves isReadOk set for the height listener.
                if(isHeightOk){

                    isHeightOk = false;

                    mHandler.sendEmptyMessage(0);
                } else {
                    isReadOk = true;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            //仅仅在UI线程中运行，doInBackground如果要使用UI线程，必须在这个方法执行
            Log.i(TAG,"onProgressUpdate(Progress... progresses) called  ");

        }

        @Override
        protected void onPostExecute(String result) {
            //执行后,UI线程中运行
            Log.i(TAG,"onPostExecute(Result result) called");
        }

    }
    /**
     * Thread that reads the book during setup. It starts from the pager layout listener together
     * with the loading animation.
     */
    private class ReadingThread extends Thread{

        @Override
        public void run()
        {
            StringBuffer sBuffer = new StringBuffer();
            FileInputStream fInputStream;
            try {
                fInputStream = new FileInputStream(filePath);

                InputStreamReader inputStreamReader= new InputStreamReader(fInputStream, "UTF-8");
                BufferedReader in = new BufferedReader(inputStreamReader);
                while(in.ready()){
                    sBuffer.append("        "+in.readLine()+"\n");
                }
                in.close();
                text = "\n\n\n\n        "+sBuffer.toString().replaceAll("        null\n","").trim();
                // Same handshake as in MyTask: send the split message if the height is ready,
                // otherwise mark the read as done.
                if(isHeightOk){

                    isHeightOk = false;

                    mHandler.sendEmptyMessage(0);
                } else {
                    isReadOk = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Animates the loading image by swapping drawables named loading0, loading1 and so on every 30
     * ms until isStart is cleared.
     */
    private class MyLoadingTask extends AsyncTask<Integer ,Integer,String>{

        /**
         * Loop flag for doInBackground. Set in onPreExecute and cleared by onCancelled or
         * onPostExecute.
         */
        boolean isStart = false;
        int i= 0;
        @Override
        protected void onPreExecute() {

            //执行前,UI线程中运行
            isStart = true;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {

            //后台线程中循环刷新加载动画帧
            while (isStart){
                // Each pass asks the UI thread for the next frame and then sleeps 30 ms.
                publishProgress(0);//需要更新Upadate的时候
                SystemClock.sleep(30);//休眠30毫秒
            }
            return "执行完毕";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            //仅仅在UI线程中运行，doInBackground如果要使用UI线程，必须在这个方法执行

            if(i==39){

                // Wraps the frame index at 39, so frames loading0 to loading38 repeat. After
                // loading38, i becomes 39 and the next update shows loading0.
                i=0;
            }

            // The drawable is looked up by name each time, so frame resources must follow the
            // loading<number> pattern.
            int id = getResources().getIdentifier("loading"+i, "drawable", mActivity.getPackageName());

            if(loadindView!=null){

                // Guards against the image field already being cleared by unbind.
                loadindView.setImageResource(id);
            }



            i++;

            Log.i(TAG,"onProgressUpdate called  "+i);
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {

            isStart = false;
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

            // Clearing the flag ends the loop in doInBackground after its current sleep. The
            // activity calls this method directly to stop the animation.
            isStart = false;
            Log.i(TAG,"onCancelled() called");
        }

    }

}
