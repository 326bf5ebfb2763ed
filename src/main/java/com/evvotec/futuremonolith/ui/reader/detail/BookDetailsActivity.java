/*
 * Book detail screen backed by BookDetailsPresenter. initPresenter reads a BookInfo from the
 * intent, shows loading and asks the presenter for the book by id. The view callbacks upDateView
 * and goReader replace the stored book and fill the views, or open ReaderActivity. Before the
 * reader opens, goReader downloads the book's zip on a worker thread when its content.txt is not
 * yet on disk. The text is cached under books/<MD5 of the zip URL>/content.txt, so a later read of
 * the same URL skips the download.
 */
package com.evvotec.futuremonolith.ui.reader.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.ui.reader.ReaderActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.FileUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;

/**
 * Book detail screen: cover, title, author, translator, date and intro of the book, and a read
 * button that fetches the book, downloads its text when it is not there yet and opens the reader.
 */
public class BookDetailsActivity extends BaseActivity<BookDetailsPresenter> implements IBookDetailsView {

    /**
     * Starts as the intent's copy and is replaced on each upDateView; the read button takes its id
     * from here.
     */
    BookModel.BookInfo bookInfo;
    ImageView mIvCover;
    TextView mTvTitle;
    TextView mTvAuthor;
    TextView mTvTranslator;
    TextView mTvDate;
    TextView mTvIntro;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_book_details;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter must exist and be initialised before getBook is called at the end of this
        // method.
        mPresenter = new BookDetailsPresenter(this, this);
        mPresenter.init();
        mIvCover = findViewById(R.id.iv_cover);
        mTvTitle = findViewById(R.id.tv_book_title);
        mTvAuthor = findViewById(R.id.tv_book_author);
        mTvTranslator = findViewById(R.id.tv_book_translator);
        mTvDate = findViewById(R.id.tv_book_date);
        mTvIntro = findViewById(R.id.tv_book_intro);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reading fetches the book again by id; the reader itself opens only through goReader.
        findViewById(R.id.tv_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.reGetBook(bookInfo.getId());
            }
        });
        // The intent must carry a BookInfo under extra_bookinfo; its id is used at once for the
        // first fetch.
        bookInfo = (BookModel.BookInfo) getIntent().getSerializableExtra("extra_bookinfo");
        showLoading();
        mPresenter.getBook(bookInfo.getId());
    }

    @Override
    public void upDateView(BookModel.BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        ImageLoadHelper.getInstance().loadImage(this, mIvCover, bookInfo.getImg());
        mTvTitle.setText(bookInfo.getTitle());
        mTvAuthor.setText(bookInfo.getAuthor());
        mTvTranslator.setText(DataUtils.setTranslator(bookInfo.getTranslator()));
        mTvDate.setText(DataUtils.getBookData(bookInfo.getCreateTime()));
        mTvIntro.setText(Html.fromHtml(bookInfo.getIntro()));
    }

    /**
     * Opens the reader once content.txt of the book is in the books folder (the folder ReaderActivity
     * reads), downloading and unzipping book.getZip() off the main thread when it is missing.
     */
    @Override
    public void goReader(final BookModel.BookInfo book) {
        // Each distinct zip URL gets its own folder, so a book whose zip URL changes is downloaded
        // again into a new folder.
        final File file = new File(new File(FileUtils.getFilePath("books"), DataUtils.getMd5(book.getZip())), "content.txt");
        // An existing file opens the reader straight away, with no loading state and no network
        // call.
        if (file.exists()) {
            startReader(book);
            return;
        }
        showLoading();
        // execute() in download blocks, so network and unzip run on a plain thread. Both outcomes
        // return to the UI thread through runOnUiThread before they touch the loading view or
        // start an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(book.getZip(), file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            startReader(book);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showMessage("下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the entry content.txt of the zip at url into file.
     */
    private void download(String url, File file) throws IOException {
        // This is a synchronous call on OkGo's shared OkHttp client, so it must stay off the main
        // thread.
        okhttp3.Response response = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute();
        // The body is unzipped as it streams in, without saving the archive itself; entries are
        // read in order until content.txt.
        ZipInputStream zip = new ZipInputStream(response.body().byteStream());
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("content.txt".equals(entry.getName())) {
                    // mkdirs creates the MD5 folder on first download. The copy loop ends at the
                    // end of the current entry, because ZipInputStream.read returns -1 there.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    // Stops after the first matching entry; the finally closes the zip stream and,
                    // through it, the response body stream.
                    return;
                }
            }
            throw new IOException("no content.txt in " + url);
        } finally {
            zip.close();
        }
    }

    private void startReader(BookModel.BookInfo book) {
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("extra_bookinfo", book);
        // BOOK_CURRENT is copied from this screen's own intent, with 0 when it is absent.
        intent.putExtra("BOOK_CURRENT", getIntent().getIntExtra("BOOK_CURRENT", 0));
        startActivity(intent);
    }
}
