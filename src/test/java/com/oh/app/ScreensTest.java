/*
 * Checks the manifest against the built screens: every declared activity must be exported and,
 * once started, show one full-size FrameLayout as its content. A second test checks that the
 * launcher intent opens Screen0Activity with a visible action bar and the app's name as title.
 */
package com.oh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oh.app.test.group0.Screen0Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyDeclaredScreenShowsItsLayoutAsContent() throws Exception {
        ActivityInfo[] screens = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed at 20, so adding or removing a declared activity means updating this
        // number.
        assertEquals(20, screens.length);
        for (ActivityInfo screen : screens) {
            // Each assertion uses the activity name as its message, so a failure identifies the
            // offending screen.
            assertTrue(screen.name, screen.exported);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(screen.name).asSubclass(Activity.class),
                    new Intent().setClassName(context, screen.name)).setup().get();
            // android.R.id.content is the frame that setContentView fills, so its single child is
            // the layout's root.
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(screen.name, 1, content.getChildCount());
            View root = content.getChildAt(0);
            assertTrue(screen.name, root instanceof FrameLayout);
            // Both dimensions must be MATCH_PARENT, so the root fills the whole content area.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().height);
        }
    }

    @Test
    public void launcherStartsFirstScreenBelowActionBar() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Screen0Activity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Screen0Activity.class, launch).setup().get();
        // The theme must supply an action bar, and it must be showing.
        assertTrue(activity.getActionBar().isShowing());
        // getTitle returns a CharSequence, so it is converted before comparing with the string
        // resource.
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
    }
}
