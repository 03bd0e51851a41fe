// Stand-in for Play Core's SplitInstallStateUpdatedListener (not on Maven Central).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
