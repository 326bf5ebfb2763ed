/*
 * Adds 23 comments to book 3 through the test server and reads the book back with get.do. It then
 * opens CommentActivity on that book and scrolls the list until the footer is reached. Newest
 * comments come first. Rows 0 to 19 hold 评论23 down to 评论4, which is the first page of 20. Rows 20
 * to 22 hold the second page, and the footer sits at row 23.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.comment.CommentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Paging of a list longer than one page: the second request starts after the first page and the
 * list ends with the no-more footer.
 */
public class PagingTest extends ServerTest {

    @Test
    public void secondPageStartsAfterTheFirstAndEndsTheList() throws Exception {
        UserInfo user = loginAs("13800000000");
        for (int i = 1; i <= 23; i++) {
            post("/fm/book/comment.do", "token", user.getToken(), "id", "3", "content", "评论" + i);
        }
        // The extra holds the book the server returns, not one built by hand.
        BaseModel<BookModel.BookInfo> book = new Gson().fromJson(post("/fm/book/get.do", "id", "3"),
                new TypeToken<BaseModel<BookModel.BookInfo>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("extra_bookinfo", book.getResponse());
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("评论23", rowText(list, 0, R.id.tv_user_pinglun));
        assertEquals("评论4", rowText(list, 19, R.id.tv_user_pinglun));
        assertEquals("评论3", rowText(list, 20, R.id.tv_user_pinglun));
        assertEquals("评论1", rowText(list, 22, R.id.tv_user_pinglun));
        // Position 23 is the footer. An id of 0 makes the row's own view the TextView that is
        // read.
        assertEquals("没有更多了", rowText(list, 23, 0));
        // 23 comments plus one footer make 24 items.
        assertEquals(24, list.getAdapter().getItemCount());
    }

    /** Scrolls to the row (binding the footer asks for the next page) and returns its text. */
    private static String rowText(final RecyclerView list, final int position, final int id) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls to the row again. Binding the footer asks for the next page,
                // so the loop keeps retrying until that page arrives.
                list.scrollToPosition(position);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                // Until the next page arrives, the position may hold the footer, which has no
                // comment view. The id check stops the test from reading the wrong view.
                return row != null && (id == 0 || row.itemView.findViewById(id) != null);
            }
        });
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) (id == 0 ? row.itemView : row.itemView.findViewById(id))).getText().toString();
    }
}
