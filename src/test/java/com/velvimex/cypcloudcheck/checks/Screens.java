package com.velvimex.cypcloudcheck.checks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvimex.valuation.AppRunner;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the cloud-check screens: clicks, picks in lists and dialogs, results of screens opened for one. */
final class Screens {
    private Screens() {
    }

    /** Clicks after the app's guards against quick second clicks (half a second, a second on some buttons) have passed. */
    static void click(View view) throws Exception {
        // 1100 ms clears the longest guard with a margin. Below 1000 ms a click can be dropped as
        // a repeat.
        Thread.sleep(1100);
        view.performClick();
        // Runs the main looper so whatever the click posted has finished before the caller
        // asserts.
        AppRunner.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view among the descendants of root whose text is the given one; null when none is. */
    static View withText(View root, String text) {
        // Depth-first in child order: the first match found wins, even if other views show the
        // same text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the given text on the activity's screen, after the main looper has run; fails when there is none. */
    static View onScreen(Activity activity, String text) throws Exception {
        AppRunner.waitFor(() -> withText(activity.getWindow().getDecorView(), text) != null);
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the row of a list (ListView, GridView) that shows the given text, as a tap on it does. */
    static void pickItem(AdapterView<?> list, String text) throws Exception {
        // A list that was never laid out has no size. Measuring it 1080 wide, at most 4000 high,
        // gives the item click a positioned list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh and not attached to the list. It serves only to match the
            // text and as the clicked view.
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen that the activity started for a result, brought up, with the intent it was started with. */
    static Activity openedForResult(Activity activity, Intent[] started) throws Exception {
        // The start can follow asynchronous work, hence the wait. getNext removes the intent, so
        // the next call sees the following start.
        AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started[0] = shadowOf(activity).getNextStartedActivityForResult().intent;
        return AppRunner.next();
    }

    /** Hands the result of a finished screen back to the activity that started it. */
    static void deliverResult(Activity activity, Intent started, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // Robolectric does not pass results back by itself. This calls the starter's
        // onActivityResult with the finished screen's code and data.
        shadowOf(activity).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        AppRunner.idle();
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped, including visible children of a hidden parent. Empty texts
        // are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
