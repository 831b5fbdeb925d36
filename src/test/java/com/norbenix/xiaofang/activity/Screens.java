/*
 * Shared helpers for the activity tests. next turns the intent a tap queued into a running
 * activity, shows and waitFor search a visible view tree for text, and tapRow with findList clicks
 * the list row that shows it. All waiting goes through AppTestSupport.idleUntil, so callers poll
 * the UI instead of sleeping.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the content-screen tests share: following the screen a tap opened, finding shown text, tapping a list row. */
final class Screens {
    private Screens() {
    }

    /** Opens the screen the last tap started, with the intent the app built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so calling next twice for one tap fails with
        // "nothing started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // A new activity is built from the app's own intent and taken through setup, so the extras
        // the app set reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Depth-first search for a TextView, EditText included, whose text contains text as a
     * substring; a view that is not VISIBLE hides its whole subtree, so text inside a hidden
     * container never counts.
     */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitFor(Activity a, String text) {
        AppTestSupport.idleUntil(() -> shows(a.getWindow().getDecorView(), text));
    }

    /** Waits until Picasso has put a loaded picture into the view (its batching runs on the shared clock, so time is advanced). */
    static void waitForImage(ImageView view) {
        AppTestSupport.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    /** Taps the row of a list (RecyclerView or ListView/GridView) that shows the text. */
    static void tapRow(View root, String text) {
        ViewGroup list = findList(root, text);
        assertNotNull("no list row shows " + text, list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // AdapterView rows go through performItemClick with the row's real position and
                // item id, so the list's item listener fires; a RecyclerView row gets a plain
                // click on the row view instead.
                if (list instanceof AdapterView) {
                    AdapterView<?> av = (AdapterView<?>) list;
                    int pos = av.getPositionForView(row);
                    av.performItemClick(row, pos, av.getItemIdAtPosition(pos));
                } else {
                    row.performClick();
                }
                // Only the first matching row is tapped; if no child matches, nothing is clicked
                // and no error is raised.
                return;
            }
        }
    }

    /**
     * Returns the first list, in depth-first order, that shows the text anywhere, so an outer
     * matching list wins over a list nested in it; hidden subtrees are skipped and null means
     * none.
     */
    private static ViewGroup findList(View v, String text) {
        if ((v instanceof RecyclerView || v instanceof AdapterView) && shows(v, text)) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = findList(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
