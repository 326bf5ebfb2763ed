package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.details.DetailsActivity;
import com.evvotec.futuremonolith.ui.home.HomeAdapter;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.home.collect.ICollectView;
import com.evvotec.futuremonolith.ui.home.main.IMainView;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The home screen: the events page, its type lights, the collected events, the H5 slide and the
 * overview of the two pages.
 */
public class HomeTest extends ServerTest {

    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private static NewHomeActivity startHome() {
        return Robolectric.buildActivity(NewHomeActivity.class, LAUNCH).setup().get();
    }

    /** The list of the home page's fragment with this tag. */
    private static RecyclerView list(NewHomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.recycler_view);
    }

    /** Waits until the list holds this many events, all of the type unless it is null; returns them. */
    @SuppressWarnings("unchecked")
    private static List<EventModel.EventInfo> awaitEvents(final RecyclerView list, final int count, final String type)
            throws Exception {
        final List<EventModel.EventInfo>[] events = new List[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                events[0] = ((BaseQuickAdapter) list.getAdapter()).getData();
                for (EventModel.EventInfo event : events[0]) {
                    if (type != null && !type.equals(event.getType())) {
                        return false;
                    }
                }
                return events[0].size() == count;
            }
        });
        return events[0];
    }

    @Test
    public void startShowsEveryEventAndTheDate() throws Exception {
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class, LAUNCH).create();
        TextView date = controller.get().findViewById(R.id.tv_top_time);
        // Created, the page shows today's date.
        assertEquals(DataUtils.getEnTime(System.currentTimeMillis()), date.getText().toString());

        NewHomeActivity home = controller.start().postCreate(null).resume().visible().get();
        RecyclerView list = list(home, "allEventFragment");
        awaitEvents(list, 8, null);
        // Once the list is laid out, the date is that of the event at its top (2019-04-10).
        awaitText(date, "WEDNESDAY 04.10.2019");
        assertEquals("人类第一张黑洞照片发布", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(list.isShown());
        // Logged out, the home stays when all its requests have been answered.
        settle();
        assertFalse(home.isFinishing());

        // The first-run overlay: dismissing it closes the events page, and later launches skip it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_1_finish).getVisibility());
        click(home, R.id.view_1_click);
        assertEquals(View.GONE, home.findViewById(R.id.main_layout).getVisibility());
        home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.view_1_finish).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void valueButtonStepsThroughTheLights() throws Exception {
        NewHomeActivity home = startHome();
        // The types are asked for before the events, so they have arrived with them.
        awaitEvents(list(home, "allEventFragment"), 8, null);
        RecyclerView list = list(home, "mainFragment");
        TextView title = home.findViewById(R.id.tv_main_title);
        int[] lights = {R.id.iv_light_1, R.id.iv_light_2, R.id.iv_light_3, R.id.iv_light_2};
        String[] names = {"科技", "历史", "文化", "历史"};
        int[] counts = {4, 2, 2, 2};
        for (int i = 0; i < lights.length; i++) {
            click(home, R.id.iv_value);
            assertEquals(names[i], title.getText().toString());
            for (int light : new int[]{R.id.iv_light_1, R.id.iv_light_2, R.id.iv_light_3}) {
                assertEquals(light == lights[i], home.findViewById(light).isSelected());
            }
            awaitEvents(list, counts[i], names[i]);
            assertTrue(list.isShown());
        }
    }

    @Test
    public void heartShowsCollectedEvents() throws Exception {
        NewHomeActivity home = startHome();
        click(home, R.id.iv_fav);
        assertEquals(LoginRegisterActivity.class.getName(), awaitStarted(home).getComponent().getClassName());

        String token = loginAs("13800000000").getToken();
        post("/fm/event/collect.do", "token", token, "id", "3");
        post("/fm/event/collect.do", "token", token, "id", "4");
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class, LAUNCH).setup();
        home = controller.get();
        click(home, R.id.iv_fav);
        assertEquals("收藏", ((TextView) home.findViewById(R.id.tv_main_title)).getText().toString());
        RecyclerView list = list(home, "favFragment");
        assertEquals("阿波罗11号登月", awaitEvents(list, 2, null).get(0).getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());

        // Uncollected on its details screen, the event leaves the list when the home shows again.
        list.getChildAt(0).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, awaitStarted(home)).setup().get();
        final ImageView fav = details.findViewById(R.id.iv_fav);
        awaitIcon(fav, R.mipmap.ic_fav_normal);
        click(details, R.id.iv_fav);
        awaitIcon(fav, R.mipmap.ic_hreat_normal);
        controller.pause().resume();
        assertEquals("柏林墙倒塌", awaitEvents(list, 1, null).get(0).getTitle());
    }

    @Test
    public void slideOpensTheNextH5Page() throws Exception {
        loginAs("13800000000");
        NewHomeActivity home = startHome();
        click(home, R.id.fl_slide);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent intent = awaitStarted(home);
        assertEquals(R.string.page_h5, intent.getIntExtra("extra_page_code", 0));

        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        assertEquals("精选", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        final WebView web = page.findViewById(R.id.web_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (server.baseUrl() + "/h5/1.html").equals(shadowOf(web).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void closedPageShowsInTheOverview() throws Exception {
        NewHomeActivity home = startHome();
        View page = home.findViewById(R.id.main_layout);
        click(home, R.id.main_iv_back);
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(new File(Remember.getString("path1", "")).exists());

        RecyclerView overview = home.findViewById(R.id.rv_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, overview.getAdapter().getItemCount());
        ImageView first = overview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv);
        ImageView second = overview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv);
        assertEquals(page.getWidth(), ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.book, shadowOf(second.getDrawable()).getCreatedFromResId());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_zoom).getVisibility());

        // Given new paths, the overview shows them in its two rows.
        ((HomeAdapter) overview.getAdapter()).setFilePaths(new ArrayList<>(Arrays.asList("", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, overview.getChildCount());
        assertEquals(R.drawable.book, shadowOf(((ImageView) overview.getChildAt(0).findViewById(R.id.iv))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullPageWithAnUntitledEventLoadsMore() throws Exception {
        loginAs("13800000000");
        NewHomeActivity home = startHome();
        awaitEvents(list(home, "allEventFragment"), 8, null);
        settle();
        // Each list gets a full page of 20 as the server sends it, one event of it untitled.
        List<EventModel.EventInfo> page = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            page.add(new Gson().fromJson("{id:" + i + ",title:'" + (i == 7 ? "" : "事件" + i) + "'}",
                    EventModel.EventInfo.class));
        }
        for (String tag : new String[]{"allEventFragment", "mainFragment", "favFragment"}) {
            Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof IMainView) {
                ((IMainView) fragment).setDatas(page);
            } else {
                ((ICollectView) fragment).setDatas(page);
            }
            // The 19 shown are followed by the load-more row, which asks for the next page.
            RecyclerView list = list(home, tag);
            list.scrollToPosition(19);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals(19, ((BaseQuickAdapter) list.getAdapter()).getData().size());
            assertEquals("加载中...", ((TextView) list.findViewHolderForAdapterPosition(19).itemView).getText().toString());
        }
    }

    @Test
    public void cachedEventsShowWhileTheServerIsDown() throws Exception {
        NewHomeActivity home = startHome();
        awaitEvents(list(home, "allEventFragment"), 8, null);
        settle();
        // A type is chosen; its page has come back but still waits on the main looper when the
        // next type is chosen with the server down.
        home.findViewById(R.id.iv_value).performClick();
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        server.stop();
        try {
            home.findViewById(R.id.iv_value).performClick();
            // The failed request ends the loading, and the late page of the first type is not shown.
            awaitLoadingEnded();
            assertEquals("历史", ((TextView) home.findViewById(R.id.tv_main_title)).getText().toString());
            assertEquals(8, ((BaseQuickAdapter) list(home, "mainFragment").getAdapter()).getData().size());

            // Started again, the page gets no answer and shows the one the first start cached.
            awaitEvents(list(startHome(), "allEventFragment"), 8, null);
        } finally {
            restartServer();
        }
    }
}
