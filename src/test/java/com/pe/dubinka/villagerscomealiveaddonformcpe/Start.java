/*
 * texts walks a view tree depth first and collects what is visible. press and settle click a
 * button found by its id name, then run the main looper until the progress bar is hidden.
 * MainActivityTest reuses these helpers, while start and print send the same walk to the console.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command, not a test (surefire's default run leaves it out). It launches MainActivity
 * under Robolectric as Android's launcher would, presses the buttons named in -Dpress (id names,
 * in order), lets the app run after each press until it settles, and prints the texts the screen
 * shows after launch and after each press.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        print("launch", activity);
        // Spaces or commas separate the names, so "-Dpress=haniandesc, hanianins" gives two
        // presses. An unset property or a leading separator yields an empty name, which the check
        // skips.
        for (String name : System.getProperty("press", "").split("[\\s,]+")) {
            if (!name.isEmpty()) {
                press(activity, name);
                print("after " + name, activity);
            }
        }
    }

    /**
     * Presses the button with this id name and lets the app run until it settles: the press
     * animation ends and, after the install press, the progress bar is hidden by the last step.
     */
    static void press(Activity activity, String name) throws InterruptedException {
        // getIdentifier gives 0 when no id resource has this name.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** Lets the app run until the press animation has ended and the progress bar is not shown. */
    static void settle(Activity activity) throws InterruptedException {
        // idle runs every task now queued on the main looper, such as the end of the press
        // animation.
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass sleeps so that work off the main thread can go on, then runs what that work
        // posted back. The loop has no time limit and ends only once hanianbar is no longer
        // visible.
        while (activity.findViewById(R.id.hanianbar).getVisibility() == View.VISIBLE) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts a person sees in view: shown texts, list rows and image descriptions. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so the walk stops there. A walk from
        // the root therefore skips everything under a hidden parent.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view.getContentDescription() != null) {
            // Brackets set a description apart from shown text, which is why MainActivityTest
            // compares "[" + btn_screens + "]".
            texts.add("[" + view.getContentDescription() + "]");
        }
        // Empty texts are skipped, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Lists are read through their adapter, so every row counts, even rows out of view. The
        // row views are not walked as well, which would repeat their texts.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                texts.add(String.valueOf(adapter.getItem(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        // Starting at the decor view covers the whole window, including the menu and the banner.
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
