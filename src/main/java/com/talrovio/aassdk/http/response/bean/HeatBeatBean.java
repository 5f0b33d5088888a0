/*
 * Plain holder for heartbeat reply fields, with getters and setters for JSON binding and a
 * toString that prints every field for logging.
 */
package com.talrovio.aassdk.http.response.bean;

/**
 * 心跳返回数据。seq 在下次心跳时回传，type 1-8 决定防沉迷提示的处理方式。
 */
public class HeatBeatBean {
    /**
     * Long, not int, so a large sequence value from the server keeps its full range when it is
     * sent back.
     */
    private long seq;
    private int type;
    private String title;
    /**
     * Text shown with title; both stay null when the reply leaves them out.
     */
    private String content;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HeatBeatBean{" +
                "seq=" + seq +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
