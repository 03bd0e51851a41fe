package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import via.driver.binding.AuthFormBinding;
import via.driver.binding.FixedLineBinding;
import via.driver.binding.FragmentPlateV2Binding;
import via.driver.binding.FragmentBusRouteInputBindingImpl;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.RecyclerBinding;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.location.AuthChallenge;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.menu2.MenuItemV3;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.CodeInputFragment;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.busroute.BusRouteInputV2Fragment;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.model.PointState;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.plate.BottomSheetStartShiftOptionsV2;
import via.driver.v2.plate.PlateV2Fragment;
import via.driver.v2.shift.ShiftApi;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

/** The v2 driver's way onto a shift on the backend stand-in, shared by the v2 tests. */
public final class V2Driver {

    private V2Driver() {
    }

    /** Idles the main looper until done holds (each, if given, runs every tenth round), then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            if (each != null && i % 10 == 9) each.run();
            SignInWalk.idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Idles the main looper until done holds, then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, null);
    }

    /** Puts a browser on the device, so that a web page the app opens (ACTION_VIEW on http) finds one. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** The first intent the activity starts whose action, or whose component's class name, is the one given. */
    public static Intent awaitStarted(Activity activity, String what, String actionOrClass) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(what, () -> {
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(activity).getNextStartedActivity()) {
                if (actionOrClass.equals(i.getAction()) || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** City chosen, driver signed in, shift started (after ending any shift an earlier test left on). */
    public static void signInAndStartShift() throws InterruptedException {
        // the map's sounds (an arrival, a new route after an off-route check) play on the device's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AtomicBoolean city = requestCity();
        await("city config not loaded", city::get, null);

        // signed in as the v2 sign-in screen signs in (ChooseLoginRepository.loginWithCognito), with the provider the city's
        // config names, as in a new app (an earlier test's session and provider stay in the app's singletons)
        AuthenticationManager.getInstance().resetAuth();
        AuthenticationManager.getInstance().initProvider();
        AtomicBoolean signedIn = login();
        await("not signed in", signedIn::get, null);

        endShift();
        AtomicBoolean onShift = new AtomicBoolean();
        new ShiftApi(ViaDriverApp.getNetworkManager().feng()).startShift("11-222-33", null, "shift-a", null, setOnAnswer(onShift, "start shift: "));
        await("shift not started", onShift::get, null);
    }

    /** Ends the driver's shift on the server and waits for the answer. */
    public static void endShift() throws InterruptedException {
        AtomicBoolean offShift = new AtomicBoolean();
        new ShiftApi(ViaDriverApp.getNetworkManager().feng()).endShift(setOnAnswer(offShift, "end shift: "));
        await("shift not ended", offShift::get, null);
    }

    /** A shift call's callback that sets done on success and fails with failure plus the error's message on error. */
    private static ViaCallback<FengResponse> setOnAnswer(AtomicBoolean done, String failure) {
        return new ViaCallback<FengResponse>() {
            @Override
            public void onSuccess(FengResponse response) { done.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError(failure + error.getMessage()); }
        };
    }

    /** Requests city 1's config; the returned flag is set once it has loaded (an error fails with "city config: ..."). */
    public static AtomicBoolean requestCity() {
        AtomicBoolean city = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        return city;
    }

    /** Signs in as +15550001 (the Cognito pool holding it with its password) through the AuthenticationManager's current provider; the returned flag is set once signed in. */
    private static AtomicBoolean login() {
        AtomicBoolean signedIn = new AtomicBoolean();
        CognitoUserPool.setPassword("+15550001", "secret");
        AuthenticationManager.getInstance().login("+15550001", "secret", new AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        return signedIn;
    }

    /** Awaits (with what as the message) the activity's nav host showing a MapV2Fragment with a view, and returns it. */
    public static MapV2Fragment shownMap(MapActivityV2 activity, String what) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MapV2Fragment[] map = new MapV2Fragment[1];
        await(what, () -> {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MapV2Fragment && shown.getView() != null) map[0] = (MapV2Fragment) shown;
            return map[0] != null;
        });
        return map[0];
    }

    /** shownMap with the message "MapV2Fragment's view was not built". */
    public static MapV2Fragment shownMap(MapActivityV2 activity) throws InterruptedException {
        return shownMap(activity, "MapV2Fragment's view was not built");
    }

    /** Taps the map's toolbar menu button and awaits the drawer open (computeScroll standing for the frames Robolectric does not draw); returns the map's binding. */
    public static MapFragmentBinding openMenu(MapV2Fragment map) throws InterruptedException {
        MapFragmentBinding binding = MapV2Fragment.getBinding(map);
        tap(binding.toolbarButtons.backButton);
        await("the menu drawer did not open", () -> binding.drawer.isDrawerOpen(GravityCompat.START), binding.drawer::computeScroll);
        return binding;
    }

    /**
     * Off shift on the map, the bar's start-shift button opens the plate screen: the plate from its sheet, then the line from the
     * line screen's (the stand-in's fixedLineShifts fleet) start the shift; awaits the map shown again.
     */
    public static void startShiftFromBar(MapActivityV2 activity, String plate, String line) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        tap(MapV2Fragment.getBinding(shownMap(activity)).vehicleDetail.secondaryButton);
        Fragment[] screen = new Fragment[1];
        await("the plate screen did not open", () -> (screen[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof PlateV2Fragment && screen[0].getView() != null);
        FragmentPlateV2Binding plateScreen = DataBindingUtil.getBinding(screen[0].getView());
        tap(plateScreen.textViewSubtitle);
        tap(optionRow(screen[0], plate));
        SignInWalk.idle();
        tap(plateScreen.buttonPrimary);
        await("the line screen did not open", () -> (screen[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof BusRouteInputV2Fragment && screen[0].getView() != null);
        submitLine(screen[0], line);
        shownMap(activity, "the map did not come back after the shift started");
    }

    /** On the shown line screen, picks the line labelled label from its sheet and submits it. */
    public static void submitLine(Fragment lineScreen, String label) throws InterruptedException {
        FragmentBusRouteInputBindingImpl line = DataBindingUtil.getBinding(lineScreen.getView());
        tap(line.titleText);
        tap(optionRow(lineScreen, label));
        SignInWalk.idle();
        tap(line.submitButton);
    }

    /** Taps the view as a driver can, once it shows, is enabled and takes clicks (performClick ignores all three). */
    public static void tap(View view) throws InterruptedException {
        await("not shown, enabled and clickable: " + view, () -> view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
    }

    /** The row of the screen's options sheet (plates or lines) labelled label, once the sheet shows it. */
    public static View optionRow(Fragment screen, String label) throws InterruptedException {
        View[] row = new View[1];
        await("no option " + label + " offered", () -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (!(f instanceof BottomSheetStartShiftOptionsV2) || f.getView() == null) continue;
                RecyclerView list = ((RecyclerBinding) DataBindingUtil.getBinding(f.getView())).recyclerView;
                for (int i = 0; i < list.getChildCount(); i++) {
                    FixedLineBinding option = DataBindingUtil.getBinding(list.getChildAt(i));
                    if (label.equals(option.getLabel()) || option.getFixedLine() != null && label.equals(option.getFixedLine().getLineName())) row[0] = option.container;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Signed in and on shift (signInAndStartShift), MapActivityV2 opened with its map shown; returns the activity's controller. */
    public static ActivityController<MapActivityV2> mapOnShift() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAndStartShift();
        ActivityController<MapActivityV2> map = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        shownMap(map.get());
        return map;
    }

    /** The device's GPS reports a fix at lat, lng now. */
    public static void gpsFix(double lat, double lng) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** The v2 sign-in of AuthV2SignInTest; returns the intent that opens MapActivityV2. */
    public static Intent signInV2(Application app) throws Exception {
        AuthActivityV2 auth = Robolectric.buildActivity(AuthActivityV2.class, SignInWalk.signInIntent()).setup().get();
        phoneSignIn(auth, "5550001");
        return V1Driver.awaitStarted(auth, MapActivityV2.class);
    }

    /**
     * The v2 sign-in screen (the phone number): types the number, asks for the code and types the code the pool texted it, a
     * digit at a time. The screen stays, with its fields, until the code is typed.
     */
    public static void phoneSignIn(AuthActivityV2 auth, String number) throws InterruptedException {
        List<View> shown = SignInWalk.awaitShown(() -> auth.getWindow().getDecorView(), 3, 1000);
        for (int i = 0; i < 10; i++) SignInWalk.idle();
        assertTrue("the sign-in screen closed before anything was typed", !auth.isFinishing() && shown.get(1).isShown());
        ((EditText) shown.get(1)).setText(number);
        SignInWalk.idle();
        tap(shown.get(2));
        Fragment[] screen = new Fragment[1];
        await("no code screen after asking for the code", () -> {
            screen[0] = V1Driver.currentScreen(auth);
            return screen[0] instanceof CodeInputFragment && screen[0].getView() != null;
        });
        EditText code = ((AuthFormBinding) DataBindingUtil.getBinding(screen[0].getView())).emailInput;
        for (char digit : CognitoUserPool.sentCode(number).toCharArray()) {
            assertTrue("the sign-in screen closed before the texted code was typed", !auth.isFinishing() && code.isShown());
            code.append(String.valueOf(digit));
            SignInWalk.idle();
        }
    }

    /** City config and sign-in as StopTasksTest makes them, with the sign-in provider chosen anew. */
    public static void signInDirect() throws InterruptedException {
        AtomicBoolean city = requestCity();
        for (int i = 0; i < 200 && !city.get(); i++) SignInWalk.idle();
        assertTrue("city config not loaded", city.get());
        // The provider is chosen anew: one an earlier test's sign-in left in this JVM never answers.
        AuthenticationManager.getInstance().resetProvider();
        AtomicBoolean signedIn = login();
        for (int i = 0; i < 200 && !signedIn.get(); i++) SignInWalk.idle();
        assertTrue("not signed in", signedIn.get());
    }

    /** The rider task with this id on the stop the stop view model shows, or null. */
    public static StopTaskUiData.RiderTaskUiData task(StopPointDetailsViewModel stop, String taskId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        if (shown == null) return null;
        for (StopTaskUiData.RiderTaskUiData t : shown.getRiderTasks()) if (taskId.equals(t.getTaskId())) return t;
        return null;
    }

    /** Whether the stop view model shows the stop with this id. */
    public static boolean shows(StopPointDetailsViewModel stop, String stopId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        return shown != null && stopId.equals(shown.getId());
    }

    /** Whether the stop view model shows the stop with this id as arrived at (no longer heading towards it). */
    public static boolean arrivedAt(StopPointDetailsViewModel stop, String stopId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        return shows(stop, stopId) && shown.getState() != PointState.HEADING_TOWARDS;
    }

    /** The position of the drawer menu's row of this type in the adapter, or -1 when the menu has none. */
    public static int menuRow(MenuAdapter adapter, ListItemType type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MenuItemV3 item = adapter.getCurrentList().get(i);
            if (item instanceof MenuItemV3.ListMenuItem && ((MenuItemV3.ListMenuItem) item).getType() == type) return i;
        }
        return -1;
    }

    /** Opens the map's drawer menu (openMenu), awaits its row of this type and taps it. */
    public static void tapMenuRow(MapV2Fragment map, ListItemType type) throws InterruptedException {
        RecyclerView list = openMenu(map).drawerMenu.menuList;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        await("the menu shows no " + type + " row", () -> menuRow(adapter, type) >= 0);
        RecyclerView.ViewHolder row = layOutRow(list, menuRow(adapter, type));
        androidx.databinding.DataBindingUtil.findBinding(row.itemView).executePendingBindings();
        tap(row.itemView);
    }

    /** Taps the map's menu row End shift, then the confirmation's confirm button. */
    public static void endShiftFromMenu(MapV2Fragment map) throws InterruptedException {
        tapMenuRow(map, ListItemType.END_SHIFT);
        DialogFragment[] dialog = new DialogFragment[1];
        await("no end-shift confirmation shown", () -> {
            dialog[0] = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("END_SHIFT_DIALOG");
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        tap(((AlertDialog) dialog[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Whether the activity's window shows a view with this text (a banner, a snackbar's message or action). */
    public static boolean showsText(android.app.Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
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
    public static PlanViewModel joinedPlan(Application app, StopPointDetailsViewModel[] stopOut) {
        PlanViewModel plan = new PlanViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
        StopPointDetailsViewModel stop = new StopPointDetailsViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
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
