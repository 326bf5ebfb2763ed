package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.ui.reader.ReaderActivity;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The books page of the home screen and a book's details.
 */
public class BooksTest extends ServerTest {

    @Test
    public void booksPage() throws Exception {
        NewHomeActivity home = openBooks();
        View page = home.findViewById(R.id.book_layout);
        RecyclerView list = awaitRows(page, 4);
        assertEquals("灯塔看守人的笔记", text(list.getChildAt(0), R.id.tv_book_name));

        page.findViewById(R.id.tv_tab_02).performClick();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.findViewById(R.id.tv_tab_01).isSelected());
        page.findViewById(R.id.tv_tab_03).performClick();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        UserInfo user = loginAs("13800000000");
        post("/fm/book/read.do", "token", user.getToken(), "id", "4");
        post("/fm/book/collect.do", "token", user.getToken(), "id", "2");
        page.findViewById(R.id.tv_tab_02).performClick();
        list = awaitRows(page, 1);
        assertEquals("海上的时钟", text(list.getChildAt(0), R.id.tv_book_name));
        assertEquals("海上的时钟", text(page, R.id.tv_top_book_name));
        page.findViewById(R.id.tv_tab_03).performClick();
        list = awaitRows(page, 1);
        assertEquals("星图", text(list.getChildAt(0), R.id.tv_book_name));

        // A tab opened again shows the list it had, without a pull; a pull brings in what changed
        // since; an answer for a tab already left updates that tab and doesn't crash.
        post("/fm/book/read.do", "token", user.getToken(), "id", "1");
        page.findViewById(R.id.tv_tab_02).performClick();
        list = awaitRows(page, 1);
        assertEquals("海上的时钟", text(list.getChildAt(0), R.id.tv_book_name));
        pull(page);
        awaitRows(page, 2);
        post("/fm/book/read.do", "token", user.getToken(), "id", "3");
        pull(page);
        page.findViewById(R.id.tv_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitRows(page, 4);
        page.findViewById(R.id.tv_tab_02).performClick();
        awaitRows(page, 3);

        page.findViewById(R.id.rl_top_book).performClick();
        Intent details = awaitStarted(home);
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, ((BookModel.BookInfo) details.getSerializableExtra("extra_bookinfo")).getId());
    }

    @Test
    public void bookDetails() throws Exception {
        NewHomeActivity home = openBooks();
        RecyclerView list = awaitRows(home.findViewById(R.id.book_layout), 4);
        list.getChildAt(1).performClick();
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, awaitStarted(home))
                .setup().get();
        View screen = details.findViewById(android.R.id.content);
        awaitText((TextView) screen.findViewById(R.id.tv_book_title), "星图");
        assertEquals("托马斯·伯格", text(screen, R.id.tv_book_author));
        assertEquals("林晓 译", text(screen, R.id.tv_book_translator));
        assertTrue(text(screen, R.id.tv_book_intro).startsWith("一个男孩跟着祖父学认星星"));

        click(details, R.id.tv_read);
        Intent reader = awaitStarted(details);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        BookModel.BookInfo book = (BookModel.BookInfo) reader.getSerializableExtra("extra_bookinfo");
        File file = new File(new File(FileUtils.getFilePath("books"), DataUtils.getMd5(book.getZip())), "content.txt");
        Scanner seed = new Scanner(getClass().getResourceAsStream("/server/books/2.txt"), "UTF-8").useDelimiter("\\A");
        assertEquals(seed.next(), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** With the server down, the books page shows the list cached from its last answer. */
    @Test
    public void cachedBooksWhenServerDown() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
        awaitRows(home.findViewById(R.id.book_layout), 4);
        server.stop();
        try {
            home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
            RecyclerView list = awaitRows(home.findViewById(R.id.book_layout), 4);
            assertEquals("灯塔看守人的笔记", ((BookModel.BookInfo) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getTitle());
        } finally {
            server = new ApiServer().start();
            System.setProperty("api.server", server.baseUrl());
        }
    }

    /** Starts the home screen, closes the events page and taps the books picture of the overview. */
    private static NewHomeActivity openBooks() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
        click(home, R.id.main_iv_back);
        RecyclerView pages = (RecyclerView) home.findViewById(R.id.rv_home);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.book_layout).getVisibility());
        return home;
    }

    /** Pulls the shown list down. */
    private static void pull(View page) throws Exception {
        PtrFrameLayout ptr = (PtrFrameLayout) page.findViewById(R.id.ptr_frame);
        pullHandler(ptr).onRefreshBegin(ptr);
    }

    /** Waits until the list shown on the books page has this many books, and returns it. */
    private static RecyclerView awaitRows(final View page, final int count) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (RecyclerView) page.findViewById(R.id.recycler_view);
                return list[0] != null && list[0].getAdapter() != null
                        && ((BaseQuickAdapter) list[0].getAdapter()).getData().size() == count;
            }
        });
        return list[0];
    }
}
