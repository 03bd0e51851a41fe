// Stand-in for the Play Core update manager (there is no store here): reports no update unless a run sets availableUpdate.
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManager {
    /** Set by a run to make the store offer an update. */
    public static volatile int availableUpdate = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(availableUpdate, InstallStatus.UNKNOWN));
    }

    public Task<Void> completeUpdate() {
        for (InstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(new InstallState(InstallStatus.INSTALLED));
        }
        return Tasks.forResult(null);
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
