/*
 * Resolves an intent for a screen, runs that activity through Robolectric's full startup, then
 * prints its class, title and action bar state followed by an indented tree of its visible views
 * with their screen bounds. The recursive print walks from the window's decor view, so system
 * frames appear above the app's own layout.
 */
package com.oh.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a device's launcher does, and prints what shows.
 * Run by the README's start command; -Dscreen=CLASS starts that screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen");
        // Without -Dscreen, the package's launcher intent is used; otherwise an explicit intent
        // names the class directly.
        Intent intent = screen == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, screen);
        // Both branches yield a component, so the class is loaded from it; asSubclass throws
        // ClassCastException if the name is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() carries the activity through create, start, resume and visible, so views are
        // attached and laid out before measuring.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Action bar: " + (activity.getActionBar() != null && activity.getActionBar().isShowing()
                ? "shown" : "none"));
        System.out.println("Window:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Ids of zero or below are skipped, which covers views with no id set.
        String id = view.getId() > 0 ? " id/" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Prints [left,top][right,bottom]; a view at (0,63) sized 480×737 prints [0,63][480,800].
        System.out.println(indent + view.getClass().getSimpleName() + id + " [" + at[0] + "," + at[1] + "]["
                + (at[0] + view.getWidth()) + "," + (at[1] + view.getHeight()) + "]" + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
