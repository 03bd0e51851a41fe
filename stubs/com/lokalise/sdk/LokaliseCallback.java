// Stand-in for the Lokalise SDK update callback.
package com.lokalise.sdk;

public interface LokaliseCallback {
    void onUpdated(long oldVersion, long newVersion);

    void onUpdateFailed(LokaliseUpdateError error);

    void onUpdateNotNeeded();
}
