/*
 * Opens a URI string as an activity intent, but only when some installed activity can handle it,
 * and reports the outcome as 1, 0 or -1.
 */
package com.kwad.sdk.core.download.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.obfuscator.strings.util.StringDecoder;
import com.kwad.sdk.core.log.Logger;

import java.util.List;

public class DeepLinkLauncher {
    /**
     * Returns 1 if an activity was started, 0 if nothing could handle the uri, -1 on error.
     */
    public static int launchUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri) || context == null) {
            return 0;
        }
        try {
            // parseUri with flags 0 parses the string. The action is then replaced by a fixed
            // constant, and the component and selector are cleared, so resolution cannot follow an
            // explicit target written into the string.
            Intent intent = Intent.parseUri(uri, 0);
            intent.setAction(StringDecoder.decode(""));
            intent.setComponent(null);
            intent.setSelector(null);
            // setFlags replaces any flags parsed from the URI with NEW_TASK only, which lets a
            // non-activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The activity is started only after a match is found, so an unhandled URI returns 0
            // rather than failing. A parse or start error reaches the catch and returns -1.
            if (activities != null && activities.size() > 0) {
                context.startActivity(intent);
                return 1;
            }
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
        return 0;
    }
}
