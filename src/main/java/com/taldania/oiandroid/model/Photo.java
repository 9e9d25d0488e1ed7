/*
 * Path and time are fixed at construction; only the selection flag can change, and it stays false
 * until setSelect is called.
 */
package com.taldania.oiandroid.model;

/**
 * A photo on the device: its path and last-modified time, and whether it is picked for sending.
 */
public class Photo {
    private String url;
    private long time;
    private boolean select;

    public Photo(String url, long time) {
        this.url = url;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
