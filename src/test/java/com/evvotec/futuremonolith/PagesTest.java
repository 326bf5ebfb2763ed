/*
 * Reaches each page by tapping a row of a fresh PersonActivity and building CommonActivity from
 * the Intent it starts. It then checks list rows, the screens those rows open and the requests the
 * server recorded. Where a list fills from a request, the test polls the RecyclerView until the
 * row is bound. The tests that stop the server restart it in a finally block, so a failing wait
 * does not leave later tests without a server.
 */
package com.evvotec.futuremonolith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.chat.ChatActivity;
import com.evvotec.futuremonolith.ui.details.TestActivity;
import com.evvotec.futuremonolith.ui.ex.WebActivity;
import com.evvotec.futuremonolith.ui.feedback.FeedbackActivity;
import com.evvotec.futuremonolith.ui.person.PersonActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.ui.search.SearchActivity;
import com.evvotec.futuremonolith.ui.test.TestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The pages the personal centre opens (messages, notices, feedback, about), the web pages, the
 * search screen and the two test screens.
 */
public class PagesTest extends ServerTest {

    @Test
    public void myMessagesListConversationsAndOpenChat() throws Exception {
        // With this user logged in, the first conversation is from 小明 and has two unread messages.
        loginAs("13800000000");
        CommonActivity common = openFromPerson(R.id.tv_my_message, R.string.page_my_message);
        assertEquals("我的私信", ((TextView) common.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = common.findViewById(R.id.recycler_view);
        // The list fills from a request, so the row is polled for, not looked up once.
        View row = awaitRow(list, 0);
        assertEquals("小明", text(row, R.id.tv_message_title));
        assertEquals("读完再聊！", text(row, R.id.tv_message_des));
        TextView unread = row.findViewById(R.id.tv_not_read_num);
        assertEquals("2", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        row.performClick();
        Intent intent = awaitStarted(common);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The conversation travels as a Serializable extra. Its sender is the other party's
        // number, which the chat screen uses.
        assertEquals("13900000000", ((ChatModel.ChatInfo) intent.getSerializableExtra("extra_chat_info")).getFromUser());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        final ListView messages = chat.findViewById(R.id.recycler_view);
        // Both conditions may come true only after replies arrive, so they are polled together:
        // three messages in the chat and the badge gone from the first row.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tapped row is marked read at once: rebound without its unread badge.
                return messages.getCount() == 3 && list.findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.tv_not_read_num).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void noticesListAndDetails() throws Exception {
        CommonActivity common = openFromPerson(R.id.tv_notice, R.string.page_notice);
        RecyclerView list = common.findViewById(R.id.recycler_view);
        View row = awaitRow(list, 0);
        // The raw BaseQuickAdapter cast lets the test count the loaded notices directly: three.
        assertEquals(3, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("读书月活动", text(row, R.id.tv_notice_title));

        row.performClick();
        Intent intent = awaitStarted(common);
        // Notice details reuse CommonActivity under page_other, with title and content taken from
        // the tapped notice.
        assertEquals(R.string.page_other, intent.getIntExtra("extra_page_code", 0));
        CommonActivity details = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        assertEquals("读书月活动", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("十一月读完任意一本书并写下书评，即可参加抽奖。",
                ((TextView) details.findViewById(R.id.tv_notice_content)).getText().toString());

        // Opened with the server down, the list's failed request ends the loading.
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // The server is stopped only after PersonActivity is built, so just the list request
        // fails.
        server.stop();
        try {
            click(person, R.id.tv_notice);
            Robolectric.buildActivity(CommonActivity.class, awaitStarted(person)).setup();
            awaitLoadingEnded();
        } finally {
            restartServer();
        }
    }

    @Test
    public void feedbackNeedsUserRejectsEmptyAndIsStored() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        click(person, R.id.tv_feedback);
        // Without a stored user, the feedback row starts the login screen instead.
        assertEquals(LoginRegisterActivity.class.getName(), awaitStarted(person).getComponent().getClassName());

        loginAs("13800000000");
        CommonActivity common = openFromPerson(R.id.tv_feedback, R.string.page_feedback);
        // The feedback page code only forwards: CommonActivity starts FeedbackActivity and
        // finishes itself.
        Intent intent = awaitStarted(common);
        assertTrue(common.isFinishing());
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        click(feedback, R.id.tv_commit);
        awaitToast("反馈内容不能为空");
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText(" 希望能加上书签 ");
        click(feedback, R.id.tv_commit);
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The last recorded post is the feedback. Its content is stored with the surrounding
        // spaces trimmed.
        Map<String, String> post = server.posts().get(server.posts().size() - 1);
        assertEquals("/fm/feedback/add.do", post.get("path"));
        assertEquals("希望能加上书签", post.get("content"));

        // With the server down the request fails: the loading ends and the button works again.
        feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("再试一次");
        server.stop();
        try {
            click(feedback, R.id.tv_commit);
            awaitLoadingEnded();
            // After the failed request, the commit button is enabled again, so the user can retry.
            assertTrue(feedback.findViewById(R.id.tv_commit).isEnabled());
        } finally {
            restartServer();
        }
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        CommonActivity common = openFromPerson(R.id.tv_about_us, R.string.page_about_us);
        // The version must read exactly 1.0.0, with no prefix.
        assertEquals("1.0.0", ((TextView) common.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void webPagesLoadTheirUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("extra_page_code", R.string.page_web);
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        String url = shadowOf((WebView) common.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The fragment is found by the tag fragment plus the page code. The URL loaded must equal
        // the one in its EXTRA_OPEN_URL argument.
        assertEquals(common.getSupportFragmentManager().findFragmentByTag("fragment" + R.string.page_web)
                .getArguments().getString("EXTRA_OPEN_URL"), url);
        assertTrue(url.startsWith("http://"));

        // WebActivity loads the URL from its extra unchanged, and for this page it shows the title
        // 通知.
        String page = server.baseUrl() + "/h5/1.html";
        intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("EXTRA_OPEN_URL", page);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("通知", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void searchClearsAndRejectsEmptyKey() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.edt_search);
        View clear = search.findViewById(R.id.tv_clear);
        key.setText("登月");
        // The clear button shows only while the field has text. Tapping it empties the field and
        // hides the button again.
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(search, R.id.tv_clear);
        assertEquals("", key.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // The search action with an empty key gives a toast instead of a search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitToast("请输入关键字！");
    }

    @Test
    public void testScreensShowHtmlAndButtons() throws Exception {
        String html = "<h1>标题</h1><div>第一行</div><div>第二行</div>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("test", html);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals(html, ((TextView) test.findViewById(R.id.tvText)).getText().toString());
        // tvText keeps the raw HTML. tvText2 shows it parsed: the tags are dropped and each div
        // ends with a newline.
        assertEquals("标题第一行\n第二行\n", ((TextView) test.findViewById(R.id.tvText2)).getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so the grid can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestFragment()).commitNow();
        GridView grid = host.findViewById(R.id.grid_view);
        String[] labels = {"登录", "注册", "验证码", "带补充"};
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((Button) grid.getAdapter().getView(i, null, grid)).getText().toString());
            // performItemClick returns true only if the grid has an item click listener, so each
            // of the four buttons must have one.
            assertTrue(grid.performItemClick(null, i, i));
        }
    }

    /** Taps a row of a fresh PersonActivity and starts the CommonActivity page it opens. */
    private static CommonActivity openFromPerson(int rowId, int pageCode) throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        click(person, rowId);
        Intent intent = awaitStarted(person);
        // The page code is checked before the page is built, so a wrong row fails here and not
        // later on the page.
        assertEquals(pageCode, intent.getIntExtra("extra_page_code", 0));
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    private static View awaitRow(final RecyclerView list, final int position) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewHolderForAdapterPosition stays null until layout has bound that
                // position.
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
