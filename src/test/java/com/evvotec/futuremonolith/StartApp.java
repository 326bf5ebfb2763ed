/*
 * Starts the app as the launcher would and inspects its home screen under Robolectric, with native
 * graphics so that views really render into a bitmap. The activity goes through its lifecycle
 * first, then the inherited await takes a condition on the recycler view. Only once that holds are
 * the visible texts walked and the decor view drawn, because earlier output would show the list
 * without its rows.
 */
package com.evvotec.futuremonolith;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotec.futuremonolith.ui.home.NewHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start of the program (mvn -B test -Dtest=StartApp): the host's part only. It starts the API
 * server stand-in, launches the launcher activity as Android would, waits for the events list,
 * prints what the home screen shows and writes a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume and makes the window visible, so the decor view is
        // attached and laid out before anything reads it.
        final NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
        final RecyclerView list = home.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the first answer arrives, so it is checked
                // before its count is read.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        System.out.println("API server: " + server.baseUrl());
        printTexts(home.getWindow().getDecorView());

        View root = home.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this depends on the layout that setup()
        // has already done.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children, and empty texts
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
