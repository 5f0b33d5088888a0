/*
 * Mutable record of one download task whose identity is its url alone. equals and hashCode ignore
 * path, label, flags, state and progress, so two records with the same url match in sets and maps.
 */
package com.talrovio.onesdk.http.download;

/**
 * 一个下载任务的信息，按 url 区分
 */
public class DownloadInfo {

    public enum State {
        WAITING, STARTED, FINISHED, STOPPED, ERROR
    }

    private String url;
    private String label;
    private String fileSavePath;
    private boolean autoResume;
    private boolean autoRename;
    /**
     * volatile, so a state written on one thread is seen by readers on another without locking; a
     * new record starts as WAITING.
     */
    private volatile State state = State.WAITING;
    private int progress;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        String otherUrl = ((DownloadInfo) o).url;
        // A null url equals only another null url, and hashCode gives 0 for it, which keeps the
        // two methods consistent.
        return url == null ? otherUrl == null : url.equals(otherUrl);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
