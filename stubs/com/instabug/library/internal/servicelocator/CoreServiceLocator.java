// Stands in for Instabug's CoreServiceLocator (not served): the one executor its preferences use.
package com.instabug.library.internal.servicelocator;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreServiceLocator {
    private static final SharedPreferencesExecutor PREFERENCES_EXECUTOR = new SharedPreferencesExecutor();

    public static SharedPreferencesExecutor getSharedPreferencesExecutor() {
        return PREFERENCES_EXECUTOR;
    }

    public interface ReturnableExecutable<T> {
        T execute();
    }

    /** Runs every preferences access on one thread, in order. */
    public static class SharedPreferencesExecutor {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }

        /** Waits for the result; null when the work failed or the wait was interrupted. */
        public <T> T executeAndGet(ReturnableExecutable<T> executable) {
            try {
                return executor.submit(executable::execute).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } catch (ExecutionException e) {
                return null;
            }
        }
    }
}
