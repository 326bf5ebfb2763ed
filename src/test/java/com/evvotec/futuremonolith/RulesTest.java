/*
 * Checks the storage and paging helpers the screens use, calling them directly with no server:
 * Remember's typed values and JSON objects, DbManager keeping one reading position per book, and
 * PageSpitterHelper cutting text into pages of a fixed number of lines. Each test reads back what
 * the helper stored or produced and compares it with the input. The page test runs the splitter on
 * a worker thread and checks that its finish callback is handed to the main looper.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.evvotec.futuremonolith.model.BookReader;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.utils.DbManager;
import com.evvotec.futuremonolith.utils.PageSpitterHelper;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores and the page splitter the screens rest on: Remember, DbManager's reading positions
 * and PageSpitterHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void rememberKeepsEachTypeAndObjectsAsJson() {
        Remember.putBoolean("b", true);
        Remember.putInt("i", 7);
        Remember.putString("s", "text");
        assertTrue(Remember.getBoolean("b", false));
        assertEquals(7, Remember.getInt("i", 0));
        assertEquals("text", Remember.getString("s", null));
        // A key never stored gives null rather than an empty object.
        assertNull(Remember.getObject("userinfo", UserInfo.class));
        // Gson's fromJson parses leniently, so the unquoted names and single quotes are accepted.
        UserInfo user = new Gson().fromJson("{token:'t1',headImg:'avatar1',phone:'13800000000',nickname:'甲'}",
                UserInfo.class);
        Remember.putObject("userinfo", user);
        UserInfo back = Remember.getObject("userinfo", UserInfo.class);
        assertEquals("t1", back.getToken());
        assertEquals("avatar1", back.getHeadImg());
        assertEquals("13800000000", back.getPhone());
        assertEquals("甲", back.getNickname());
        // Storing null clears the key, so the next read gives null again.
        Remember.putObject("userinfo", null);
        assertNull(Remember.getObject("userinfo", UserInfo.class));
    }

    @Test
    public void readingPositionsUpsertByBookId() {
        DbManager db = DbManager.getInstance();
        // As the getters below show, the second argument is the book id, the third the current
        // page and the fifth the total pages.
        BookReader first = new BookReader("甲", 1, 2, "书一", 10);
        first.setCreateTime(1000);
        BookReader second = new BookReader("乙", 2, 1, "书二", 20);
        second.setCreateTime(2000);
        assertTrue(db.saveBookReader(first));
        assertTrue(db.saveBookReader(second));
        // getLastReader picks the latest creation time: 2000 beats 1000, so book 2.
        assertEquals(2, db.getLastReader().getBookId());
        // Saving book 1 again replaces its row rather than adding one: page 5 of 12 overwrites
        // page 2 of 10, two books remain, and this save becomes the last read.
        assertTrue(db.saveBookReader(new BookReader("甲", 1, 5, "书一", 12)));
        List<BookReader> rows = db.getReaderBook(1);
        assertEquals(1, rows.size());
        assertEquals(5, rows.get(0).getBookIndexPage());
        assertEquals(12, rows.get(0).getBookTotalPage());
        assertEquals(2, db.findReaderBooks().size());
        assertEquals(1, db.getLastReader().getBookId());
        // An unknown book id gives an empty list, not null.
        assertTrue(db.getReaderBook(99).isEmpty());
    }

    /** Native graphics: the legacy text layout never wraps a line at the page width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesHoldTheWholeTextAndFitTheirLines() throws Exception {
        // Each of the 60 paragraphs is long enough to wrap at 300 px with 30 px text, so the whole
        // text needs more than 60 lines.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("第").append(i).append("段，一段不算太短的文字，好让它折成几行。\n");
        }
        final TextPaint paint = new TextPaint();
        paint.setTextSize(30);
        // A 300 px wide, 400 px high page with 50 px lines holds 400 / 50 = 8 lines, the limit
        // checked below.
        final PageSpitterHelper helper = new PageSpitterHelper(300, 400, 50);
        final List<String> calls = new ArrayList<>();
        helper.setPageSpitterCallback(new PageSpitterHelper.PageSpitterCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFinish() {
                // Records whether onFinish ran on the main thread.
                calls.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "finish" : "finish off main");
            }
        });
        final String whole = text.toString();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                helper.append(whole, paint);
            }
        });
        worker.start();
        worker.join();
        // When the worker has ended only onStart is recorded: onFinish is posted to the main
        // looper and runs on the idle below.
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, finish]", calls.toString());
        StringBuilder joined = new StringBuilder();
        for (String page : helper.getPages()) {
            joined.append(page);
            // The trailing newline is dropped before measuring, since StaticLayout would count an
            // empty line after it.
            String body = page.endsWith("\n") ? page.substring(0, page.length() - 1) : page;
            int lines = new StaticLayout(body, paint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
            assertTrue(lines + " lines", lines <= 8);
        }
        // Joined in order, the pages must give back the input exactly, with nothing lost or
        // repeated.
        assertEquals(whole, joined.toString());
        int total = new StaticLayout(whole.trim(), paint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
        assertTrue(total > 60);
        // Every page is full except the last, so the count is the ceiling of lines over 8; e.g.
        // 130 lines give (130 + 7) / 8 = 17 pages.
        assertEquals((total + 7) / 8, helper.getPages().size());
    }
}
