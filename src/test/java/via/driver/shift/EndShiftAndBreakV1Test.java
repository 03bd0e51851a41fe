package via.driver.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.ShiftStatus;
import via.driver.network.BaseError;

/**
 * J11 / J12 (v1): a signed-in driver on a v1 shift ends it through ShiftManager (as MapActivity.endLine does);
 * and queries, starts and ends a break as the shift screen (ShiftViewModel) and MapActivity's break confirms do.
 */
@RunWith(RobolectricTestRunner.class)
public class EndShiftAndBreakV1Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        V1Driver.idleUntil(done);
        assertTrue(what, done.getAsBoolean());
    }

    /** City config, sign-in and a v1 shift start, as StartShiftV1Test does; the stand-in and the app then see ON. */
    private static ShiftManager signInAndStartShift() throws InterruptedException {
        AtomicReference<Object> city = V1Driver.requestCityConfig();
        await("city config not loaded", () -> city.get() != null);
        assertEquals(Boolean.TRUE, city.get());

        AtomicReference<Object> login = V1Driver.requestLogin();
        await("not signed in", () -> login.get() != null);
        assertEquals(Boolean.TRUE, login.get());

        ShiftManager shiftManager = ViaDriverApp.getRouteManager();
        assertEquals(ShiftManager.ShiftVersion.V1, shiftManager.getPreShiftData().getValue().getVersion());
        AtomicReference<StartShiftData> data = new AtomicReference<>();
        shiftManager.startShift(null).observeForever(data::set);
        await("no start shift result", () -> data.get() != null);
        assertNull("start shift failed: " + data.get().getError(), data.get().getError());
        assertEquals("ON", backend.getShiftStatus());
        assertEquals(ShiftStatus.ON, shiftManager.getShiftStatus().getValue());
        return shiftManager;
    }

    @Test
    public void endShiftV1() throws Exception {
        ShiftManager shiftManager = signInAndStartShift();
        AtomicReference<BaseError> error = new AtomicReference<>();
        shiftManager.getErrors().observeForever(error::set);

        shiftManager.endShift();
        await("shift not ended", () -> shiftManager.getShiftStatus().getValue() == ShiftStatus.OFF || error.get() != null);

        assertNull("end shift failed: " + error.get(), error.get());
        assertEquals("OFF", backend.getShiftStatus());
        assertEquals(ShiftStatus.OFF, shiftManager.getShiftStatus().getValue());
        assertFalse(shiftManager.isShiftActive());
        assertEquals(BreakStatus.OFF, shiftManager.getBreakStatus2());
    }

    @Test
    public void queryStartAndEndBreakV1() throws Exception {
        ShiftManager shiftManager = signInAndStartShift();
        AtomicReference<BaseError> error = new AtomicReference<>();
        shiftManager.getErrors().observeForever(error::set);

        // the shift screen asks whether a break can start now; the new shift still has rides, so it begins after them
        LiveData<BreakDialogData> query = new ShiftViewModel().queryBreakDialog();
        AtomicReference<BreakDialogData> dialog = new AtomicReference<>();
        query.observeForever(dialog::set);
        await("no break query answer", () -> dialog.get() != null || error.get() != null);
        assertNull("query break failed: " + error.get(), error.get());
        assertFalse(dialog.get().immediate);
        assertEquals("Your break begins after your 3 remaining stops", dialog.get().message);
        assertFalse(backend.isOnBreak());

        // confirming the break dialog starts the break (MapActivity.setShiftStarted(false))
        AtomicReference<BreakData> breakData = new AtomicReference<>();
        shiftManager.getBreakData().observeForever(breakData::set);
        shiftManager.startBreak(false);
        await("break not started", () -> shiftManager.isOnBreak() || error.get() != null);
        assertNull("start break failed: " + error.get(), error.get());
        assertTrue(backend.isOnBreak());
        assertEquals(BreakStatus.ON, breakData.get().getBreakStatus());
        assertTrue(breakData.get().getBreakStartTs() > 0);

        // confirming the end-break dialog ends it (MapActivity.setShiftStarted(true) / clearShiftHeartbeat)
        shiftManager.endBreak();
        await("break not ended", () -> !shiftManager.isOnBreak() || error.get() != null);
        assertNull("end break failed: " + error.get(), error.get());
        assertFalse(backend.isOnBreak());
        assertEquals(BreakStatus.OFF, shiftManager.getBreakStatus2());
        assertNotNull(breakData.get());
        assertEquals("ON", backend.getShiftStatus());
    }
}
