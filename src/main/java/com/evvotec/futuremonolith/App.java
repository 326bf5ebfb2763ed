package com.evvotec.futuremonolith;

import android.app.Activity;
import android.app.Application;

import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: initialises Remember, LitePal and OkGo, and keeps the list of live activities.
 * When the system property api.server is set, every OkGo request goes to that scheme, host and port.
 */
public class App extends Application {

    private static App instance;

    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Remember.init(this);
        LitePal.initialize(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("api.server");
        if (server != null) {
            final HttpUrl target = HttpUrl.parse(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently added activity that is not finishing, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishAllActivity() {
        finishAllActivity(null);
    }

    /**
     * Finishes every live activity except the given one.
     */
    public void finishAllActivity(Activity except) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != except) {
                activity.finish();
            }
        }
    }

    public void AppExit(Activity activity) {
        finishAllActivity();
    }
}
