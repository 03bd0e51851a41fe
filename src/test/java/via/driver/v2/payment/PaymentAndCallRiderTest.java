package via.driver.v2.payment;

import static backend.V2Driver.arrivedAt;
import static backend.V2Driver.await;
import static backend.V2Driver.joinedPlan;
import static backend.V2Driver.shows;
import static backend.V2Driver.signInAndStartShift;
import static backend.V2Driver.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaDriverApp;
import via.driver.v2.analytics.events.Screen;
import via.driver.v2.network.plan.IdentifierType;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.tasks.PaymentOutcome;
import via.driver.v2.tasks.WaitForPaymentViewModel;
import via.driver.viewmodel.stops.PaymentAction;
import via.driver.viewmodel.stops.PaymentData;
import via.driver.viewmodel.stops.PaymentUiData;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.viewmodel.stops.StopPointViewModel2;
import via.driver.viewmodel.stops.StopTaskUiData;

/**
 * J21: a card payment for a rider's pickup goes from the stop screen's view model through the wait-for-payment screen's
 * view models (joined as WaitForPaymentFragment joins them) to the payment terminal stand-in on 127.0.0.1:8015; the
 * result comes back as the app reads it and the paid pickup then goes to the server.
 * J23: calling a rider from the v2 task list sends the call request for that ride to the server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentAndCallRiderTest {

    /** The port NetworkManager.telexisService() names for the vehicle's payment terminal. */
    private static final int TERMINAL_PORT = 8015;

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The wait-for-payment screen as StopPointDetailsBottomSheetFragment opens it from the stop's rider task action, its
     * view models joined as WaitForPaymentFragment joins them (request → terminal, result → screen, close → task action).
     */
    private static WaitForPaymentViewModel openWaitForPayment(Application app, StopPointViewModel2 stop) {
        WaitForPaymentViewModel wait = new WaitForPaymentViewModel(app);
        PaymentViewModel terminal = new PaymentViewModel(new TelexisPaymentService(ViaDriverApp.getNetworkManager().telexisService()));
        wait.getTelexisRequest().observeForever(request -> {
            if (request == null) return;
            terminal.requestPayment(request);
            wait.clearTelexisRequest();
        });
        terminal.getPaymentResult().observeForever(wait::onPaymentResult);
        wait.getCloseEvent().observeForever(data -> { if (data != null) stop.onTaskAction(data); });
        AtomicBoolean opened = new AtomicBoolean();
        stop.getRiderTaskAction().observeForever(data -> {
            if (data != null && opened.compareAndSet(false, true)) wait.observeRideTask(data);
        });
        return wait;
    }

    /** A card paid on board through the terminal, for the rider of this pickup (as an external payment validator). */
    private static RiderTaskActionData cardPayment(StopTaskUiData.RiderTaskUiData pickup) {
        PaymentData card = new PaymentData(0, "CREDIT_CARD", "Card", 12.5, "$12.50", true, PaymentAction.EXTERNAL_PAYMENT_VALIDATOR, true);
        return new RiderTaskActionData(pickup, IdentifierType.MANUAL_ACTION, 0,
                new PaymentUiData("pay-" + pickup.getTaskId(), "Rider", pickup.getRideId(), "Stop A", "Stop C", "PC-7", List.of(card)));
    }

    private static StopPointViewModel2 atFirstStop(Application app) throws InterruptedException {
        signInAndStartShift();
        StopPointViewModel2[] made = new StopPointViewModel2[1];
        PlanViewModel plan = joinedPlan(app, made);
        StopPointViewModel2 stop = made[0];
        plan.loadPlan();
        await("first stop not shown", () -> shows(stop, "101"), null);
        stop.onImHereTapped();
        await("arrival at 101 not in the plan", () -> arrivedAt(stop, "101"), plan::loadPlan);
        return stop;
    }

    @Test
    public void a_cardPaymentThroughTheTerminalThenThePickupProceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer paymentTerminal = new BackendServer().start(TERMINAL_PORT);
        try {
            StopPointViewModel2 stop = atFirstStop(app);
            WaitForPaymentViewModel wait = openWaitForPayment(app, stop);
            StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
            assertNotNull("pickup 1001 not shown", pickup);

            // the external-validator payment goes to the wait-for-payment screen (BaseStopPointDetailsFragment.showPaymentPrompt)
            stop.showRiderTaskAction(cardPayment(pickup));
            await("terminal result not read", () -> wait.getPaymentResult().getValue() != null, null);
            assertEquals(PaymentOutcome.SUCCESS, wait.getPaymentResult().getValue());
            assertEquals(0, backend.taskStatus(1001));

            // the screen closes after showing the success, and the paid pickup is sent
            await("paid pickup 1001 not sent", () -> backend.taskStatus(1001) == 1, null);
        } finally {
            paymentTerminal.stop();
        }
    }

    /** J21: with the terminal unreachable the payment fails, the screen offers no close, and the pickup is not sent. */
    @Test
    public void b_unreachableTerminalFailsThePaymentAndHoldsThePickup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StopPointViewModel2 stop = atFirstStop(app);
        WaitForPaymentViewModel wait = openWaitForPayment(app, stop);
        StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
        assertNotNull("pickup 1001 not shown", pickup);

        stop.showRiderTaskAction(cardPayment(pickup));
        await("terminal failure not read", () -> wait.getPaymentResult().getValue() != null, null);
        assertEquals(PaymentOutcome.FAILED, wait.getPaymentResult().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unpaid pickup reached the server", 0, backend.taskStatus(1001));
    }

    /** J23: the call-rider button of a task asks the server to call that ride's rider; the loading ends on the answer. */
    @Test
    public void c_callRiderSendsTheRideToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StopPointViewModel2 stop = atFirstStop(app);
        StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
        assertNotNull("pickup 1001 not shown", pickup);
        assertNotNull(pickup.getRideId());

        stop.createTaskListCallbacks(Screen.TASK_INFO).onCallRiderClick(pickup);
        assertEquals(Boolean.TRUE, stop.getLoadingLive().getValue());
        await("call rider not sent", () -> backend.calledRides().contains(pickup.getRideId()), null);
        await("call rider still loading", () -> Boolean.FALSE.equals(stop.getLoadingLive().getValue()), null);
        assertEquals(null, stop.getErrorLive().getValue());
    }
}
