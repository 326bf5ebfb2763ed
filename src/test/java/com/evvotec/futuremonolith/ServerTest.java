package com.evvotec.futuremonolith;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the screen tests: one API server stand-in per test class, the app pointed at it
 * through api.server, and a wait that runs the main looper until the answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("api.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /**
     * Lets the app's requests still running answer on the main looper within this test, so that no
     * late answer reaches the next test, and runs what the test left there (e.g. the re-enabling of
     * Butterknife's debounced clicks).
     */
    @After
    public void settle() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh server stand-in in place of a stopped one, for the tests that follow. */
    protected static void restartServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("api.server", server.baseUrl());
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits until the view shows the text. */
    protected static void awaitText(final TextView view, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().contains(text);
            }
        });
    }

    /** Runs the main looper until the latest dialog (the loading one) is closed. */
    protected static void awaitLoadingEnded() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Waits until the toast with this text has been shown. */
    protected static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the image view shows the drawable of this resource. */
    protected static void awaitIcon(final ImageView view, final int icon) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(view.getDrawable()).getCreatedFromResId() == icon;
            }
        });
    }

    /** The text the text view with this id shows. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The handler that PtrFrameLayout calls on a pull. */
    protected static PtrHandler pullHandler(PtrFrameLayout ptr) throws Exception {
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        return (PtrHandler) handler.get(ptr);
    }

    /** Waits for the next activity the given one starts, and returns its intent. */
    protected static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Clicks the view after idling the main looper, which re-enables Butterknife's debounced clicks. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Logs a seed user in on the server and stores it as the app's user, as the login screens do. */
    protected static UserInfo loginAs(String phone) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/fm/user/login.do")
                .post(new FormBody.Builder().add("phone", phone).add("password", "123456").build())
                .build()).execute().body().string();
        BaseModel<UserInfo> model = new Gson().fromJson(body, new TypeToken<BaseModel<UserInfo>>() {
        }.getType());
        Remember.putObject("userinfo", model.getResponse());
        return model.getResponse();
    }

    /** Posts the form fields (name, value, name, value ...) to the server and returns the body of its answer. */
    protected static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build())
                .build()).execute().body().string();
    }

    /** Starts the home screen, taps the row of its events list at the position and returns the intent it starts. */
    protected static Intent eventRowIntent(final int position) throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollToPosition(position);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return awaitStarted(home);
    }
}
