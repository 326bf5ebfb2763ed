/*
 * The home screen keeps two full-screen pages, events at position 0 and books at position 1, above
 * a horizontal overview of their pictures. Closing a page draws it into a PNG, records the path
 * both in Remember and in the adapter's list, and hides the page. Tapping a picture goes through
 * zoomImage, which scales a copy from the tapped spot up to full screen and then shows the page.
 * Back closes an open page before leaving.
 */
package com.evvotec.futuremonolith.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.base.BasePresenter;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.view.BookLayout;
import com.evvotec.futuremonolith.ui.home.view.MainLayout;
import com.evvotec.futuremonolith.utils.Remember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launcher and home: an overview of the two pages (0 events, 1 books) with the open page full
 * screen over it. Closing a page saves a picture of it for the overview; tapping a picture zooms it
 * back to full screen and opens that page.
 */
public class NewHomeActivity extends BaseActivity<BasePresenter> {

    /**
     * Root layout; its screen position and size are what zoomImage animates toward.
     */
    View mRoot;
    MainLayout mainLayout;
    BookLayout bookLayout;
    ImageView ivZoom;
    HomeAdapter mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_home;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The views are looked up here because BaseActivity calls initPresenter right after
        // setContentView. No presenter is made, so onDestroy skips release.
        mRoot = findViewById(R.id.fl_home);
        mainLayout = findViewById(R.id.main_layout);
        bookLayout = findViewById(R.id.book_layout);
        ivZoom = findViewById(R.id.iv_zoom);

        float density = getResources().getDisplayMetrics().density;
        // Each overview picture is 70% of the screen width, for example 756 px on a 1080 px
        // screen. The next argument is 16 dp in pixels, which is 32 px at density 2.0.
        int pageWidth = getResources().getDisplayMetrics().widthPixels * 7 / 10;
        RecyclerView recyclerView = findViewById(R.id.rv_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new HomeAdapter(this, pageWidth, (int) (16 * density));
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHomeActivity.this, CommonActivity.class);
                // The resource id of the string, not its text, is passed as the page code.
                intent.putExtra("extra_page_code", R.string.page_person);
                startActivity(intent);
            }
        });
        findViewById(R.id.main_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage(0);
            }
        });
        findViewById(R.id.iv_book_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a book read on another screen appears when the user returns.
        upRecentlyBook();
    }

    @Override
    public void onBackPressed() {
        // The events page is checked before the books page, and the activity only handles back
        // itself once both are hidden.
        if (mainLayout.getVisibility() == View.VISIBLE) {
            closePage(0);
        } else if (bookLayout.getVisibility() == View.VISIBLE) {
            closePage(1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves page 0 (events, "path1") or 1 (books, "path2") as a PNG, shows it in the overview and
     * hides the page. A page that has no size yet is only hidden.
     */
    private void closePage(int position) {
        View page = position == 0 ? mainLayout : bookLayout;
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height, so such a page is only hidden.
        if (page.getWidth() > 0 && page.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            // Position 0 writes page1.png under key path1, and position 1 writes page2.png under
            // path2. Each close overwrites the previous file.
            File file = new File(getFilesDir(), "page" + (position + 1) + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                Remember.putString("path" + (position + 1), file.getAbsolutePath());
                // The adapter list must already have an entry at this position, because set()
                // replaces an entry and never adds one.
                mAdapter.getFilePaths().set(position, file.getAbsolutePath());
                mAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                // If writing fails, the stored path and the picture stay as before, but the page
                // is still hidden below.
                e.printStackTrace();
            }
        }
        page.setVisibility(View.GONE);
    }

    /**
     * Grows the tapped picture from its place in the overview to full screen, then opens that page.
     */
    public void zoomImage(final int position, SmoothModel model) {
        // model.bitmap holds encoded image bytes, such as those from Bitmap2Bytes, and is decoded
        // here.
        ivZoom.setImageBitmap(BitmapFactory.decodeByteArray(model.bitmap, 0, model.bitmap.length));
        int[] rootLocation = new int[2];
        mRoot.getLocationOnScreen(rootLocation);
        // With the pivot at the top-left corner, scale and translation together put the picture's
        // corner on the tapped item's position.
        ivZoom.setPivotX(0);
        ivZoom.setPivotY(0);
        // The starting scale is the item size over the root size, so a 756 px wide item in a 1080
        // px wide root starts at 0.7.
        ivZoom.setScaleX(model.wh[0] / (float) mRoot.getWidth());
        ivZoom.setScaleY(model.wh[1] / (float) mRoot.getHeight());
        // Screen coordinates are made relative to the root, because translation is measured inside
        // the root.
        ivZoom.setTranslationX(model.location[0] - rootLocation[0]);
        ivZoom.setTranslationY(model.location[1] - rootLocation[1]);
        ivZoom.setVisibility(View.VISIBLE);
        // Over 300 ms the picture returns to scale 1 at the root's origin, so it fills the root.
        ivZoom.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        (position == 0 ? mainLayout : bookLayout).setVisibility(View.VISIBLE);
                        // The page is made visible before the picture is hidden, so no gap shows
                        // between the two.
                        ivZoom.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * Encodes a bitmap as PNG bytes, the form zoomImage decodes back.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public void setTime(String time) {
        mainLayout.setTime(time);
    }

    /**
     * Shows the book last read (stored under "extra_bookinfo") on the books page.
     */
    public void upRecentlyBook() {
        // Null when nothing is stored under the key, in which case the books page keeps what it
        // already shows.
        BookModel.BookInfo bookInfo = Remember.getObject("extra_bookinfo", BookModel.BookInfo.class);
        if (bookInfo != null) {
            bookLayout.updateView(bookInfo);
        }
    }
}
