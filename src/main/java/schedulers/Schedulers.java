package schedulers;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public final class Schedulers {

    private final Scheduler computation;
    private final Scheduler io;
    private final Scheduler newThread;

    private final static AtomicReference<Schedulers> instance = new AtomicReference<Schedulers>();

    /**
     * Each scheduler is chosen separately. A non-null one from the hook wins; otherwise the
     * matching RxJavaSchedulersHook factory builds one.
     */
    private Schedulers() {
        RxJavaSchedulersHook hooks = RxJavaPlugins.getInstance().getSchedulersHook();

        Scheduler c = hooks.getComputationScheduler();
        if (c != null) {
            computation = c;
        } else {
            computation = RxJavaSchedulersHook.createComputationScheduler();
        }

        Scheduler i = hooks.getIOScheduler();
        if (i != null) {
            io = i;
        } else {
            io = RxJavaSchedulersHook.createIoScheduler();
        }

        Scheduler n = hooks.getNewThreadScheduler();
        if (n != null) {
            newThread = n;
        } else {
            newThread = RxJavaSchedulersHook.createNewThreadScheduler();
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
     * Only SchedulerLifecycle instances are shut down, including ones supplied by the hook.
     * Schedulers of any other type are left running.
     */
    synchronized void shutdownSchedulers() {
        if (computation instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computation).shutdown();
        }
        if (io instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) io).shutdown();
        }
        if (newThread instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThread).shutdown();
        }
    }

}
