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
import com.evvotec.futuremonolith.model.RecentlyModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.ui.reader.ReaderActivity;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.ui.reader.fav.BookFavFragment;
import com.evvotec.futuremonolith.ui.reader.recently.RecentlyFragment;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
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
            restartServer();
        }
    }

    /**
     * A pull ends when its request fails (server down, nothing cached) or is answered with a failure
     * code (a login the server no longer knows), on each tab.
     */
    @Test
    public void failedPullEnds() throws Exception {
        loginAs("13800000000");
        String url = server.baseUrl();
        server.stop();
        View page;
        try {
            page = openBooks().findViewById(R.id.book_layout);
            awaitPullEnds(page);
            page.findViewById(R.id.tv_tab_02).performClick();
            awaitPullEnds(page);
            page.findViewById(R.id.tv_tab_03).performClick();
            awaitPullEnds(page);
        } finally {
            // Back at the same address, knowing no login: the stored token gets a failure code.
            server = new ApiServer(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))).start();
        }
        settle(); // the failed requests have all answered, so none of them ends the next pull
        awaitPullEnds(page);
    }

    /**
     * A full page of 20 still asks for the next page when the tab leaves a row out (a favourite
     * without a cover, a record without a book); a favourite without an intro shows its book. The
     * pull's answer and the next page are held at the server while the page stands in for the first.
     */
    @Test
    public void fullPageWithRowLeftOutLoadsMore() throws Exception {
        UserInfo user = loginAs("13800000000");
        post("/fm/book/read.do", "token", user.getToken(), "id", "4");
        post("/fm/book/collect.do", "token", user.getToken(), "id", "2");
        NewHomeActivity home = openBooks();
        View page = home.findViewById(R.id.book_layout);
        page.findViewById(R.id.tv_tab_03).performClick();
        awaitRows(page, 1);
        synchronized (server) {
            pull(page);
            ((BookFavFragment) home.getSupportFragmentManager().findFragmentByTag("mBookFavFragment")).setDatas(
                    fullPage(BOOK, new TypeToken<List<BookModel.BookInfo>>() {
                    }, "{\"id\":1}", "{\"id\":3,\"title\":\"山居杂记\",\"img\":\"3.png\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("山居杂记", text(((RecyclerView) page.findViewById(R.id.recycler_view))
                    .findViewHolderForAdapterPosition(0).itemView, R.id.tv_book_name));
            assertEquals("加载中...", loadMoreText(page));
        }
        page.findViewById(R.id.tv_tab_02).performClick();
        awaitRows(page, 1);
        synchronized (server) {
            pull(page);
            ((RecentlyFragment) home.getSupportFragmentManager().findFragmentByTag("mRecentlyFragment")).setDatas(
                    fullPage("{\"book\":" + BOOK + "}", new TypeToken<List<RecentlyModel.RecentlyInfo>>() {
                    }, "{\"id\":1}"));
            assertEquals("加载中...", loadMoreText(page));
        }
    }

    private static final String BOOK = "{\"id\":2,\"title\":\"星图\",\"img\":\"2.png\",\"intro\":\"星星\"}";

    /** A page of 20 rows: the odd ones first, then the row repeated. */
    private static <T> List<T> fullPage(String row, TypeToken<List<T>> type, String... odd) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "[" : ",").append(i < odd.length ? odd[i] : row);
        }
        return new Gson().fromJson(rows.append("]").toString(), type.getType());
    }

    /** Scrolls the shown list to its load-more row and returns the row's text. */
    private static String loadMoreText(View page) throws Exception {
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        final int row = ((BaseQuickAdapter) list.getAdapter()).getData().size();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollToPosition(row);
                return list.findViewHolderForAdapterPosition(row) != null;
            }
        });
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView).getText().toString();
    }

    /**
     * Pulls the shown list down as a finger does and waits until the pull has ended. The header
     * moves at once: while the looper idles its clock stands still, so no scroll would end.
     */
    private static void awaitPullEnds(View page) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        final PtrFrameLayout ptr = page.findViewById(R.id.ptr_frame);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        assertTrue(ptr.isRefreshing());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !ptr.isRefreshing();
            }
        });
    }

    /** Starts the home screen, closes the events page and taps the books picture of the overview. */
    private static NewHomeActivity openBooks() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
        click(home, R.id.main_iv_back);
        RecyclerView pages = home.findViewById(R.id.rv_home);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.book_layout).getVisibility());
        return home;
    }

    /** Pulls the shown list down. */
    private static void pull(View page) throws Exception {
        PtrFrameLayout ptr = page.findViewById(R.id.ptr_frame);
        pullHandler(ptr).onRefreshBegin(ptr);
    }

    /** Waits until the list shown on the books page has this many books, and returns it. */
    private static RecyclerView awaitRows(final View page, final int count) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = page.findViewById(R.id.recycler_view);
                return list[0] != null && list[0].getAdapter() != null
                        && ((BaseQuickAdapter) list[0].getAdapter()).getData().size() == count;
            }
        });
        return list[0];
    }
}
