/*
 * Shows the "test" intent extra twice: as plain text in tvText and, after rewriting its tags, as
 * HTML rendered by Html.fromHtml in tvText2, so raw and rendered forms sit side by side.
 */
package com.evvotec.futuremonolith.ui.details;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        String text = getIntent().getStringExtra("test");
        TextView tvText = findViewById(R.id.tvText);
        TextView tvText2 = findViewById(R.id.tvText2);
        // Html.fromHtml gives h1 to h3 its own heading styles, while the renamed info tags are
        // unknown to it and render as plain text. Opening divs are dropped and each closing div
        // becomes a line break.
        String fixString = text.replaceAll("<h1>", "<info1>");
        fixString = fixString.replaceAll("</h1>", "</info1>");
        fixString = fixString.replaceAll("<h2>", "<info2>");
        fixString = fixString.replaceAll("</h2>", "</info2>");
        fixString = fixString.replaceAll("<h3>", "<info3>");
        fixString = fixString.replaceAll("</h3>", "</info3>");
        fixString = fixString.replaceAll("<div>", "");
        fixString = fixString.replaceAll("</div>","<br>");
        tvText.setText(text);
        tvText2.setText(Html.fromHtml(fixString));
    }
}
