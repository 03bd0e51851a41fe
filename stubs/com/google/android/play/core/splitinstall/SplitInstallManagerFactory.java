// Stand-in for Play Core's SplitInstallManagerFactory (not on Maven Central; there is no store here): every module's code
// is part of this build, so an install needs no download. A requested module goes through its session's states on the
// main thread (pending, downloading, installed) and is installed for the rest of the process.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike Play Core, nothing downloads. startInstall posts pending, downloading and installed to
 * the main looper with 0 of 0 bytes, skipping downloaded and installing. getInstalledModules lists
 * only modules requested in this process, shared by all managers, and not those installed with the
 * app.
 */
public final class SplitInstallManagerFactory {
    private static final Set<String> installed = new CopyOnWriteArraySet<>();
    private static final AtomicInteger sessions = new AtomicInteger();

    private SplitInstallManagerFactory() {}

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
            private final Set<Integer> cancelled = new CopyOnWriteArraySet<>();
            private final Handler main = new Handler(Looper.getMainLooper());

            private void report(int session, int status, Runnable first) {
                main.post(() -> {
                    if (cancelled.contains(session) && status != SplitInstallSessionStatus.CANCELED) return;
                    if (first != null) first.run();
                    for (SplitInstallStateUpdatedListener l : listeners) l.onStateUpdate(new SplitInstallSessionState(session, status, 0, 0));
                });
            }

            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                int session = sessions.incrementAndGet();
                report(session, SplitInstallSessionStatus.PENDING, null);
                report(session, SplitInstallSessionStatus.DOWNLOADING, null);
                report(session, SplitInstallSessionStatus.INSTALLED, () -> installed.addAll(request.getModuleNames()));
                return Tasks.forResult(session);
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                cancelled.add(sessionId);
                report(sessionId, SplitInstallSessionStatus.CANCELED, null);
                return Tasks.forResult(null);
            }

            @Override
            public Set<String> getInstalledModules() {
                return Set.copyOf(installed);
            }
        };
    }
}
