package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.shift.ShiftApi;

/** The v2 driver's way onto a shift on the backend stand-in, shared by the v2 job tests. */
public final class V2Driver {

    private V2Driver() {
    }

    /** Idles the main looper until done holds (each, if given, runs every tenth round), then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            if (each != null && i % 10 == 9) each.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Idles the main looper until done holds, then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, null);
    }

    /** City chosen, driver signed in, shift started (after ending any shift an earlier test left on). */
    public static void signInAndStartShift() throws InterruptedException {
        AtomicBoolean city = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        await("city config not loaded", city::get, null);

        // signed in as the v2 sign-in screen signs in (ChooseLoginRepository.loginWithCognito)
        AtomicBoolean signedIn = new AtomicBoolean();
        AuthenticationManager.getInstance().initProvider();
        AuthenticationManager.getInstance().login("+15550001", "secret", new AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        await("not signed in", signedIn::get, null);

        endShift();
        AtomicBoolean onShift = new AtomicBoolean();
        new ShiftApi(ViaDriverApp.getNetworkManager().feng()).startShift("11-222-33", null, "shift-a", null, new ViaCallback<FengResponse>() {
            @Override
            public void onSuccess(FengResponse response) { onShift.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("start shift: " + error.getMessage()); }
        });
        await("shift not started", onShift::get, null);
    }

    /** Ends the driver's shift on the server and waits for the answer. */
    public static void endShift() throws InterruptedException {
        AtomicBoolean offShift = new AtomicBoolean();
        new ShiftApi(ViaDriverApp.getNetworkManager().feng()).endShift(new ViaCallback<FengResponse>() {
            @Override
            public void onSuccess(FengResponse response) { offShift.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("end shift: " + error.getMessage()); }
        });
        await("shift not ended", offShift::get, null);
    }
}
