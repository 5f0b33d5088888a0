/*
 * Starts and tracks file downloads on one shared PriorityExecutor built with MAX_DOWNLOAD_THREAD.
 * startDownload builds a DownloadInfo and its DownloadCallback, starts the GET and keeps the
 * returned handle in the callback. It stores the callback in callbackMap under the info and the
 * info in downloadInfoList, whose order gives the indexes used by the index-based methods.
 * Stopping looks up the callback and cancels it; removing stops first and then drops the list
 * entry. updateDownloadInfo only logs each state and clears a saved splash entry on error.
 */
package com.talrovio.onesdk.http.download;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.task.PriorityExecutor;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * 描述: 下载管理器</p>
 */
public final class DownloadManager {

    private static final int MAX_DOWNLOAD_THREAD = 7;
    private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    /**
     * Keyed by DownloadInfo, so lookups depend on its equals and hashCode. A put for an equal key
     * replaces the earlier callback.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<DownloadInfo, DownloadCallback>(5);

    private static volatile DownloadManager instance;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        switch (downloadInfo.getState()) {
            case STARTED:
                LogUtils.v("下载进度：" + downloadInfo.getProgress());
                break;
            case FINISHED:
                LogUtils.v("下载完成");
                break;
            case STOPPED:
                LogUtils.v("下载暂停");
                break;
            case ERROR:
                LogUtils.v("下载出错");
                // On error the value under splash_name_key is removed from the splash_name_file
                // preferences.
                SPUtils.getInstance("splash_name_file").remove("splash_name_key");
                break;
        }
    }

    public int getDownloadListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getDownloadListCount() minus
        // 1, as do the other index-based methods.
        return downloadInfoList.get(index);
    }

    public synchronized void startDownload(String url,
                                           String label,
                                           String fileSavePath,
                                           boolean autoResume,
                                           boolean autoRename) {

        fileSavePath = new File(fileSavePath).getAbsolutePath();
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setLabel(label);
        downloadInfo.setFileSavePath(fileSavePath);

        DownloadCallback callback = new DownloadCallback(downloadInfo);
        callback.setDownloadManager(this);
        RequestParams params = new RequestParams(url);
        // 断点续传
        params.setAutoResume(downloadInfo.isAutoResume());
        // 自动为文件命名
        params.setAutoRename(downloadInfo.isAutoRename());
        // 设置该请求的保存文件路径
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        // 使用自定义线程池
        params.setExecutor(executor);
        // 设置取消请求时立即停止请求任务
        params.setCancelFast(true);

        // The request starts here, before the info is listed. The handle from get is what
        // stopDownload later cancels through the callback.
        callback.setCancelable(os.http().get(params, callback));
        callbackMap.put(downloadInfo, callback);

        // An entry equal to the new info by DownloadInfo.equals is replaced in place, so list
        // order and indexes stay the same. Otherwise the info is appended.
        if (downloadInfoList.contains(downloadInfo)) {
            int index = downloadInfoList.indexOf(downloadInfo);
            downloadInfoList.remove(downloadInfo);
            downloadInfoList.add(index, downloadInfo);
        } else {
            downloadInfoList.add(downloadInfo);
        }
    }

    public void stopDownload(int index) {
        stopDownload(downloadInfoList.get(index));
    }

    public void stopDownload(DownloadInfo downloadInfo) {
        Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
        // An info never started here has no callback and is ignored. Cancelling leaves both the
        // list and the map unchanged.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public void stopAllDownload() {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
            if (cancelable != null) {
                cancelable.cancel();
            }
        }
    }

    public void removeDownload(int index) {
        DownloadInfo downloadInfo = downloadInfoList.get(index);
        stopDownload(downloadInfo);
        // Only the list entry is removed, so later indexes shift down by one and the callback
        // stays in callbackMap.
        downloadInfoList.remove(index);
    }

    public void removeDownload(DownloadInfo downloadInfo) {
        stopDownload(downloadInfo);
        downloadInfoList.remove(downloadInfo);
    }

}
