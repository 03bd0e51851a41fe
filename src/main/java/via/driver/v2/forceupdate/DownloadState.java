/*
 * Names three download stages; the enum holds no transitions between them.
 */
package via.driver.v2.forceupdate;

public enum DownloadState {
    DOWNLOADING,
    DOWNLOADED,
    HANDLED;
}
