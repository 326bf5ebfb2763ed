/*
 * Runs the reader with native text measuring, checks that its pages together hold the whole book
 * and each fits its view, and follows the reader into book comments, writing a comment, favourites
 * and night mode. openReader is the entry to each test: it fetches a book from the test server,
 * passes through the book's details screen and builds the ReaderActivity with AsyncTask's executor
 * replaced by one that drops every task. lastPageDialog, openComments, awaitComments and
 * awaitCollected then work the reader's own controls and poll await until the server's answers
 * have reached the views. The reading position and the night-mode switch outlive a reader
 * instance, so a later openReader in the same test sees them.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.ui.comment.CommentActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.reader.ReaderActivity;
import com.evvotec.futuremonolith.ui.reader.WriteActivity;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.FileUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The reader (real text measuring, so the pages are cut as on a device), a book's comments and
 * writing a book comment.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends ServerTest {

    @Test
    public void reader() throws Exception {
        ReaderActivity reader = openReader(2);
        ViewPager pager = reader.findViewById(R.id.view_pager);
        // Book 2 must span several pages for the paging checks to mean anything.
        int count = pager.getAdapter().getCount();
        assertTrue(count > 1);
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each tap on the right hot zone turns exactly one page, so the current item must
            // equal the loop index.
            assertEquals(i, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup relies on each page view carrying its position as its view id; idling
            // first lets the pager lay out the page just turned to.
            TextView page = pager.findViewById(i).findViewById(R.id.textview);
            // The laid-out text may be no taller than the room inside the padding, so no line is
            // cut off at the page's bottom.
            assertTrue("page " + i + " fits", page.getLayout().getHeight()
                    <= page.getHeight() - page.getTotalPaddingTop() - page.getTotalPaddingBottom());
            pages.append(page.getText());
            click(reader, R.id.v_hot_right);
        }
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // book file in one piece.
        String book = new Scanner(getClass().getResourceAsStream("/server/books/2.txt"), "UTF-8").useDelimiter("\\A").next();
        // Whitespace is stripped on both sides because cutting into pages may move or drop line
        // breaks and spaces, but every other character must match exactly, none lost or doubled.
        assertEquals(book.replaceAll("\\s", ""), pages.toString().replaceAll("\\s", ""));

        // Turning past the last page shows a dialog; its write button opens WriteActivity with the
        // book as a Serializable extra.
        lastPageDialog(reader).findViewById(R.id.tv_write).performClick();
        Intent write = awaitStarted(reader);
        assertEquals(WriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(2, ((BookModel.BookInfo) write.getSerializableExtra("extra_bookinfo")).getId());
        // The dialog is fetched again since the first button may have closed it; if it still shows
        // it is returned without turning.
        lastPageDialog(reader).findViewById(R.id.tv_look_other).performClick();
        assertEquals(CommentActivity.class.getName(), awaitStarted(reader).getComponent().getClassName());

        // One page back from the last page is index count - 2; the home card shows it 1-based,
        // e.g. with 5 pages index 3 appears as 4/5, and a reopened reader resumes there.
        click(reader, R.id.v_hot_left);
        click(reader, R.id.iv_back);
        // Leaving the reader stores its book in Remember under the extra_bookinfo key, which the
        // home screen's top-book card then shows.
        assertEquals(2, Remember.getObject("extra_bookinfo", BookModel.BookInfo.class).getId());
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        View card = home.findViewById(R.id.rl_top_book);
        assertEquals("星图", text(card, R.id.tv_top_book_name));
        assertEquals((count - 1) + "/" + count, text(card, R.id.tvPro));
        pager = openReader(2).findViewById(R.id.view_pager);
        assertEquals(count - 2, pager.getCurrentItem());
    }

    /**
     * With the book's file gone the reader keeps loading without a crash, also when its pager's
     * height changes again before any text is there.
     */
    @Test
    public void readerWithoutBookFile() throws Exception {
        // After the first opening the book's text sits in content.txt under the books directory,
        // in a folder named by DataUtils.getMd5 of the book's zip field; the delete must succeed,
        // which proves the file was there.
        Intent read = openReader(4).getIntent();
        BookModel.BookInfo book = (BookModel.BookInfo) read.getSerializableExtra("extra_bookinfo");
        assertTrue(new File(new File(FileUtils.getFilePath("books"), DataUtils.getMd5(book.getZip())), "content.txt")
                .delete());
        // Exceptions on the reader's own threads never reach the test thread, so a default handler
        // records the latest one for the assertion at the end.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            ViewPager pager = Robolectric.buildActivity(ReaderActivity.class, read).setup().get()
                    .findViewById(R.id.view_pager);
            shadowOf(Looper.getMainLooper()).idle();
            // Halving the pager's height forces a second layout pass, with a different page size,
            // while there is still no text to cut.
            pager.getLayoutParams().height = pager.getHeight() / 2;
            pager.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            // Joins every thread whose class name ends in $ReadingThread, so that anything they
            // throw is recorded before the old handler is put back.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().endsWith("$ReadingThread")) {
                    thread.join();
                }
            }
        } finally {
            // Restored in finally so that later tests get the normal handling even when this one
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void collectAndNightMode() throws Exception {
        // The user's token is needed by awaitCollected to ask the server for the favourite books.
        final UserInfo user = loginAs("13800000000");
        ReaderActivity reader = openReader(3);
        // Each tap toggles the favourite; the wait checks both the heart icon and the server's
        // list, so each toggle must reach the server and come back.
        click(reader, R.id.iv_fav);
        awaitCollected(reader, user, true);
        click(reader, R.id.iv_fav);
        awaitCollected(reader, user, false);

        // The style button turns night mode on and stores it as reader_style in Remember; a reader
        // opened afterwards reads it and colours the page text with the night colour.
        click(reader, R.id.iv_style);
        assertTrue(Remember.getBoolean("reader_style", false));
        ViewPager pager = openReader(3).findViewById(R.id.view_pager);
        TextView page = pager.findViewById(0).findViewById(R.id.textview);
        assertEquals(reader.getResources().getColor(R.color.detail_text_color_night), page.getCurrentTextColor());
    }

    @Test
    public void bookComments() throws Exception {
        loginAs("13800000000");
        // On the server book 1 has one comment, written by the user 13900000000, as the chat
        // intent below shows.
        CommentActivity comments = openComments(openReader(1));
        final RecyclerView list = awaitComments(comments, 1);
        assertEquals("1条评论", text(comments.findViewById(android.R.id.content), R.id.tv_title));
        View row = list.getChildAt(0);
        assertEquals("安静的书，适合睡前读。", text(row, R.id.tv_user_pinglun));

        // Liking raises the count to 1; the row is fetched again from its view holder because the
        // list may have rebound or replaced the view on the change.
        row.findViewById(R.id.tv_zan_num).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_zan_num).equals("1");
            }
        });
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.tv_zan_num).isSelected());
        // Tapping another user's comment reveals its private-message bar, whose button opens the
        // chat with the comment's author.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_sixin).getVisibility());
        row.findViewById(R.id.tv_sixin).performClick();
        Intent chat = awaitStarted(comments);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000000", ((UserInfo) chat.getSerializableExtra("userinfo")).getPhone());

        EditText edit = comments.findViewById(R.id.edt_pinglun);
        edit.setText(" ");
        click(comments, R.id.tv_send);
        awaitToast("评论不能为空！");
        edit.setText("灯塔的光很温暖");
        click(comments, R.id.tv_send);
        // The new comment is listed first and the title count rises to 2; tapping one's own
        // comment gives a toast instead of the message bar.
        awaitToast("评论成功");
        awaitComments(comments, 2);
        assertEquals("灯塔的光很温暖", text(list.getChildAt(0), R.id.tv_user_pinglun));
        assertEquals("2条评论", text(comments.findViewById(android.R.id.content), R.id.tv_title));
        list.getChildAt(0).performClick();
        awaitToast("不能私信自己");

        // Book 4 has no comments on the server, so the empty view shows once the answer has
        // arrived.
        final View empty = openComments(openReader(4)).findViewById(R.id.tv_empty);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void writeComment() throws Exception {
        loginAs("13800000000");
        ReaderActivity reader = openReader(3);
        lastPageDialog(reader).findViewById(R.id.tv_write).performClick();
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class, awaitStarted(reader)).setup().get();
        // Committing with an empty field is rejected by a toast and the screen stays open.
        click(write, R.id.tv_commit);
        awaitToast("评论内容不能为空");
        ((EditText) write.findViewById(R.id.edt_feedback)).setText("钟表匠的耐心");
        click(write, R.id.tv_commit);
        awaitToast("提交成功");
        // A successful commit closes the write screen.
        assertTrue(write.isFinishing());

        // The comment written on book 3 is the only one its comments screen lists.
        RecyclerView list = awaitComments(openComments(reader), 1);
        assertEquals("钟表匠的耐心", text(list.getChildAt(0), R.id.tv_user_pinglun));
    }

    /**
     * Opens the details of the book with this id as the books page does (with the server's book),
     * taps read and starts the reader it opens. The loading animation's task is not run: its loop
     * only moves Robolectric's clock in SystemClock.sleep and would flood the main looper.
     */
    private static ReaderActivity openReader(int id) throws Exception {
        // Gson needs the generic type at runtime, hence the TypeToken; getResponse is the BookInfo
        // passed on as extra_bookinfo.
        BaseModel<BookModel.BookInfo> book = new Gson().fromJson(post("/fm/book/get.do", "id", "" + id),
                new TypeToken<BaseModel<BookModel.BookInfo>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class)
                .putExtra("extra_bookinfo", book.getResponse());
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        click(details, R.id.tv_read);
        Intent read = awaitStarted(details);
        // Set before the reader is built, so the tasks it starts are dropped unrun.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
            }
        });
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, read).setup().get();
        final ViewPager pager = reader.findViewById(R.id.view_pager);
        // A non-null adapter is taken as the sign that the pager is ready for page lookups.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        return reader;
    }

    /** Turns the pages forward until the last page's dialog shows, and returns it. */
    private static AlertDialog lastPageDialog(ReaderActivity reader) {
        // Starting from the latest dialog returns one already showing without a turn; after 50
        // taps with no dialog showing the method fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 50 && (dialog == null || !dialog.isShowing()); i++) {
            click(reader, R.id.v_hot_right);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the reader's comment button and starts the comments screen it opens. */
    private static CommentActivity openComments(ReaderActivity reader) throws Exception {
        click(reader, R.id.iv_pinlun);
        return Robolectric.buildActivity(CommentActivity.class, awaitStarted(reader)).setup().get();
    }

    /** Waits until the comments screen lists this many comments, and returns its list. */
    private static RecyclerView awaitComments(CommentActivity comments, final int count) throws Exception {
        final RecyclerView list = comments.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the data size and at least one laid-out child are required, so callers can
                // read getChildAt(0) straight after.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == count && list.getChildCount() > 0;
            }
        });
        return list;
    }

    /** Waits until the reader's heart shows the state and the user's favourite books do (or do not) hold book 3. */
    private static void awaitCollected(ReaderActivity reader, final UserInfo user, final boolean collected)
            throws Exception {
        final ImageView fav = reader.findViewById(R.id.iv_fav);
        // Drawables loaded from the same resource share one ConstantState, so comparing it by
        // identity tells which icon shows: ic_fav_normal when collected, ic_hreat_normal when not.
        final Drawable.ConstantState heart = reader.getResources()
                .getDrawable(collected ? R.mipmap.ic_fav_normal : R.mipmap.ic_hreat_normal).getConstantState();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The server check looks for "id":3, in the raw JSON; the trailing comma keeps ids
                // such as 30 or 31 from matching.
                return fav.getDrawable().getConstantState() == heart
                        && post("/fm/book/listCollection.do", "token", user.getToken()).contains("\"id\":3,") == collected;
            }
        });
    }
}
