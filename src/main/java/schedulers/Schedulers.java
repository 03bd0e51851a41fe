package schedulers;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Scheduler;
import reactive.internal.schedulers.ExecutorScheduler;
import plugins.Plugins;
import plugins.SchedulersHook;

public final class Schedulers {

    private final Scheduler computation;
    private final Scheduler io;
    private final Scheduler newThread;

    private final static AtomicReference<Schedulers> instance = new AtomicReference<Schedulers>();

    /**
     * Each scheduler is chosen separately. A non-null one from the hook wins; otherwise the
     * matching SchedulersHook factory builds one.
     */
    private Schedulers() {
        SchedulersHook hooks = Plugins.getInstance().getSchedulersHook();

        Scheduler c = hooks.getComputationScheduler();
        if (c != null) {
            computation = c;
        } else {
            computation = SchedulersHook.createComputationScheduler();
        }

        Scheduler i = hooks.getIoScheduler();
        if (i != null) {
            io = i;
        } else {
            io = SchedulersHook.createIoScheduler();
        }

        Scheduler n = hooks.getNewThreadScheduler();
        if (n != null) {
            newThread = n;
        } else {
            newThread = SchedulersHook.createNewThreadScheduler();
        }
    }

    public static Scheduler getComputation() {
        return getInstance().computation;
    }

    /**
     * Several threads may build an instance at once, so the hook getters and factories can run
     * more than once. Only the compareAndSet winner is published and returned to every caller.
     */
    private static Schedulers getInstance() {
        for (;;) {
            Schedulers s = instance.get();
            if (s != null) {
                return s;
            }
            s = new Schedulers();
            if (instance.compareAndSet(null, s)) {
                return s;
            }
            // another thread installed its instance first; release the schedulers created here
            s.shutdownSchedulers();
        }
    }

    public static Scheduler getIo() {
        return getInstance().io;
    }

    public static Scheduler getNewThread() {
        return getInstance().newThread;
    }

    /**
     * Only ExecutorScheduler instances are shut down, including ones supplied by the hook.
     * Schedulers of any other type are left running.
     */
    synchronized void shutdownSchedulers() {
        if (computation instanceof ExecutorScheduler) {
            ((ExecutorScheduler) computation).shutdown();
        }
        if (io instanceof ExecutorScheduler) {
            ((ExecutorScheduler) io).shutdown();
        }
        if (newThread instanceof ExecutorScheduler) {
            ((ExecutorScheduler) newThread).shutdown();
        }
    }

}
