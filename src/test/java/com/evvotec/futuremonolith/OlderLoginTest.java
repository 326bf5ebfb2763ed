/*
 * Walks the older register and login screens opened from NewLoginActivity. It calls the
 * third-party login endpoint directly through the Retrofit client. It also checks that Back on
 * NewLoginActivity finishes an activity below it as well. Each screen is built from the Intent the
 * previous one started, so the extras reach it as they would in the app.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.http.ApiClient;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.NewLoginActivity;
import com.evvotec.futuremonolith.ui.person.login.LoginActivity;
import com.evvotec.futuremonolith.ui.person.register.CodeActivity;
import com.evvotec.futuremonolith.ui.person.register.RegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The older sign-in screens reached from NewLoginActivity, its Back that closes the app, and the
 * third-party login through Retrofit.
 */
public class OlderLoginTest extends ServerTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void registerAndLoginThroughTheOlderScreens() throws Exception {
        NewLoginActivity entry = start(NewLoginActivity.class, new Intent());
        click(entry, R.id.tv_start_register);
        RegisterActivity register = start(RegisterActivity.class, awaitStarted(entry));
        type(register, R.id.edt_password, "abcdef");
        type(register, R.id.edt_phone_num, "13700000002");
        // The register button is checked as visible once password and phone are both filled.
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_action_register).getVisibility());
        click(register, R.id.tv_action_register);
        Intent intent = awaitStarted(register);
        assertStarted(CodeActivity.class, intent);
        // Moving on to CodeActivity leaves nothing stored in Remember under password.
        assertNull(Remember.getString("password", null));
        CodeActivity code = start(CodeActivity.class, intent);
        click(code, R.id.tv_get_code);
        awaitToast("验证码已发送，请注意查收");
        // The code is looked up for 13700000002, the number typed into RegisterActivity.
        type(code, R.id.edt_phone_code, server.lastCode("13700000002"));
        type(code, R.id.edt_nickname, "老读者");
        click(code, R.id.tv_action_check_in);
        assertStarted(NewHomeActivity.class, awaitStarted(code));
        assertEquals("老读者", DataUtils.getUserInfo().getNickname());
        assertTrue(code.isFinishing());

        // The first NewLoginActivity is reused for login after registration has finished.
        click(entry, R.id.tv_start_login);
        LoginActivity login = start(LoginActivity.class, awaitStarted(entry));
        type(login, R.id.edt_password, "abcdef");
        type(login, R.id.edt_phone_num, "13700000002");
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_action_login).getVisibility());
        click(login, R.id.tv_action_login);
        assertStarted(NewHomeActivity.class, awaitStarted(login));
        assertEquals("13700000002", DataUtils.getUserInfo().getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void login3rdThroughRetrofitAnswersTheUser() {
        RequestBody body = new FormBody.Builder()
                .add("accessToken", "access")
                .add("type", "wx")
                .add("openId", "open1")
                .build();
        // toBlocking().first() waits for the RxJava result on the test thread, so no looper idling
        // is needed. A code of 1 is checked as success.
        BaseModel<UserInfo> answer = ApiClient.getRetrofitInstance().login3rd(body).toBlocking().first();
        assertEquals(1, answer.getCode());
        // The server answers with a phone made from type and openId joined by an underscore: wx
        // and open1 give wx_open1.
        assertEquals("wx_open1", answer.getResponse().getPhone());
        assertFalse(answer.getResponse().getToken().isEmpty());
    }

    @Test
    public void backOnNewLoginFinishesEveryActivity() {
        // NewHomeActivity is started with a launcher Intent and NewLoginActivity above it. Back on
        // the latter must finish both.
        NewHomeActivity home = start(NewHomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        NewLoginActivity entry = start(NewLoginActivity.class, new Intent());
        entry.onBackPressed();
        assertTrue(entry.isFinishing());
        assertTrue(home.isFinishing());
    }
}
