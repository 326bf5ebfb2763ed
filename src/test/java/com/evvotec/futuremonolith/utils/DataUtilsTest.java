/*
 * Feeds DataUtils fixed inputs and compares exact outputs, so a changed pattern, format or sort
 * order fails a named test. Robolectric provides the Android classes these helpers touch:
 * spannable text, toasts and the application context. The date test changes the process-wide
 * default time zone and puts it back in finally, because every expected date text depends on it.
 */
package com.evvotec.futuremonolith.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.evvotec.futuremonolith.model.ChatListModel;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

/**
 * The rules of DataUtils the screens rest on: phone check, MD5, marked text, date texts, answer
 * codes and errors, translator text and the order of chat messages.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Test
    public void phoneRule() {
        // Eleven digits starting with 1 pass for 13x, 145 and 199 but fail for 128 and 146, so
        // after 14 the third digit matters. Ten or twelve digits fail, as does a trailing letter.
        assertTrue(DataUtils.isPhoneNum("13800000000"));
        assertTrue(DataUtils.isPhoneNum("14512345678"));
        assertTrue(DataUtils.isPhoneNum("19912345678"));
        assertFalse(DataUtils.isPhoneNum("1380000000"));
        assertFalse(DataUtils.isPhoneNum("138000000000"));
        assertFalse(DataUtils.isPhoneNum("12800000000"));
        assertFalse(DataUtils.isPhoneNum("14612345678"));
        assertFalse(DataUtils.isPhoneNum("1380000000a"));
    }

    @Test
    public void md5IsThirtyTwoLowercaseHexDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DataUtils.getMd5("abc"));
        // This digest begins with 00, so it checks that leading zeros are kept and the result
        // stays 32 digits long.
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", DataUtils.getMd5("168"));
    }

    @Test
    public void buildTextDropsMarkersAndBoldsTheMarkedRuns() {
        SpannableString text = DataUtils.buildText("${ab}$c#{de}#f");
        // The $-marked run keeps its text inside 【】 followed by two spaces, the #-marked run shows
        // bare followed by four spaces, and c and f pass through unchanged.
        assertEquals("【ab】  cde    f", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        int bold = 0;
        for (StyleSpan span : spans) {
            assertEquals(Typeface.BOLD, span.getStyle());
            String run = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            bold += run.startsWith("【ab】") || run.startsWith("de") ? 1 : 0;
            // A bold span may run on into the trailing spaces, but it must not reach the unmarked
            // c or f.
            assertFalse(run.contains("c") || run.contains("f"));
        }
        assertEquals(2, bold);
    }

    @Test
    public void dateTextsInTheDefaultTimeZone() {
        TimeZone before = TimeZone.getDefault();
        // The default zone is shared by the whole JVM, so it is restored in finally even when an
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long time = 1709644020000L; // 2024-03-05 21:07, a Tuesday
            assertEquals("03-05", DataUtils.getMMDD(time));
            assertEquals("03-05", DataUtils.getChatListTime(time));
            assertEquals("03-05 2024", DataUtils.getBookData(time));
            assertEquals("TUESDAY 03.05.2024", DataUtils.getEnTime(time));
            // Hours use a 12-hour clock with an AM/PM marker, so 21:07 becomes 09:07 PM.
            assertEquals("03-05 09:07 PM", DataUtils.getDetailTime(time));
            assertEquals("09:07 PM", DataUtils.getHappenDate(time));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void answerCodesAndErrorToasts() {
        assertTrue(DataUtils.isSuccess(1));
        assertFalse(DataUtils.isSuccess(0));
        DataUtils.showError(RuntimeEnvironment.getApplication(), new JsonPrimitive("invalid_token"));
        // A null here means the invalid_token error raised no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        DataUtils.showError(RuntimeEnvironment.getApplication(), new JsonPrimitive("密码错误"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translatorText() {
        // Null and empty names both give an empty text, and a name gets a space and 译 appended.
        assertEquals("", DataUtils.setTranslator(null));
        assertEquals("", DataUtils.setTranslator(""));
        assertEquals("王五 译", DataUtils.setTranslator("王五"));
    }

    @Test
    public void chatMessagesSortedById() {
        // Gson's fromJson reads leniently, so the unquoted id keys parse, and only id is set on
        // each message.
        List<ChatListModel.ChatSampleInfo> list = new Gson().fromJson("[{id:1012},{id:1003},{id:1010}]",
                new TypeToken<List<ChatListModel.ChatSampleInfo>>() {
                }.getType());
        // Neither the input order nor its reverse is ascending, so getting 1003, 1010, 1012 shows
        // a real sort by id.
        List<ChatListModel.ChatSampleInfo> sorted = DataUtils.paiXu(list);
        assertEquals(1003, sorted.get(0).getId());
        assertEquals(1010, sorted.get(1).getId());
        assertEquals(1012, sorted.get(2).getId());
    }
}
