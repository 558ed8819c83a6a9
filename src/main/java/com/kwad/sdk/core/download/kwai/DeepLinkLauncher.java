package com.kwad.sdk.core.download.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.obfuscator.strings.util.StringDecoder;
import com.kwad.sdk.core.log.Logger;

import java.util.List;

public class DeepLinkLauncher {
    /**
     * Returns 1 if an activity was started, 0 if nothing could handle the uri, -1 on error.
     */
    public static int launchUri(Context context, String str) {
        if (TextUtils.isEmpty(str) || context == null) {
            return 0;
        }
        try {
            Intent parseUri = Intent.parseUri(str, 0);
            parseUri.setAction(StringDecoder.decode(""));
            parseUri.setComponent(null);
            parseUri.setSelector(null);
            parseUri.setFlags(268435456);
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(parseUri, 65536);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                context.startActivity(parseUri);
                return 1;
            }
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
        return 0;
    }
}
