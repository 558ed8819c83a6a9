/*
 * Builds and posts system notifications for download tasks: a progress view while downloading, an
 * install prompt when a download finishes, and a launch prompt once installation starts. Each
 * listener callback turns a DownloadTask or cached DownloadParams into a NotificationContent. It
 * copies that content onto a progress or install view and passes the built Notification to
 * showNotificationView, which queues it on a main-looper handler keyed by notification id. The
 * handler throttles unforced updates per id and drops notifications whose task is gone unless told
 * to keep them, then posts through postNotificationWithChannel. A receiver registered once maps
 * broadcast intents back to tasks by an id extra, and DownloadParamsCache carries params from the
 * finish callback to the later install and launch callbacks.
 */
package com.kwad.sdk.core.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fas.common.util.StringDecoder;
import com.fas.common.util.StringHelper;
import com.ksad.download.DownloadContextHolder;
import com.ksad.download.DownloadManager;
import com.ksad.download.DownloadNotificationListener;
import com.ksad.download.DownloadTask;
import com.ksad.download.NotificationIntents;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadParamsCache;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.download.InstallMonitor;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ErrorReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.CacheFileService;
import com.kwad.sdk.utils.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Implements the download library's notification listener. Constructing an instance registers the
 * shared action receiver; all cache and handler state is static and so shared by every instance.
 */
public final class NotificationHelper implements DownloadNotificationListener {
    /**
     * Set by the first registerActionReceiver call that has a context and never cleared here, so
     * later calls skip registration.
     */
    public static NotificationActionReceiver actionReceiver;
    /**
     * Keyed by drawable resource name or by absolute file path. Weak references let bitmaps be
     * collected; a cleared or recycled entry is decoded again on the next lookup.
     */
    public static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Bound to the main looper at class load, so every queued notification is built into the
     * system tray on the main thread, in queue order.
     */
    public static final Handler notificationHandler = new NotificationMessageHandler();

    public NotificationHelper(Context context) {
        registerActionReceiver(context);
    }

    /**
     * The task id serves as both the intent extra and the request code, so each task gets its own
     * PendingIntent rather than sharing one whose extras get replaced. The package restriction
     * keeps the broadcast inside this app, and FLAG_IMMUTABLE is added on API 23 and later, where
     * the flag exists.
     */
    public static PendingIntent createActionIntent(Context context, String action, int taskId) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // The key must match the one read in getTaskFromIntent, which treats a missing or zero id
        // as no task.
        intent.putExtra(StringDecoder.decode(""), taskId);
        return PendingIntent.getBroadcast(context, taskId, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /**
     * Returns the cached bitmap while it is alive and not recycled; otherwise decodes the drawable
     * found by name and caches it. A null decode is cached too, and because its reference holds
     * null it is retried on the next call.
     */
    public static Bitmap loadResourceBitmap(Context context, String resourceName) {
        WeakReference<Bitmap> weakReference = bitmapCache.get(resourceName);
        Bitmap bitmap = weakReference != null ? weakReference.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(context), ResourceUtils.getDrawableId(context, resourceName));
            bitmapCache.put(resourceName, new WeakReference<>(bitmap));
        }
        return bitmap;
    }

    /**
     * Same caching as loadResourceBitmap, keyed by absolute path; a file that does not decode
     * gives null, which is retried on the next call.
     */
    public static Bitmap loadFileBitmap(File file) {
        String absolutePath = file.getAbsolutePath();
        WeakReference<Bitmap> weakReference = bitmapCache.get(absolutePath);
        Bitmap bitmap = weakReference != null ? weakReference.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(absolutePath);
            bitmapCache.put(absolutePath, new WeakReference<>(bitmap));
        }
        return bitmap;
    }

    /**
     * Sizes in notifications go through here, so changing the unit or rounding happens in
     * formatMegabytes.
     */
    public static String formatSize(long bytes) {
        return formatMegabytes(bytes);
    }

    @SuppressLint({"DefaultLocale"})
    public static String formatMegabytes(long bytes) {
        // Decimal megabytes: 2,500,000 bytes becomes 2.5 before the format pattern is applied.
        return String.format(StringDecoder.decode(""), bytes / 1000.0f / 1000.0f);
    }

    /**
     * Called from the handler once throttling has passed.
     */
    public static void showNotification(int notificationId, Notification notification) {
        postNotificationWithChannel(notificationId, notification);
    }

    /**
     * The two actions added here must be the ones NotificationActionReceiver.onReceive compares
     * against. On API 33 and later the receiver is registered as not exported; older versions have
     * only the plain overload.
     */
    public static void registerActionReceiver(Context context) {
        if (actionReceiver == null && context != null) {
            actionReceiver = new NotificationActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(actionReceiver, intentFilter);
            }
        }
    }

    /**
     * Queues the notification on the main-thread handler. {@code forceUpdate} 1 skips throttling;
     * {@code updateMode} 1 cancels the old notification first, 2 shows it even when the task is gone.
     */
    public static void showNotificationView(Context context, RemoteViews remoteViews, boolean ongoing, boolean cancelable, @Nullable PendingIntent pendingIntent, int notificationId, int forceUpdate, int updateMode) {
        // Only-alert-once and low priority keep the frequent progress reposts for the same id from
        // sounding again.
        KsNotificationCompat.Builder builder = new KsNotificationCompat.Builder(context, StringDecoder.decode(""));
        builder.setContent(remoteViews).setWhen(System.currentTimeMillis()).setOngoing(false).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(Notification.PRIORITY_LOW).setContentIntent(pendingIntent).setSmallIcon(ResourceUtils.getDrawableId(context, StringDecoder.decode("")));
        // Dismissing a cancelable notification broadcasts its id, and the receiver then marks the
        // task's notification removed so later progress updates are skipped.
        if (cancelable) {
            builder.setDeleteIntent(createActionIntent(context, StringDecoder.decode(""), notificationId));
        }
        // Dropping messages already queued for this id means only the newest notification for a
        // task waits in the queue. arg1, arg2 and obj carry forceUpdate, updateMode and the
        // notification, in the slots handleMessage reads.
        notificationHandler.removeMessages(notificationId);
        notificationHandler.obtainMessage(notificationId, forceUpdate, updateMode, builder.build()).sendToTarget();
    }

    /**
     * With no application context nothing is posted. On API 26 and later the channel is created on
     * every post with lights, vibration, sound and badge turned off. Exceptions from the manager
     * are logged and not rethrown.
     */
    public static void postNotificationWithChannel(int notificationId, Notification notification) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setSound(null, null);
                    notificationChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.notify(notificationId, notification);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Returns null only for a null task. When the tag is a DownloadParams, that same object is
     * updated with size, id and path; otherwise a new DownloadParams holds just these three
     * fields.
     */
    public static DownloadParams getDownloadParams(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return null;
        }
        Object tag = downloadTask.getTag();
        DownloadParams downloadParams = tag instanceof DownloadParams ? (DownloadParams) tag : new DownloadParams();
        downloadParams.mAppSize = downloadTask.getSmallFileTotalBytes();
        downloadParams.mTaskId = downloadTask.getId();
        downloadParams.filePath = downloadTask.getTargetFilePath();
        return downloadParams;
    }

    /**
     * Cancels straight through the manager; it does not remove messages for this id that are still
     * queued on notificationHandler.
     */
    @Override
    public final void cancelNotification(int notificationId) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(StringDecoder.decode(""))).cancel(notificationId);
        }
    }

    /**
     * Starts a cache download only when the icon URL is set and no cached file exists yet, so that
     * buildFromTask can find the file on later progress updates.
     */
    @Override
    public final void prefetchAppIcon(DownloadTask downloadTask) {
        Object tag = downloadTask.getTag();
        if (tag instanceof DownloadParams) {
            String iconUrl = ((DownloadParams) tag).mAppIcon;
            if (!TextUtils.isEmpty(iconUrl)) {
                File iconFile = ServiceProvider.get(CacheFileService.class).getCachedFile(iconUrl);
                if (iconFile == null || !iconFile.exists()) {
                    ServiceProvider.get(CacheFileService.class).prefetch(true, iconUrl, "", "");
                }
            }
        }
    }

    /**
     * Skipped once the user has dismissed this task's notification, or when no progress view can
     * be created. force becomes arg1, where 1 bypasses throttling; a completed task sends
     * updateMode 1, so the old notification is cancelled before the repost.
     */
    @Override
    public final void showDownloadingNotification(DownloadTask downloadTask, boolean force) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context != null && !downloadTask.isNotificationRemoved()) {
            ProgressNotificationView view = ProgressNotificationView.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
            if (view != null) {
                NotificationContent content = NotificationContent.fromTask(downloadTask, StringDecoder.decode(""), null);
                applyCompactInfo(context, view, content);
                showNotificationView(context, view.build(), false, true, null, downloadTask.getId(), force ? 1 : 0, downloadTask.isCompleted() ? 1 : 0);
            }
        }
    }

    /**
     * Like showDownloadingNotification, but every update is forced. The title depends on whether
     * both the bytes so far and the total bytes are positive.
     */
    @Override
    public final void showProgressNotification(DownloadTask downloadTask) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context != null && !downloadTask.isNotificationRemoved()) {
            NotificationContent content = NotificationContent.fromTask(downloadTask, StringDecoder.decode((downloadTask.getSmallFileSoFarBytes() > 0 && downloadTask.getSmallFileTotalBytes() > 0) ? "" : ""), null);
            ProgressNotificationView view = ProgressNotificationView.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
            if (view != null) {
                applyCompactInfo(context, view, content);
                showNotificationView(context, view.build(), false, true, null, downloadTask.getId(), 1, downloadTask.isCompleted() ? 1 : 0);
            }
        }
    }

    /**
     * The finish notification is forced, cancels the progress notification first, and cannot be
     * dismissed into the removed state.
     */
    @Override
    public final void onDownloadFinished(DownloadTask downloadTask) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context != null) {
            DownloadParams downloadParams = getDownloadParams(downloadTask);
            InstallNotificationView view = InstallNotificationView.create(context);
            NotificationContent content = NotificationContent.fromTask(downloadTask, StringDecoder.decode(""), StringDecoder.decode(""));
            applyContentInfo(context, view, content);
            // Stored under both keys because onDownloadInstalled looks params up by file path and
            // onInstallStarted looks them up by package name.
            DownloadParamsCache.getInstance().put(downloadTask.getTargetFilePath(), downloadParams);
            DownloadParamsCache.getInstance().put(downloadParams.mPkgname, downloadParams);
            showNotificationView(context, view.build(), false, false, NotificationIntents.forTask(downloadTask), downloadTask.getId(), 1, 1);
        }
    }

    /**
     * The path entry is removed even when there is no context or no params. A matching ad
     * template, found by download id, is marked and handed to InstallMonitor.
     */
    @Override
    public final void onDownloadInstalled(File file) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        DownloadParams downloadParams = DownloadParamsCache.getInstance().get(file.getAbsolutePath());
        DownloadParamsCache.getInstance().remove(file.getAbsolutePath());
        if (context != null && downloadParams != null) {
            AdTemplate adTemplate = DownloadParamsCache.getInstance().getAdTemplate(downloadParams.mDownloadid);
            if (adTemplate != null) {
                adTemplate.installFrom = StringDecoder.decode("");
                InstallMonitor.getInstance().monitor(adTemplate);
            }
            NotificationContent content = NotificationContent.fromParams(downloadParams, StringDecoder.decode(""), StringDecoder.decode(""));
            InstallNotificationView view = InstallNotificationView.create(context);
            applyContentInfo(context, view, content);
            // updateMode 2 makes the handler post this even when DownloadManager no longer holds
            // the task.
            showNotificationView(context, view.build(), false, false, NotificationIntents.forInstall(file, downloadParams.mTaskId, downloadParams.requestInstallPermission), downloadParams.mTaskId, 1, 2);
        }
    }

    /**
     * Removes the package-name entry and then, if found, the file-path entry, so no cache entry
     * for this download remains after this call.
     */
    @Override
    public final void onInstallStarted(String packageName) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        DownloadParams downloadParams = DownloadParamsCache.getInstance().get(packageName);
        DownloadParamsCache.getInstance().remove(packageName);
        if (context != null && downloadParams != null) {
            DownloadParamsCache.getInstance().remove(downloadParams.filePath);
            NotificationContent content = NotificationContent.fromParams(downloadParams, StringDecoder.decode(""), StringDecoder.decode(""));
            InstallNotificationView view = InstallNotificationView.create(context);
            applyContentInfo(context, view, content);
            showNotificationView(context, view.build(), false, false, NotificationIntents.forLaunch(downloadParams.mPkgname, downloadParams.mTaskId), downloadParams.mTaskId, 1, 2);
        }
    }

    /**
     * The fallback drawable is named by getDefaultAppName(). It is used when there is no icon file
     * or when setting the file bitmap throws; a file that merely decodes to null does not trigger
     * it.
     */
    private void applyContentInfo(Context context, InstallNotificationView view, NotificationContent content) {
        view.setName(content.getAppName());
        File iconFile = content.getAppIconFile();
        if (iconFile == null || !iconFile.exists() || !setLargeIconFromFile(view, iconFile)) {
            setLargeIconFromResource(context, view, NotificationContent.getDefaultAppName());
        }
        view.setTitle(content.getTitle());
        view.setSize(content.getTotalSizeText());
        view.setSubtitle(content.getSubtitle());
    }

    /**
     * Progress uses a fixed maximum of 100 and is determinate, matching the 0 to 100 value
     * computed in buildFromTask.
     */
    private void applyCompactInfo(Context context, ProgressNotificationView view, NotificationContent content) {
        view.setName(content.getAppName());
        File iconFile = content.getAppIconFile();
        if (iconFile == null || !iconFile.exists() || !setLargeIconFromFileCompat(view, iconFile)) {
            setLargeIconFromResourceCompat(context, view, NotificationContent.getDefaultAppName());
        }
        view.setTitle(content.getTitle());
        view.setProgressText(content.getProgressText());
        view.setPercentText(content.getProgressPercentText());
        view.setProgress(100, content.getProgress(), false);
        view.setPaused(content.isPaused());
    }

    /**
     * The four icon setters differ only in view type and bitmap source. Each returns false after
     * logging and reporting a failure, so the caller can fall back to a resource icon.
     */
    private boolean setLargeIconFromResource(Context context, InstallNotificationView view, String resourceName) {
        try {
            view.setIcon(loadResourceBitmap(context, resourceName));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            ErrorReporter.report(e);
            return false;
        }
    }

    private boolean setLargeIconFromResourceCompat(Context context, ProgressNotificationView view, String resourceName) {
        try {
            view.setIcon(loadResourceBitmap(context, resourceName));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Returns true even when loadFileBitmap yields null, since only an exception counts as
     * failure.
     */
    private boolean setLargeIconFromFile(InstallNotificationView view, File file) {
        try {
            view.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            ErrorReporter.report(e);
            return false;
        }
    }

    private boolean setLargeIconFromFileCompat(ProgressNotificationView view, File file) {
        try {
            view.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Receives queued notifications on the main thread and decides per id whether to post now,
     * post later, or cancel.
     */
    public static final class NotificationMessageHandler extends Handler {
        /**
         * Time of the last real post for each notification id, in milliseconds; it is written only
         * after a post.
         */
        public final SparseArray<Long> lastUpdateTimes = new SparseArray<>();

        public NotificationMessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            // arg1 value 1 means forced. arg2 value 1 means cancel first, and 2 means post without
            // a live task.
            boolean forceUpdate = message.arg1 == 1;
            boolean cancelFirst = message.arg2 == 1;
            boolean keepWithoutTask = message.arg2 == 2;
            Long lastUpdateTime = this.lastUpdateTimes.get(message.what);
            NotificationManager notificationManager = (NotificationManager) DownloadContextHolder.getContext().getSystemService(StringDecoder.decode(""));
            if (notificationManager != null) {
                // A notification is shown only while DownloadManager still has the task, unless
                // updateMode 2 says to keep it.
                if (DownloadManager.getInstance().getTask(message.what) != null || keepWithoutTask) {
                    // Unforced updates of the same notification are throttled to one per 110 ms.
                    if (forceUpdate || lastUpdateTime == null || System.currentTimeMillis() - lastUpdateTime >= 110) {
                        if (cancelFirst) {
                            notificationManager.cancel(message.what);
                        }
                        NotificationHelper.showNotification(message.what, (Notification) message.obj);
                        this.lastUpdateTimes.put(message.what, System.currentTimeMillis());
                        return;
                    }
                    // Example: last post at 1000 ms, unforced message at 1050 ms, so it is re-sent
                    // after 1000 + 110 - 1050 = 60 ms and passes at 1110 ms. Message.obtain copies
                    // the message because the original is recycled after dispatch.
                    sendMessageDelayed(Message.obtain(message), lastUpdateTime + 110 - System.currentTimeMillis());
                    return;
                }
                // The task is gone, so pending updates for it are dropped and any visible
                // notification is removed.
                removeMessages(message.what);
                notificationManager.cancel(message.what);
            }
        }
    }

    public static final class NotificationActionReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored, which also guarantees getTaskFromIntent can read
            // its extras.
            if (intent != null && intent.getExtras() != null) {
                String action = intent.getAction();
                if (StringDecoder.decode("").equals(action)) {
                    handleDownloadAction(intent);
                } else if (StringDecoder.decode("").equals(action)) {
                    handleNotificationRemoved(intent);
                }
            }
        }

        /**
         * Asks DownloadManager to switch the state of the task named by the intent; an unknown id
         * does nothing.
         */
        public static void handleDownloadAction(@NonNull Intent intent) {
            DownloadTask task = getTaskFromIntent(intent);
            if (task != null) {
                DownloadManager.getInstance().switchTaskState(task.getId());
            }
        }

        /**
         * Sets the flag checked by showDownloadingNotification and showProgressNotification, so
         * progress stops reposting after a dismissal.
         */
        public static void handleNotificationRemoved(@NonNull Intent intent) {
            DownloadTask task = getTaskFromIntent(intent);
            if (task != null) {
                task.setNotificationRemoved(true);
            }
        }

        @Nullable
        public static DownloadTask getTaskFromIntent(Intent intent) {
            // An absent extra reads as 0 and yields null, as does an id DownloadManager no longer
            // holds.
            int taskId = intent.getExtras().getInt(StringDecoder.decode(""), 0);
            if (taskId == 0) {
                return null;
            }
            return DownloadManager.getInstance().getTask(taskId);
        }
    }

    /**
     * A plain holder that the view setters read. Task-built instances fill the progress fields;
     * params-built ones leave progress 0, no progress text and not paused.
     */
    public static final class NotificationContent {
        /**
         * Passed to the icon fallback as a drawable resource name.
         */
        public static String DEFAULT_APP_NAME = StringDecoder.decode("");
        public String appName;
        /**
         * Stays null unless a cached icon file exists on disk.
         */
        public File appIcon = null;
        public String progressText;
        public String title;
        public String subtitle;
        public String totalSizeText;
        public int progress;
        public boolean paused = false;

        public static NotificationContent fromTask(DownloadTask downloadTask, String title, String subtitle) {
            return buildFromTask(downloadTask, title, subtitle);
        }

        public static NotificationContent fromParams(DownloadParams downloadParams, String title, String subtitle) {
            return buildFromParams(downloadParams, title, subtitle);
        }

        public static String getDefaultAppName() {
            return DEFAULT_APP_NAME;
        }

        /**
         * Without a DownloadParams tag, the name and icon stay null and getAppName returns an
         * empty string.
         */
        public static NotificationContent buildFromTask(DownloadTask downloadTask, String title, String subtitle) {
            NotificationContent content = new NotificationContent();
            Object tag = downloadTask.getTag();
            if (tag instanceof DownloadParams) {
                DownloadParams downloadParams = (DownloadParams) tag;
                File iconFile = ServiceProvider.get(CacheFileService.class).getCachedFile(downloadParams.mAppIcon);
                if (iconFile != null && iconFile.exists()) {
                    content.appIcon = iconFile;
                }
                content.appName = downloadParams.mAppName;
            }
            content.paused = downloadTask.isPaused();
            content.title = title;
            content.subtitle = subtitle;
            content.progressText = NotificationHelper.formatSize(downloadTask.getSmallFileSoFarBytes()) + StringDecoder.decode("") + NotificationHelper.formatSize(downloadTask.getSmallFileTotalBytes());
            content.totalSizeText = NotificationHelper.formatSize(downloadTask.getSmallFileTotalBytes());
            // Example: 30,000,000 of 120,000,000 bytes gives 25. The int cast truncates, so 99.9
            // percent shows as 99.
            content.progress = (int) (downloadTask.getSmallFileSoFarBytes() * 100.0f / downloadTask.getSmallFileTotalBytes());
            return content;
        }

        /**
         * The icon is looked up only for a non-empty URL; the size comes from mAppSize, which
         * getDownloadParams fills from the task.
         */
        public static NotificationContent buildFromParams(DownloadParams downloadParams, String title, String subtitle) {
            File iconFile;
            NotificationContent content = new NotificationContent();
            content.appName = downloadParams.mAppName;
            if (!TextUtils.isEmpty(downloadParams.mAppIcon) && (iconFile = ServiceProvider.get(CacheFileService.class).getCachedFile(downloadParams.mAppIcon)) != null && iconFile.exists()) {
                content.appIcon = iconFile;
            }
            content.title = title;
            content.totalSizeText = NotificationHelper.formatSize(downloadParams.mAppSize);
            content.subtitle = subtitle;
            return content;
        }

        /**
         * Never returns null, so view.setName always receives a string.
         */
        public final String getAppName() {
            String name = this.appName;
            return name == null ? "" : name;
        }

        public final String getProgressText() {
            return this.progressText;
        }

        public final String getTotalSizeText() {
            return this.totalSizeText;
        }

        public final String getTitle() {
            return this.title;
        }

        public final File getAppIconFile() {
            return this.appIcon;
        }

        /**
         * Appends the integer progress to a fixed prefix to build the percent label.
         */
        public final String getProgressPercentText() {
            return StringHelper.appendAndBuild(new StringBuilder(StringDecoder.decode("")), this.progress, "");
        }

        public final int getProgress() {
            return this.progress;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final boolean isPaused() {
            return this.paused;
        }
    }
}
