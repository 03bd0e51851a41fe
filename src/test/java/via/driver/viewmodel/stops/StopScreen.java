package via.driver.viewmodel.stops;

import static backend.V2Driver.arrivedAt;
import static backend.V2Driver.await;
import static backend.V2Driver.joinedPlan;
import static backend.V2Driver.shows;
import static backend.V2Driver.signInAndStartShift;

import org.robolectric.RuntimeEnvironment;

import via.driver.v2.plan.PlanViewModel;

/** The stop screen on the stand-in's plan, shared by the stop task tests: the plan and stop view models joined as TaskInfoFragment joins them. */
final class StopScreen {

    final PlanViewModel plan;
    final StopPointViewModel2 stop;

    private StopScreen(PlanViewModel plan, StopPointViewModel2 stop) {
        this.plan = plan;
        this.stop = stop;
    }

    /** Signs in and starts a shift (V2Driver.signInAndStartShift), then joins the plan and stop view models in the app (V2Driver.joinedPlan). */
    static StopScreen onShift() throws InterruptedException {
        signInAndStartShift();
        StopPointViewModel2[] made = new StopPointViewModel2[1];
        PlanViewModel plan = joinedPlan(RuntimeEnvironment.getApplication(), made);
        return new StopScreen(plan, made[0]);
    }

    /** Loads the plan and awaits its first stop, 101 ("first stop not shown"). */
    void showFirstStop() throws InterruptedException {
        plan.loadPlan();
        await("first stop not shown", () -> shows(stop, "101"), null);
    }

    /** Taps "I'm here" and awaits the arrival at stopId in the plan, reloading it meanwhile ("arrival at stopId not in the plan"). */
    void arriveAt(String stopId) throws InterruptedException {
        stop.onImHereTapped();
        await("arrival at " + stopId + " not in the plan", () -> arrivedAt(stop, stopId), plan::loadPlan);
    }
}
