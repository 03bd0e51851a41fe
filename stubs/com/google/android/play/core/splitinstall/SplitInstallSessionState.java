// Stand-in for Play Core's SplitInstallSessionState (not on Maven Central): the state of one install session.
package com.google.android.play.core.splitinstall;

public final class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    public SplitInstallSessionState(int sessionId, int status, long bytesDownloaded, long totalBytesToDownload) {
        this.sessionId = sessionId;
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public int sessionId() {
        return sessionId;
    }

    /**
     * Unlike Play Core's session state, this one carries no module names and no error code.
     */
    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
