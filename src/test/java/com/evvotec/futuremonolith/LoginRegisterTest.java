/*
 * Drives LoginRegisterActivity and the screens it leads to under Robolectric, then checks toasts,
 * visibility, the Intent each screen starts and the user DataUtils holds. Each screen is built
 * fresh through start or open. The click, await and server helpers come from ServerTest. The
 * registration and password tests read the verification code back from that server by phone
 * number, so the number typed and the number looked up must match.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.NewLoginActivity;
import com.evvotec.futuremonolith.ui.person.login.Forget2Activity;
import com.evvotec.futuremonolith.ui.person.login.ForgetActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The login screen LoginRegisterActivity: register, log in, forgotten password, the agreement
 * page, WeChat without its client, and the way back to it when the server refuses the token.
 */
public class LoginRegisterTest extends ServerTest {

    /**
     * Builds the activity from the given Intent and runs setup, so the screen returned is already
     * created, started and resumed, and its views can be looked up at once.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static LoginRegisterActivity open() {
        return start(LoginRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
    }

    /**
     * Replaces the field's whole text. The cast throws ClassCastException if the id names any view
     * other than an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Compares only the component's class name, so extras and flags go unchecked. An Intent
     * without a component throws NullPointerException instead of failing the assertion.
     */
    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void registerWithCodeThenNicknameAndPassword() throws Exception {
        LoginRegisterActivity screen = open();
        TextView action = screen.findViewById(R.id.tv_action_login);
        // Registration uses one button for two steps: it reads 下一步 until the code is accepted and
        // 完成 afterwards.
        assertEquals("下一步", action.getText().toString());
        type(screen, R.id.edt_phone_num, "13700000001");
        click(screen, R.id.tv_get_code);
        awaitToast("验证码已发送，请注意查收");
        // Once a code is sent, the get-code button stays disabled, so a second tap cannot ask for
        // another code.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        type(screen, R.id.edt_phone_code, "12345");
        // A five-digit code is refused with the incomplete-code toast.
        click(screen, R.id.tv_action_login);
        awaitToast("请输入完整的验证码");
        // The code is looked up for this same number; a code for any other number would not match.
        type(screen, R.id.edt_phone_code, server.lastCode("13700000001"));
        click(screen, R.id.tv_action_login);
        assertEquals("完成", action.getText().toString());
        // Passing the code step swaps the code row for the nickname row, and the final click then
        // submits nickname and password.
        assertEquals(View.GONE, visibility(screen, R.id.ll_phone_code));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_nickname));
        type(screen, R.id.edt_password, "abcdef");
        // The nickname check stops the final step when only a password is given.
        click(screen, R.id.tv_action_login);
        awaitToast("用户昵称不能为空");
        type(screen, R.id.edt_nickname, "新读者");
        click(screen, R.id.tv_action_login);
        // Completing registration opens NewHomeActivity, stores the user and finishes the login
        // screen.
        assertStarted(NewHomeActivity.class, awaitStarted(screen));
        UserInfo user = DataUtils.getUserInfo();
        assertEquals("13700000001", user.getPhone());
        assertEquals("新读者", user.getNickname());
        assertTrue(screen.isFinishing());

        // The number is taken now: asking for a code offers the login tab instead.
        LoginRegisterActivity again = open();
        type(again, R.id.edt_phone_num, "13700000001");
        click(again, R.id.tv_get_code);
        // The reply for an already-registered number comes later, so the test polls until
        // ShadowDialog reports a dialog that is showing.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing login closes the dialog and switches this screen to the password tab, with the
        // typed number kept.
        dialog.findViewById(R.id.tv_login).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, visibility(again, R.id.ll_phone_code));
        assertEquals(View.VISIBLE, visibility(again, R.id.ll_psw));
        assertEquals("13700000001", ((TextView) again.findViewById(R.id.edt_phone_num)).getText().toString());
        assertEquals("忘记密码?", ((TextView) again.findViewById(R.id.tv_forget_psw)).getText().toString());
    }

    @Test
    public void loginRejectsBadInputAndWrongPasswordThenStoresTheUser() throws Exception {
        LoginRegisterActivity screen = open();
        click(screen, R.id.tvTabLogin);
        // 12800000000 has eleven digits yet fails the phone check, so that check looks at more
        // than length.
        type(screen, R.id.edt_phone_num, "12800000000");
        type(screen, R.id.edt_password, "123456");
        click(screen, R.id.tv_action_login);
        awaitToast("请输入正确的手机号码");
        type(screen, R.id.edt_phone_num, "13800000000");
        type(screen, R.id.edt_password, "12345");
        click(screen, R.id.tv_action_login);
        awaitToast("密码不能小于6位");
        type(screen, R.id.edt_password, "654321");
        click(screen, R.id.tv_action_login);
        // A six-character but wrong password is turned down with 密码错误, and no user is stored.
        awaitToast("密码错误");
        assertNull(DataUtils.getUserInfo());
        type(screen, R.id.edt_password, "123456");
        click(screen, R.id.tv_action_login);
        assertStarted(NewHomeActivity.class, awaitStarted(screen));
        UserInfo user = DataUtils.getUserInfo();
        assertEquals("13800000000", user.getPhone());
        assertFalse(user.getToken().isEmpty());
        // A successful login stores a non-empty token and a head image path beginning with avatar.
        assertTrue(user.getHeadImg().startsWith("avatar"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginRegisterActivity login = open();
        click(login, R.id.tvTabLogin);
        click(login, R.id.tv_forget_psw);
        Intent intent = awaitStarted(login);
        assertStarted(ForgetActivity.class, intent);
        // The controller is kept, not just the activity, so the test can later run pause, stop and
        // destroy on this screen.
        ActivityController<ForgetActivity> forgetScreen = Robolectric.buildActivity(ForgetActivity.class, intent).setup();
        ForgetActivity forget = forgetScreen.get();
        type(forget, R.id.edt_phone_num, "13900000000");
        click(forget, R.id.tv_get_code);
        awaitToast("验证码已发送，请注意查收");
        type(forget, R.id.edt_phone_code, server.lastCode("13900000000"));
        click(forget, R.id.tv_action_check_in);
        Forget2Activity forget2 = start(Forget2Activity.class, awaitStarted(forget));
        type(forget2, R.id.edt_new_psw, "654321");
        click(forget2, R.id.tv_action_check_in);
        intent = awaitStarted(forget2);
        assertStarted(LoginRegisterActivity.class, intent);

        // The login screen is built from the Intent Forget2Activity started. The old password
        // failing and the new one passing shows that the change reached the server.
        LoginRegisterActivity next = start(LoginRegisterActivity.class, intent);
        click(next, R.id.tvTabLogin);
        type(next, R.id.edt_phone_num, "13900000000");
        type(next, R.id.edt_password, "123456");
        click(next, R.id.tv_action_login);
        awaitToast("密码错误");
        type(next, R.id.edt_password, "654321");
        click(next, R.id.tv_action_login);
        assertStarted(NewHomeActivity.class, awaitStarted(next));

        // Back on the first step the button is free again; a new countdown stops when the screen
        // is left.
        TextView getCode = forget.findViewById(R.id.tv_get_code);
        assertTrue(getCode.isEnabled());
        click(forget, R.id.tv_get_code);
        awaitText(getCode, "s");
        click(forget, R.id.iv_back);
        // After the screen is destroyed, the main looper is run two seconds ahead, so countdown
        // ticks still queued run against a destroyed screen.
        forgetScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void agreementLinkOpensTheUserManual() throws Exception {
        LoginRegisterActivity screen = open();
        // On the default register tab this id opens the agreement page in CommonActivity, not
        // ForgetActivity.
        click(screen, R.id.tv_forget_psw);
        final CommonActivity page = start(CommonActivity.class, awaitStarted(screen));
        assertEquals("用户注册手册", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The web view is waited for because it need not exist as soon as setup returns.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.web_view) != null;
            }
        });
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/user.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void wechatLoginAsksForTheClient() throws Exception {
        // With no WeChat client installed, both login screens show the same toast, and only these
        // two toasts are counted.
        click(open(), R.id.tv_login_wechat);
        awaitToast("请先安装微信客户端！");
        click(start(NewLoginActivity.class, new Intent()), R.id.ll_weixin_login);
        awaitToast("请先安装微信客户端！");
        assertEquals(2, ShadowToast.shownToastCount());
        // With a client installed, a failed authorisation closes the progress dialog again.
        assertFalse(authorise(open()).isShowing());
        assertFalse(authorise(start(NewLoginActivity.class, new Intent())).isShowing());
    }

    /** Runs the screen's WeChat authorisation through the stand-in, which ends in onError, and returns its dialog. */
    private static ProgressDialog authorise(Activity screen) throws Exception {
        // Puts a dialog the test holds into the screen's private dialog field, so the test can see
        // whether the screen's own listener closes it.
        ProgressDialog dialog = new ProgressDialog(screen);
        // getDeclaredField searches only the runtime class itself, so both screens passed in must
        // declare dialog and umAuthListener directly.
        Field field = screen.getClass().getDeclaredField("dialog");
        field.setAccessible(true);
        field.set(screen, dialog);
        field = screen.getClass().getDeclaredField("umAuthListener");
        field.setAccessible(true);
        UMAuthListener listener = (UMAuthListener) field.get(screen);
        listener.onStart(SHARE_MEDIA.WEIXIN);
        assertTrue(dialog.isShowing());
        // Idling the main looper lets the authorisation callback reach the listener before the
        // dialog is returned.
        UMShareAPI.get(screen).doOauthVerify(screen, SHARE_MEDIA.WEIXIN, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void unknownTokenClearsTheUserAndOpensLogin() throws Exception {
        // Only the token is unknown to the server; phone and nickname are filled in.
        Remember.putObject("userinfo", new Gson().fromJson(
                "{\"token\":\"unknown\",\"phone\":\"13800000000\",\"nickname\":\"x\"}", UserInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        // The messages page is opened with a refused token: it must start the login screen, show
        // the failure toast, clear the stored user and finish.
        intent.putExtra("extra_page_code", R.string.page_my_message);
        CommonActivity messages = start(CommonActivity.class, intent);
        assertStarted(LoginRegisterActivity.class, awaitStarted(messages));
        assertEquals("用户验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(DataUtils.getUserInfo());
        assertTrue(messages.isFinishing());
    }
}
