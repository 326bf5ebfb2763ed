/*
 * Drives the comments screen of event 4 as a logged-in user. It opens the details screen, follows
 * its comment button to the comments activity, then checks the count title, posting (empty input
 * rejected, spaces trimmed), liking and unliking, private messaging, and the result handed back to
 * the details screen. awaitRow and like poll the list until the data and the bound rows agree. The
 * steps must run in order: the posted comment becomes row 0, which pushes the other user's comment
 * to row 1, and both like and the messaging steps rely on that.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.ui.details.DetailsActivity;
import com.evvotec.futuremonolith.ui.pinglun.PingLunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The comments of event 4 (one by 13900000000), opened from its details screen by 13800000000.
 */
public class EventCommentsTest extends ServerTest {

    /** Waits until the list holds this many comments and shows the row, and returns the row. */
    private static View awaitRow(final RecyclerView list, final int count, final int position) throws Exception {
        // A one-element array lets the anonymous Callable hand the found row back, since it can
        // only capture final locals.
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The RecyclerView binds only rows near the visible area, so the row is scrolled
                // to first; otherwise findViewHolderForAdapterPosition returns null.
                list.scrollToPosition(position);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                row[0] = holder == null ? null : holder.itemView;
                // Both are checked in the same poll, so a row bound before the expected comment
                // arrives does not end the wait.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == count && row[0] != null;
            }
        });
        return row[0];
    }

    /** Taps the like count of the row until the server's answer shows the expected count. */
    private static void like(final RecyclerView list, final String expected) throws Exception {
        // Position 1 with two comments is the other user's comment, after the test's own post has
        // taken row 0.
        awaitRow(list, 2, 1).findViewById(R.id.tv_zan_num).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The holder is looked up again on each poll because the answer may rebind the
                // row.
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
                View zan = row == null ? null : row.itemView.findViewById(R.id.tv_zan_num);
                // The like is selected only at count "1". The first tap goes from 0 to "1"
                // selected, and the second goes back to "0" unselected.
                return zan != null && expected.equals(text(row.itemView, R.id.tv_zan_num))
                        && zan.isSelected() == expected.equals("1");
            }
        });
    }

    @Test
    public void listPostLikeMessageAndBack() throws Exception {
        loginAs("13800000000");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, eventRowIntent(3)).setup().get();
        click(details, R.id.iv_pinlun);
        Intent request = awaitStarted(details);
        PingLunActivity comments = Robolectric.buildActivity(PingLunActivity.class, request).setup().get();
        TextView title = comments.findViewById(R.id.tv_title);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        assertEquals("1条评论", title.getText().toString());
        assertEquals("每次看到登月的照片都很感动。", text(awaitRow(list, 1, 0), R.id.tv_user_pinglun));

        click(comments, R.id.tv_send);
        awaitToast("评论不能为空！");
        ((EditText) comments.findViewById(R.id.edt_pinglun)).setText("  一小步  ");
        click(comments, R.id.tv_send);
        awaitToast("评论成功");
        assertEquals("2条评论", title.getText().toString());
        View mine = awaitRow(list, 2, 0);
        assertEquals("一小步", text(mine, R.id.tv_user_pinglun));
        assertEquals("小明", text(awaitRow(list, 2, 1), R.id.tv_user_name));

        like(list, "1");
        like(list, "0");

        mine.performClick();
        awaitToast("不能私信自己");
        View other = awaitRow(list, 2, 1);
        other.performClick();
        // Tapping another user's row reveals its private-message panel.
        assertEquals(View.VISIBLE, other.findViewById(R.id.rl_sixin).getVisibility());
        other.findViewById(R.id.tv_sixin).performClick();
        Intent chat = awaitStarted(comments);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000000", ((UserInfo) chat.getSerializableExtra("userinfo")).getPhone());

        comments.onBackPressed();
        // The activities are built separately, so the result is passed back by hand with
        // receiveResult, and details then shows the new count.
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
        shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_pinglun_count)).getText().toString());
    }
}
