/*
 * Adapts the SDK download proxy interface to DownloadController, naming each file after a hash of
 * its URL. startDownload builds a request tagged with its parameters and hands it to the
 * controller under the caller's download id, while pause and cancel act on that id alone.
 * getDownloadFilePath recomputes the same location from the URL without asking the controller.
 */
package com.kwad.sdk.core.download.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.obfuscator.strings.util.StringDecoder;
import com.ksad.download.DownloadPaths;
import com.ksad.download.DownloadTask;
import com.ksad.download.kwai.DownloadController;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.export.proxy.AdDownloadProxy;
import com.kwad.sdk.utils.HashUtils;

import java.io.File;

public final class AdDownloadProxyImpl implements AdDownloadProxy {

    /**
     * 是否展示通知栏
     */
    public final boolean showNotification;

    public AdDownloadProxyImpl(boolean showNotification) {
        this.showNotification = showNotification;
    }

    /**
     * Appends a fixed suffix to the URL hash, so one URL always maps to one file name; this is
     * what keeps startDownload and getDownloadFilePath pointing at the same file.
     */
    public static String buildFileName(String url) {
        return HashUtils.hash(url) + StringDecoder.decode("");
    }

    @Override
    public final void startDownload(Context context, String downloadId, DownloadParams downloadParams) {
        // An empty URL or one that is not http or https returns silently, and no request is
        // started.
        if (TextUtils.isEmpty(downloadParams.mFileUrl) || !URLUtil.isNetworkUrl(downloadParams.mFileUrl)) {
            return;
        }
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(downloadParams.mFileUrl);
        request.setDestinationFileName(buildFileName(downloadParams.mFileUrl));
        request.setTag(downloadParams);
        request.setDownloadEnablePause(downloadParams.downloadEnablePause);
        // Maps the notification flag to one of two visibility values: 3 when enabled and 0 when
        // disabled.
        request.setNotificationVisibility(this.showNotification ? 3 : 0);
        DownloadController.start(context, downloadId, request);
    }

    @Override
    public final void pauseDownload(Context context, String downloadId, DownloadParams downloadParams) {
        DownloadController.pause(context, downloadId);
    }

    @Override
    public final void cancelDownload(Context context, String downloadId, DownloadParams downloadParams) {
        DownloadController.cancel(context, downloadId);
    }

    @Override
    @Nullable
    public final String getDownloadFilePath(DownloadParams downloadParams) {
        // Returns null for an empty URL. Otherwise it joins the download directory and the hashed
        // name, whether or not the file exists yet.
        if (TextUtils.isEmpty(downloadParams.mFileUrl)) {
            return null;
        }
        return DownloadPaths.getDownloadDir() + File.separator + buildFileName(downloadParams.mFileUrl);
    }
}
