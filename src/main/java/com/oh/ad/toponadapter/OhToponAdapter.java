/*
 * Starts the ATSDK ad library once per app process and builds ad objects by ad type. initializeSDK
 * checks a FlagStore flag, caches in ToponState whether the current process is the app's main
 * process, and only in that process reads an enable switch, key, secret, channel and sub-channel
 * from an OhAdConfig map before calling ATSDK.init. preInitSDK fills the same cached process
 * check, so the two can be called in either order. createInstance returns null until the FlagStore
 * flag it reads is true, then picks one ad class from the type's ordinal and the placement.
 */
package com.oh.ad.toponadapter;

import android.app.Application;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.oh.ad.core.config.OhAdConfig;
import com.shared.runtime.internal.AdLog;
import com.shared.runtime.internal.AdPlacement;
import com.shared.runtime.internal.AdType;
import com.shared.runtime.internal.Checks;
import com.shared.runtime.internal.FlagStore;
import com.shared.runtime.internal.MapValues;
import com.shared.runtime.internal.ProcessInfo;
import com.shared.runtime.internal.StringDecoder;
import com.shared.runtime.internal.ToponAlternateAd;
import com.shared.runtime.internal.ToponDefaultAd;
import com.shared.runtime.internal.ToponExtraAd;
import com.shared.runtime.internal.ToponPrimaryAd;
import com.shared.runtime.internal.ToponSpecialAd;
import com.shared.runtime.internal.ToponStandardAd;
import com.shared.runtime.internal.ToponState;

import java.util.Map;

/**
 * Topon Adapter的管理类
 */
public class OhToponAdapter {
    public static final String TAG = StringDecoder.decode("");

    /**
     * 初始化方法，外部调用使用
     */
    public static void initializeSDK(Application application) {
        // Returns before any work when the flag read here is already true in FlagStore.
        if (FlagStore.INSTANCE.getBoolean(StringDecoder.decode(""))) {
            return;
        }
        FlagStore.INSTANCE.putBoolean(StringDecoder.decode(""), false);

        // The null check on application runs before any process or SDK state is read.
        Checks.checkParameterNotNull(application, StringDecoder.decode(""));
        StringDecoder.decode("");
        // cached once: whether the current process is the application's own process
        if (ToponState.isMainProcess == null) {
            ToponState.isMainProcess = Checks.areEqual(ProcessInfo.currentProcessName(), application.getPackageName());
        }

        // initStarted is set before any SDK call, so a second call in the same process skips this
        // block even if an earlier ATSDK call threw.
        if (Checks.areEqual(ToponState.isMainProcess, Boolean.TRUE) && !ToponState.initStarted) {
            ToponState.initStarted = true;
            FlagStore.INSTANCE.putBoolean(StringDecoder.decode(""), true);

            String topOnAppId = StringDecoder.decode("");

            String[] topOnJsonArray = new String[1];
            topOnJsonArray[0] = StringDecoder.decode("");
            // The config map comes from OhAdConfig with a null first argument and topOnAppId as
            // the last argument.
            Map topOnMap = OhAdConfig.INSTANCE.optMap(null, StringDecoder.decode(""), StringDecoder.decode(""), topOnAppId);

            // The enable switch defaults to true when missing, so the SDK starts unless config
            // turns it off. Each string below defaults to "" and a null result is also turned into
            // "", so the length checks cannot throw.
            boolean topOnSdkIsOpen = MapValues.optBoolean(topOnMap, true, StringDecoder.decode(""));
            String topOnAppKey = MapValues.optString(topOnMap, "", topOnJsonArray);
            if (topOnAppKey == null) {
                topOnAppKey = "";
            }
            String topOnAppSecret = MapValues.optString(topOnMap, "", StringDecoder.decode(""));
            if (topOnAppSecret == null) {
                topOnAppSecret = "";
            }
            String channel = MapValues.optString(topOnMap, "", StringDecoder.decode(""));
            if (channel == null) {
                channel = "";
            }
            String subChannel = MapValues.optString(topOnMap, "", StringDecoder.decode(""));
            if (subChannel == null) {
                subChannel = "";
            }
            // Both parts must hold. For example, key "" with the switch on skips init, and a
            // non-empty key with the switch false also skips it. sdkInitialized is set before the
            // ATSDK calls.
            if ((topOnAppKey.length() > 0) && topOnSdkIsOpen) {
                ToponState.sdkInitialized = true;
                // Network debug logging follows the AdLog debug setting.
                ATSDK.setNetworkLogDebug(AdLog.INSTANCE.isDebug());
                Checks.concat(StringDecoder.decode(""), ATSDK.getSDKVersionName());
                ATSDK.integrationChecking(application);
                // Channel and sub-channel are set only when non-empty, and both are set before
                // ATSDK.init runs.
                if (channel.length() > 0) {
                    ATSDK.setChannel(channel);
                }
                if (subChannel.length() > 0) {
                    ATSDK.setSubChannel(subChannel);
                }
                //初始化topon的接口
                ATSDK.init(application, topOnAppKey, topOnAppSecret);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                ATSDK.isCnSDK();
            }
        }
    }

    /**
     * 预初始化方法，外部调用使用
     */
    public static void preInitSDK(Application application) {
        Checks.checkParameterNotNull(application, StringDecoder.decode(""));
        StringDecoder.decode("");
        if (ToponState.isMainProcess == null) {
            ToponState.isMainProcess = Checks.areEqual(ProcessInfo.currentProcessName(), application.getPackageName());
        }
        Checks.areEqual(ToponState.isMainProcess, Boolean.TRUE);
    }

    /**
     * Returns null while the FlagStore flag is false. Otherwise it returns a new ad bound to
     * placement, or null when no branch below matches.
     */
    public static Object createInstance(AdType adType, AdPlacement placement) {
        Object ad = null;
        String logMessage = StringDecoder.decode("") + adType;
        if (!FlagStore.INSTANCE.getBoolean(StringDecoder.decode(""))) {
            return null;
        }
        // The mapping depends on AdType declaration order: ordinal 0 gives ToponPrimaryAd and
        // ordinal 3 gives ToponExtraAd, and any ordinal above 3 returns null. Reordering the enum
        // constants changes which class is built.
        int ordinal = adType.ordinal();
        if (ordinal == 0) {
            ad = new ToponPrimaryAd(placement);
        } else if (ordinal == 1) {
            // TextUtils.equals accepts a null subType without throwing. A match on either string
            // picks ToponSpecialAd.
            if (TextUtils.equals(placement.subType, StringDecoder.decode("")) || TextUtils.equals(placement.subType, StringDecoder.decode(""))) {
                ad = new ToponSpecialAd(placement);
            } else {
                ad = new ToponStandardAd(placement);
            }
        } else if (ordinal == 2) {
            if (placement.useAlternate) {
                ad = new ToponAlternateAd(placement);
            } else {
                ad = new ToponDefaultAd(placement);
            }
        } else if (ordinal == 3) {
            ad = new ToponExtraAd(placement);
        }
        return ad;
    }

    /**
     * 获取SHA1值
     */
    public static String getSHA1() {
        // Returns a fixed decoded string rather than computing a hash at runtime.
        return StringDecoder.decode("");

    }

    /**
     * 获取Topon的版本
     */
    public static String getVersion() {
        // Returns a fixed decoded string, not the value from ATSDK.getSDKVersionName.
        return StringDecoder.decode("");
    }
}
