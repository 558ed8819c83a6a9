/*
 * Resolves the device OAID and caches it in the shared volatile field oaid. getOaid returns a
 * non-empty custom value from OaidSettings first, then the cache, and otherwise calls requestOaid
 * and returns whatever is cached at that moment. requestOaid schedules a manufacturer-specific
 * reader on BackgroundExecutor and, when an OADIDSDKHelper variant reports support, also starts an
 * SDK lookup. Every path stores its result through setOaid, so whichever finishes last decides the
 * cached value. The loading and requested flags stop loadOaidByManufacturer from scheduling a
 * second background lookup.
 */
package com.kwad.sdk.core.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obfuscator.strings.util.StringDecoder;
import com.kwad.sdk.core.deviceid.kwai.OaidReader2018896;
import com.kwad.sdk.core.deviceid.kwai.OaidReader2141820391;
import com.kwad.sdk.core.deviceid.kwai.OaidReader630905871;
import com.kwad.sdk.core.deviceid.kwai.OaidReader73239724;
import com.kwad.sdk.core.deviceid.kwai.OaidReader74632627;
import com.kwad.sdk.core.deviceid.kwai.OaidReader2432928;
import com.kwad.sdk.core.deviceid.kwai.OaidReaderMinus1712043046;
import com.kwad.sdk.core.deviceid.kwai.OaidReader2634924;
import com.kwad.sdk.core.deviceid.kwai.OaidReaderMinus1706170181;
import com.kwad.sdk.core.deviceid.kwai.OaidReader89163;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.oaid.OADIDSDKHelper25;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.SdkConfigService;
import com.kwad.sdk.utils.BackgroundExecutor;
import com.kwad.sdk.utils.OaidSettings;
import com.kwad.sdk.utils.SystemPropertyUtils;

public final class DeviceIdHelper {
    /**
     * Cached identifier, where an empty string means not yet known; it is written from the
     * background task and from SDK callbacks, and volatile makes those writes visible to readers
     * on other threads.
     */
    public static volatile String oaid = "";
    /**
     * Set when a manufacturer lookup is scheduled, and cleared by resetLoading when the background
     * task ends, whether it ends normally or by throwing.
     */
    public static volatile boolean loading;
    /**
     * Set once a manufacturer lookup finishes with the cache still empty; after that,
     * loadOaidByManufacturer returns before scheduling any task.
     */
    public static volatile boolean requested;

    /**
     * The checks run in a fixed order. A non-empty custom OAID in custom mode wins. A non-empty
     * cache comes next. If custom mode is on with an empty custom value, or the SDK config has
     * flag 2048, the empty cache is returned without any lookup. Only in the remaining case is
     * requestOaid triggered.
     */
    public static String getOaid(final Context context) {
        if (OaidSettings.isCustomMode() && !TextUtils.isEmpty(OaidSettings.getCustomOaid())) {
            return OaidSettings.getCustomOaid();
        }
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else if (OaidSettings.isCustomMode() || ServiceProvider.get(SdkConfigService.class).hasFlag(2048L)) {
            return oaid;
        } else {
            // The manufacturer lookup runs in the background, so the value returned just below can
            // still be empty; later calls read the cached result.
            requestOaid(context);
            return oaid;
        }
    }

    /**
     * Because the method is synchronized, the check and set of loading is atomic, so two
     * concurrent callers cannot both schedule the task.
     */
    public static synchronized void loadOaidByManufacturer(Context context) {
        if (!TextUtils.isEmpty(oaid) || context == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        if (requested) {
            return;
        }
        // The task keeps only the application context, not the caller's possibly shorter-lived
        // context.
        final Context applicationContext = context.getApplicationContext();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Upper-casing makes the name match case-insensitive. The switch selects by
                    // hash code and then confirms with equals, because different strings can share
                    // a hash code.
                    String manufacturer = Build.MANUFACTURER.toUpperCase();
                    // Stays -1 when no case matches, which sends control to the default branch of
                    // the second switch.
                    int manufacturerIndex = -1;
                    switch (manufacturer.hashCode()) {
                        case -2053026509:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 6;
                                break;
                            }
                            break;
                        case -1712043046:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 10;
                                break;
                            }
                            break;
                        case -1706170181:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 1;
                                break;
                            }
                            break;
                        case -1134767290:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 2;
                                break;
                            }
                            break;
                        case -602397472:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 4;
                                break;
                            }
                            break;
                        case 89163:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 12;
                                break;
                            }
                            break;
                        case 2018896:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 11;
                                break;
                            }
                            break;
                        case 2432928:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 3;
                                break;
                            }
                            break;
                        case 2555124:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 14;
                                break;
                            }
                            break;
                        case 2634924:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 5;
                                break;
                            }
                            break;
                        case 73239724:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 8;
                                break;
                            }
                            break;
                        case 74632627:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 9;
                                break;
                            }
                            break;
                        case 630905871:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 7;
                                break;
                            }
                            break;
                        case 976565563:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 13;
                                break;
                            }
                            break;
                        case 2141820391:
                            if (manufacturer.equals(StringDecoder.decode(""))) {
                                manufacturerIndex = 0;
                                break;
                            }
                            break;
                    }
                    // Several indices share one reader (1 and 2, 3 and 4, 6 and 7, 12 to 14). Each
                    // reader's result, possibly empty or null, is stored through setOaid.
                    switch (manufacturerIndex) {
                        case 0:
                            setOaid(new OaidReader2141820391(applicationContext).getOaid());
                            break;
                        case 1:
                        case 2:
                            setOaid(new OaidReaderMinus1706170181(applicationContext).getOaid());
                            break;
                        case 3:
                        case 4:
                            setOaid(new OaidReader2432928(applicationContext).getOaid());
                            break;
                        case 5:
                            setOaid(new OaidReader2634924(applicationContext).getOaid());
                            break;
                        case 6:
                        case 7:
                            setOaid(new OaidReader630905871(applicationContext).getOaid());
                            break;
                        case 8:
                            setOaid(new OaidReader73239724(applicationContext).getOaid());
                            break;
                        case 9:
                            setOaid(new OaidReader74632627(applicationContext).getOaid());
                            break;
                        case 10:
                            setOaid(new OaidReaderMinus1712043046(applicationContext).getOaid());
                            break;
                        case 11:
                            setOaid(new OaidReader2018896(applicationContext).getOaid());
                            break;
                        case 12:
                        case 13:
                        case 14:
                            setOaid(new OaidReader89163(applicationContext).getOaid());
                            break;
                        default:
                            // For an unmatched manufacturer, the OaidReader89163 lookup is tried
                            // only when one of the two system-property checks succeeds; otherwise
                            // the cache is left as it was.
                            if (hasTargetProp() || hasOtherProp()) {
                                setOaid(new OaidReader89163(applicationContext).getOaid());
                                break;
                            }
                            break;
                    }
                    Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + manufacturer + StringDecoder.decode("") + DeviceIdHelper.getCachedOaid());
                    // An empty result marks the manufacturer path as done, so
                    // loadOaidByManufacturer will not schedule it again.
                    if (TextUtils.isEmpty(DeviceIdHelper.getCachedOaid())) {
                        DeviceIdHelper.markRequested(true);
                    }
                    DeviceIdHelper.onOaidReady();
                    // loading is cleared on both the normal and the catch path, so a reader that
                    // throws does not leave later calls blocked by the loading check.
                    DeviceIdHelper.resetLoading(false);
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                    DeviceIdHelper.resetLoading(false);
                }
            }
        });
    }

    /**
     * Reads a system property and returns true only when it is non-empty and equals a fixed
     * constant, ignoring case; a missing or empty property gives false.
     */
    public static boolean isPropEqualsTarget() {
        String value = SystemPropertyUtils.get(StringDecoder.decode(""));
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean hasTargetProp() {
        return isPropEqualsTarget();
    }

    /**
     * Counterpart check that returns true only when the property is non-empty and does not equal
     * its constant, ignoring case.
     */
    public static boolean isPropDiffersFromTarget() {
        String value = SystemPropertyUtils.get(StringDecoder.decode(""));
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean hasOtherProp() {
        return isPropDiffersFromTarget();
    }

    /**
     * Sets requested to true and returns true; the argument is not read.
     */
    public static boolean markRequested(boolean newValue) {
        requested = true;
        return true;
    }

    /**
     * Clears loading and returns false; the argument is not read.
     */
    public static boolean resetLoading(boolean newValue) {
        loading = false;
        return false;
    }

    public static String getCachedOaid() {
        return oaid;
    }

    /**
     * Uses the same early exit as loadOaidByManufacturer for a cached value or a null context. It
     * then starts the manufacturer lookup and at most one SDK lookup, preferring OADIDSDKHelper
     * over OADIDSDKHelper25 when both report support. The SDK result and the reader result
     * overwrite each other in whatever order they finish.
     */
    public static void requestOaid(Context context) {
        if (!TextUtils.isEmpty(oaid) || context == null) {
            return;
        }
        loadOaidByManufacturer(context);
        if (OADIDSDKHelper.isSupport()) {
            OADIDSDKHelper.getOAId(context, new OADIDSDKHelper.OaidCallback() {
                @Override
                public final void onOaidResult(String result) {
                    DeviceIdHelper.setOaid(result);
                    DeviceIdHelper.onOaidReady();
                }
            });
        } else if (OADIDSDKHelper25.isSupport()) {
            OADIDSDKHelper25.getOAId(context, new OADIDSDKHelper25.OaidCallback() {
                @Override
                public final void onOaidResult(String result) {
                    DeviceIdHelper.setOaid(result);
                    DeviceIdHelper.onOaidReady();
                }
            });
        }
    }

    // No-op hook called whenever an OAID lookup finishes.
    public static void onOaidReady() {
    }

    /**
     * Stores the value unchanged and returns it. A null or empty value leaves the cache looking
     * empty to TextUtils.isEmpty, so a later getOaid can trigger another lookup.
     */
    public static String setOaid(String value) {
        oaid = value;
        return value;
    }
}
