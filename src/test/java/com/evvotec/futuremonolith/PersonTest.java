/*
 * Drives the personal centre, the nickname editor and the chat screen through Robolectric against
 * the API server that ServerTest starts for the class, following each screen's intents from one
 * activity to the next. Tests log seed users in with loginAs, which stores the user through
 * Remember, so the screens read the logged-in state from there rather than from the test.
 * openChat, awaitRows and rowText share the chat's ListView and poll its row count through await,
 * which runs the main looper until the server's answers have been handled. The asserted texts and
 * counts are those the server holds for its seed users and their chat.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.ui.chat.ChatAdapter;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.EditNameActivity;
import com.evvotec.futuremonolith.ui.person.PersonActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The personal centre, the nickname editor and the chat screen against the server stand-in.
 */
public class PersonTest extends ServerTest {

    @Test
    public void personCentreShowsLoginPromptOrUser() throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        click(home, R.id.tv_person);
        // CommonActivity is built from the intent the home tap started; it finishes itself and
        // starts PersonActivity, and that intent is then used to build the personal centre.
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, awaitStarted(home)).setup().get();
        Intent intent = awaitStarted(common);
        assertTrue(common.isFinishing());
        assertEquals(PersonActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class, intent).setup();
        PersonActivity person = controller.get();
        TextView nickname = person.findViewById(R.id.tv_nickname);
        // With no user stored, the nickname line shows the login prompt and the avatar is the
        // default avatar0 resource.
        assertEquals("点击登录", nickname.getText().toString());
        ImageView avatar = person.findViewById(R.id.iv_avatar);
        assertEquals(R.mipmap.avatar0, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // While logged out, tapping the nickname leads to the login screen.
        click(person, R.id.tv_nickname);
        assertEquals(LoginRegisterActivity.class.getName(), awaitStarted(person).getComponent().getClassName());

        // loginAs writes the user to Remember behind the screen's back, so pausing and resuming is
        // what makes it read the user again.
        loginAs("13900000000");
        controller.pause().resume();
        assertEquals("小明", nickname.getText().toString());
        // Once logged in, tapping the avatar opens the nickname editor instead of the login
        // screen.
        click(person, R.id.iv_avatar);
        assertEquals(EditNameActivity.class.getName(), awaitStarted(person).getComponent().getClassName());
    }

    @Test
    public void editNicknameSavesOnServerAndShowsInPersonCentre() throws Exception {
        loginAs("13800000000");
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        click(person, R.id.tv_nickname);
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, awaitStarted(person)).setup().get();
        EditText field = edit.findViewById(R.id.edt_nickname);
        // The editor starts filled with the logged-in user's current nickname.
        assertEquals("测试用户", field.getText().toString());
        field.setText("新名字");
        click(edit, R.id.tv_commit);
        // The success toast appears only after the server has answered, so waiting for it orders
        // the checks below after the save.
        awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        // The new name is kept locally as well as on the server: DataUtils sees it here, and a
        // fresh login below gets it back from the server.
        assertEquals("新名字", DataUtils.getUserInfo().getNickname());
        controller.pause().resume();
        assertEquals("新名字", ((TextView) person.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("新名字", loginAs("13800000000").getNickname());
    }

    @Test
    public void chatLoadsSendsAndPullsOlderPages() throws Exception {
        // The first login only fetches the peer's UserInfo for the chat intent; the second leaves
        // 13800000000 as the app's user.
        UserInfo peer = loginAs("13900000000");
        UserInfo me = loginAs("13800000000");
        ChatActivity chat = openChat(peer);
        assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ListView list = chat.findViewById(R.id.recycler_view);
        // The server holds three earlier messages between the two, oldest at row 0; a message from
        // the peer takes the left-hand text row type.
        assertEquals(3, list.getCount());
        assertEquals("你好，看到你也在读《灯塔看守人的笔记》。", rowText(list, 0));
        assertEquals(ChatAdapter.ChatBean.LEFT_TEXT, list.getAdapter().getItemViewType(0));

        EditText edit = chat.findViewById(R.id.edt_chat);
        // Text of spaces only is rejected with a toast and adds no row.
        edit.setText("   ");
        click(chat, R.id.tv_send);
        awaitToast("私信不能为空！");
        // Surrounding spaces are trimmed before sending, and one's own message takes the
        // right-hand row type.
        edit.setText(" 周末见 ");
        click(chat, R.id.tv_send);
        awaitRows(list, 4);
        assertEquals("周末见", rowText(list, 3));
        assertEquals(ChatAdapter.ChatBean.RIGHT_TEXT, list.getAdapter().getItemViewType(3));

        // 21 messages: the newest page of 20 first, then a pull (what PtrFrameLayout calls) the oldest one.
        for (int i = 1; i <= 17; i++) {
            post("/fm/chat/send.do", "token", me.getToken(), "to", peer.getPhone(), "content", "第" + i + "条");
        }
        // A new chat screen loads afresh; its newest page of 20 leaves out the oldest of the 21,
        // so row 0 is the second earlier message and row 19 the 17th posted.
        chat = openChat(peer);
        list = chat.findViewById(R.id.recycler_view);
        assertEquals(20, list.getCount());
        assertEquals("是呀，刚读完第一章。", rowText(list, 0));
        assertEquals("第17条", rowText(list, 19));
        PtrFrameLayout ptr = chat.findViewById(R.id.ptr_frame);
        // The handler is PtrFrameLayout's private one, read by reflection, so a pull can start
        // without a touch gesture.
        PtrHandler pull = pullHandler(ptr);
        // The pull loads the page before the oldest shown row and puts it in front, giving 21 rows
        // with the oldest message first.
        pull.onRefreshBegin(ptr);
        awaitRows(list, 21);
        assertEquals("你好，看到你也在读《灯塔看守人的笔记》。", rowText(list, 0));
        assertEquals("第17条", rowText(list, 20));
        // A second pull finds nothing older, shows the toast, and from then on checkCanDoRefresh
        // refuses further pulls.
        pull.onRefreshBegin(ptr);
        awaitToast("没有更多记录了");
        assertFalse(pull.checkCanDoRefresh(ptr, list, null));

        // A send reloads the newest page; pulled to its top, the chat pages back to the oldest again.
        edit = chat.findViewById(R.id.edt_chat);
        edit.setText("再见");
        click(chat, R.id.tv_send);
        // Sending reloads only the newest page, so the count drops from 21 back to 20, with the
        // new message last.
        awaitRows(list, 20);
        assertEquals("再见", rowText(list, 19));
        // The reload empties the rows with notice to the list, before its answer comes.
        chat.refresh();
        assertEquals(0, list.getCount());
        awaitRows(list, 20);
        // After the reload the handler allows a pull again once the list shows its first row;
        // idling lets the list lay out at that position.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pull.checkCanDoRefresh(ptr, list, null));
        pull.onRefreshBegin(ptr);
        // 22 messages now exist: the newest 20 are shown, so the older page brings the remaining 2
        // and the list reaches 22 rows.
        awaitRows(list, 22);
        assertEquals("你好，看到你也在读《灯塔看守人的笔记》。", rowText(list, 0));
    }

    /** Opens the conversation with the peer the way the comment screens do (the "userinfo" extra). */
    private static ChatActivity openChat(UserInfo peer) throws Exception {
        // The peer goes in as the Serializable extra; the wait for a non-empty list means the
        // first page has loaded before callers count rows, and a conversation with no messages
        // would fail after ten seconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userinfo", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final ListView list = chat.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        return chat;
    }

    /**
     * Waits for this exact count, not at least it, so a page that brings more rows than expected
     * fails once await's ten seconds are up.
     */
    private static void awaitRows(final ListView list, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == count;
            }
        });
    }

    /**
     * Reads the ChatBean behind the row from the adapter rather than the drawn view, so it also
     * works for rows not laid out on screen.
     */
    private static String rowText(ListView list, int position) {
        return ((ChatAdapter.ChatBean) list.getAdapter().getItem(position)).getText();
    }
}
