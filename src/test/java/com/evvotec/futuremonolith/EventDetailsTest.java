/*
 * Checks the event details screen against the test server. It covers the fields shown for event 4,
 * the error for an event id the server lacks, and collect and night-mode choices surviving a
 * reopen. It also covers three items of the share sheet. Each check builds a fresh activity with
 * open, and the share helper opens the sheet and taps one item in the latest dialog's window.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.details.DetailsActivity;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The event details screen, opened from the fourth row of the home list: event 4, the moon landing
 * of 1969-07-20 20:17 by 编辑部, with one comment.
 */
public class EventDetailsTest extends ServerTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its requests have
     * been sent when this returns.
     */
    private static DetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEvent() throws Exception {
        DetailsActivity details = open(eventRowIntent(3));
        awaitText((TextView) details.findViewById(R.id.tv_des), "登月舱“鹰”号降落在月球静海");
        assertEquals("阿波罗11号登月", text(details, R.id.tv_title));
        // The 20:17 event time is shown in 12-hour form with month and day.
        assertEquals("07-20 08:17 PM", text(details, R.id.tv_time));
        assertEquals("编辑部", text(details, R.id.tv_name));
        assertEquals("1", text(details, R.id.tv_pinglun_count));

        // Logged in, an event the server no longer has shows its error and ends the loading.
        loginAs("13800000000");
        // Gson's lenient parsing accepts the unquoted keys and single quotes; id 99 is unknown to
        // the server.
        EventModel.EventInfo gone = new Gson().fromJson("{id:99,title:'已删除的事件'}", EventModel.EventInfo.class);
        open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("extra_eventinfo", gone));
        awaitToast("事件不存在");
        // The latest dialog is the loading dialog, which must be closed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collectAndNightModeAreKept() throws Exception {
        loginAs("13800000000");
        Intent intent = eventRowIntent(3);
        DetailsActivity details = open(intent);
        ImageView fav = details.findViewById(R.id.iv_fav);
        // Not collected shows ic_hreat_normal and collected shows ic_fav_normal; in night mode the
        // icons are ic_hreat_night and ic_fav_night.
        awaitIcon(fav, R.mipmap.ic_hreat_normal);
        click(details, R.id.iv_fav);
        awaitIcon(fav, R.mipmap.ic_fav_normal);
        click(details, R.id.iv_style);
        assertTrue(Remember.getBoolean("reader_style", false));

        // Reopened: night colours, and the collected state from the server.
        details = open(intent);
        fav = details.findViewById(R.id.iv_fav);
        awaitIcon(fav, R.mipmap.ic_fav_night);
        int night = details.getResources().getColor(R.color.detail_text_color_night);
        assertEquals(night, ((TextView) details.findViewById(R.id.tv_title)).getCurrentTextColor());
        // In night mode the root background takes the day text colour.
        assertEquals(details.getResources().getColor(R.color.detail_text_color),
                ((ColorDrawable) details.findViewById(R.id.ll_root_layout).getBackground()).getColor());
        click(details, R.id.iv_fav);
        awaitIcon(fav, R.mipmap.ic_hreat_night);
    }

    @Test
    public void shareSheet() throws Exception {
        DetailsActivity details = open(eventRowIntent(3));
        String link = "https://app.example/fm/page/shareEvent?id=4";
        share(details, R.id.item_05);
        awaitToast("链接已经复制到剪贴板了");
        // item_05 copies the share link of event 4 to the clipboard.
        assertEquals(link, ((ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        share(details, R.id.item_06);
        // item_06 starts an ACTION_SEND intent carrying the same link as its text.
        Intent send = awaitStarted(details);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        share(details, R.id.item_02);
        // item_02 needs the WeChat client, which is not installed under the test, so only a toast
        // is shown.
        awaitToast("请先安装微信客户端！");
    }

    /** Opens the share sheet and taps the item, which closes the sheet. */
    private static void share(DetailsActivity details, int item) {
        click(details, R.id.iv_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().findViewById(item).performClick();
        assertFalse(sheet.isShowing());
    }
}
