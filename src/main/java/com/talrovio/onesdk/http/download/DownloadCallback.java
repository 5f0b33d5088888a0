/*
 * Bridges the HTTP layer's progress callbacks to one DownloadInfo. Each event sets the info's
 * state, and its progress where that is known, then pushes the info to the manager once
 * setDownloadManager has been called. It also serves as the task's cancel handle and forwards
 * cancel() to the Cancelable given by setCancelable; if cancel comes before that, only the local
 * flag is set.
 */
package com.talrovio.onesdk.http.download;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.util.LogUtils;

import java.io.File;

/**
 * 下载回调：更新 DownloadInfo 状态并通知 DownloadManager，同时可取消下载
 */
public class DownloadCallback implements Callback.ProgressCallback<File>, Callback.Cancelable {

    private final DownloadInfo downloadInfo;
    private DownloadManager downloadManager;
    private Callback.Cancelable cancelable;
    private boolean cancelled = false;

    public DownloadCallback(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onWaiting() {
        update(DownloadInfo.State.WAITING);
    }

    @Override
    public void onStarted() {
        update(DownloadInfo.State.STARTED);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // A total of 0 or less means the size is unknown, and progress then keeps its old value.
        // For example, current 512 and total 2048 give 512*100/2048 = 25.
        if (total > 0) {
            downloadInfo.setProgress((int) (current * 100 / total));
        }
        update(DownloadInfo.State.STARTED);
    }

    @Override
    public void onSuccess(File result) {
        downloadInfo.setProgress(100);
        update(DownloadInfo.State.FINISHED);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("download error: " + ex);
        update(DownloadInfo.State.ERROR);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        update(DownloadInfo.State.STOPPED);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void cancel() {
        // The flag is set even when no Cancelable exists yet, so isCancelled reports true before
        // the request handle is attached.
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    private void update(DownloadInfo.State state) {
        downloadInfo.setState(state);
        if (downloadManager != null) {
            downloadManager.updateDownloadInfo(downloadInfo);
        }
    }
}
