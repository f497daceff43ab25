package com.talratix.yiaizhiming_android.entity;

/**
 * Update download progress: state 0 = started, 2 = progress (0-100), anything else = finished.
 */
public class DownloadEvent {
    private int state;
    /**
     * Only meaningful when state is 2.
     */
    private int progress;

    public DownloadEvent(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
