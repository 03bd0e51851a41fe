package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.location.AuthChallenge;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.menu2.MenuItem2;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.model.PointState;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.shift.ShiftApi;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopPointViewModel2;
import via.driver.viewmodel.stops.StopTaskUiData;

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

    /** Idles the main looper for 100 ms, then lets the backend stand-in's threads run. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Adds to shown the text fields and buttons on screen under view, in layout order. */
    private static void collect(View view, List<View> shown) {
        if (!view.isShown()) return;
        if (view instanceof EditText || view instanceof MaterialButton) shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** The v2 sign-in of AuthV2SignInTest; returns the intent that opens MapActivityV2. */
    public static Intent signInV2(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<View> shown = new ArrayList<>();
        collect(launch.getWindow().getDecorView(), shown);
        for (View v : shown) if (v instanceof MaterialButton) { v.performClick(); break; }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Intent signIn = null;
        for (int i = 0; i < 200 && signIn == null; i++) {
            shadowOf(locationManager).simulateLocation(here);
            idle();
            signIn = shadowOf(launch).getNextStartedActivity();
        }
        assertNotNull("LaunchActivity opened nothing", signIn);
        AuthActivityV2 auth = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            idle();
            shown.clear();
            collect(auth.getWindow().getDecorView(), shown);
        }
        ((EditText) shown.get(0)).setText("+15550001");
        ((EditText) shown.get(1)).setText("secret");
        idle();
        shown.get(2).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(auth).getNextStartedActivity();
        }
        assertNotNull("AuthActivityV2 opened nothing after sign-in", next);
        assertEquals(MapActivityV2.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** City config and sign-in as StopTasksTest makes them, with the sign-in provider chosen anew. */
    public static void signInDirect() throws InterruptedException {
        AtomicBoolean city = new AtomicBoolean(), signedIn = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        for (int i = 0; i < 200 && !city.get(); i++) idle();
        assertTrue("city config not loaded", city.get());
        // The provider is chosen anew: one an earlier test's sign-in left in this JVM never answers.
        AuthenticationManager.getInstance().resetProvider();
        AuthenticationManager.getInstance().login("+15550001", "secret", new AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        for (int i = 0; i < 200 && !signedIn.get(); i++) idle();
        assertTrue("not signed in", signedIn.get());
    }

    /** The rider task with this id on the stop the stop view model shows, or null. */
    public static StopTaskUiData.RiderTaskUiData task(StopPointViewModel2 stop, String taskId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        if (shown == null) return null;
        for (StopTaskUiData.RiderTaskUiData t : shown.getRiderTasks()) if (taskId.equals(t.getTaskId())) return t;
        return null;
    }

    /** Whether the stop view model shows the stop with this id. */
    public static boolean shows(StopPointViewModel2 stop, String stopId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        return shown != null && stopId.equals(shown.getId());
    }

    /** Whether the stop view model shows the stop with this id as arrived at (no longer heading towards it). */
    public static boolean arrivedAt(StopPointViewModel2 stop, String stopId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        return shows(stop, stopId) && shown.getState() != PointState.HEADING_TOWARDS;
    }

    /** The position of the drawer menu's row of this type in the adapter, or -1 when the menu has none. */
    public static int menuRow(MenuAdapter adapter, ListItemType type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MenuItem2 item = adapter.getCurrentList().get(i);
            if (item instanceof MenuItem2.ListMenuItem && ((MenuItem2.ListMenuItem) item).getType() == type) return i;
        }
        return -1;
    }

    /** Lays the list out at 1080x4000 with the row at position scrolled into it, and returns that row's view holder (or null). */
    public static RecyclerView.ViewHolder layOutRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The plan and stop view models as MapActivityV2 and TaskInfoFragment make them, joined as TaskInfoFragment joins them. */
    public static PlanViewModel joinedPlan(Application app, StopPointViewModel2[] stopOut) {
        PlanViewModel plan = new PlanViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
        StopPointViewModel2 stop = new StopPointViewModel2(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
        plan.getPlanUpdateLive().observeForever(update -> {
            if (update instanceof PlanUpdate.StopsUpdateData) {
                stop.onStopPointsUpdate(new java.util.ArrayList<>(((PlanUpdate.StopsUpdateData) update).getStops()), null, null, null);
            }
        });
        stop.getActionEvents().observeForever(plan::executeTaskActions);
        stopOut[0] = stop;
        return plan;
    }
}
