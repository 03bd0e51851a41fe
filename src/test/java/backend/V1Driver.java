package backend;

import static backend.SignInWalk.awaitShown;
import static backend.SignInWalk.fields;
import static backend.SignInWalk.firstButton;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.typeAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import androidx.fragment.app.DialogFragment;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.ComponentName;

import via.driver.binding.DriverMainBinding;
import via.driver.binding.StopPointBinding;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.ui.activity.map.MapActivity;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.location.AuthChallenge;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.via.SetPlateRequestBody;
import via.driver.network.via.StartShiftRequestBody;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.PlateInputFragment;
import via.driver.ui.fragment.auth.UserPasswordFragment;
import via.driver.ui.fragment.auth.ViaAuthFlow;
import via.viavan.driver.R;

/** The v1 driver's way onto a shift on the backend stand-in, shared by the v1 tests. */
public final class V1Driver {

    private V1Driver() {
    }

    /** Idles the main looper (up to 200 rounds) until done holds; asserts nothing. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Idles the main looper (up to 300 rounds, running each, if given, before every round) until done holds, then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            if (each != null) each.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Idles the main looper (up to 300 rounds) until done holds, then asserts it with what as the message. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, null);
    }

    /** Asks for city "1"'s config as CityLookupViewModel.loadCityConfig does; the answer (TRUE or the error) lands in the returned reference. */
    public static AtomicReference<Object> requestCityConfig() {
        AtomicReference<Object> city = new AtomicReference<>();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override public void onSuccess() { city.set(Boolean.TRUE); }
            @Override public void onError(BaseError error) { city.set(error); }
        });
        return city;
    }

    /** Signs dana@example.com in through AuthenticationManager; the answer (TRUE, the error or the challenge) lands in the returned reference. */
    public static AtomicReference<Object> requestLogin() {
        AtomicReference<Object> login = new AtomicReference<>();
        AuthenticationManager.getInstance().login("dana@example.com", "secret", new AuthCallback() {
            @Override public void onSuccess() { login.set(Boolean.TRUE); }
            @Override public void onError(BaseError error) { login.set(error); }
            @Override public void onChallenge(AuthChallenge challenge) { login.set(challenge); }
        });
        return login;
    }

    /** Loads city "1"'s config (requestCityConfig), idles until it answers and asserts it loaded. */
    public static void loadCityConfig() throws InterruptedException {
        AtomicReference<Object> city = requestCityConfig();
        idleUntil(() -> city.get() != null);
        assertEquals(Boolean.TRUE, city.get());
    }

    /** Signs dana@example.com in (requestLogin), idles until it answers and asserts it signed in. */
    public static void login() throws InterruptedException {
        AtomicReference<Object> login = requestLogin();
        idleUntil(() -> login.get() != null);
        assertEquals(Boolean.TRUE, login.get());
    }

    /** Loads city "1"'s config, failing on an error, and awaits it ("city config not loaded"). */
    public static void loadCity() throws InterruptedException {
        AtomicBoolean city = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        await("city config not loaded", city::get, null);
    }

    /** Signs dana@example.com in through ViaAuthFlow, failing on an error or a challenge, and awaits it ("not signed in"). */
    public static void signIn() throws InterruptedException {
        AtomicBoolean signedIn = new AtomicBoolean();
        new ViaAuthFlow().login("dana@example.com", "secret", new AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        await("not signed in", signedIn::get, null);
    }

    /** Sets plate 11-222-33 as the plate screen does (keeping the van info it answers) and awaits it ("plate not set"). */
    public static void setPlate() throws InterruptedException {
        AtomicBoolean plateSet = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody("11-222-33"),
                done(plateSet, (SetPlateResponse r) -> ViaAppContext.getAppSettings().saveVanInfo(r.getVanInfo())));
        await("plate not set", plateSet::get, null);
    }

    /** Starts a v1 shift from the given fix through the v1 start shift request and awaits it ("shift not started"). */
    public static void startShiftV1(Location from) throws InterruptedException {
        AtomicBoolean onShift = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().startShiftV1Request(new StartShiftRequestBody(new LocationObservation(from), 1), done(onShift, null));
        await("shift not started", onShift::get, null);
    }

    /** City loaded, dana signed in, plate set and a v1 shift started from a fix at lat, lng: as the sign-in and shift screens do. */
    public static void onShiftAt(double lat, double lng) throws InterruptedException {
        loadCity();
        signIn();
        setPlate();
        startShiftV1(fix(lat, lng));
    }

    /** The sign-in screen AuthActivity (or AuthActivityV2) shows: its nav host's primary fragment, or null before there is one. */
    public static Fragment currentScreen(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Awaits the sign-in screen AuthActivity shows, then (given texts) types them into its fields and taps its first button, which must show a word. */
    public static void answer(AuthActivity activity, Class<? extends Fragment> screen, String... texts) throws InterruptedException {
        List<View> shown = awaitShown(() -> screen.isInstance(currentScreen(activity)) ? currentScreen(activity).getView() : null, texts.length + 1, 100);
        assertTrue("not " + screen.getSimpleName() + ": " + currentScreen(activity), screen.isInstance(currentScreen(activity)));
        if (texts.length == 0) return;
        assertTrue(screen.getSimpleName() + "'s button shows no word", firstButton(shown).getText().length() > 0);
        typeAndTap(fields(shown), firstButton(shown), texts);
    }

    /** Opens AuthActivity on the sign-in intent (set up and kept in started for the test to end); returns it. */
    public static AuthActivity openAuth(Intent signIn, List<ActivityController<?>> started) {
        ActivityController<AuthActivity> authController = Robolectric.buildActivity(AuthActivity.class, signIn).setup();
        started.add(authController);
        return authController.get();
    }

    /** On AuthActivity's user name and password screen, types dana@example.com / secret, taps login and idles (up to 200 rounds) until the plate screen shows. */
    public static void signInUntilPlateScreen(AuthActivity activity) throws InterruptedException {
        List<View> shown = awaitShown(() -> currentScreen(activity) instanceof UserPasswordFragment ? currentScreen(activity).requireView() : null, 3, 100);
        List<EditText> fields = fields(shown);
        MaterialButton login = firstButton(shown);
        assertEquals("username and password fields", 2, fields.size());
        typeAndTap(fields, login, "dana@example.com", "secret");
        for (int i = 0; i < 200 && !(currentScreen(activity) instanceof PlateInputFragment); i++) idle();
    }

    /** Grants the app fine and coarse location, as the driver does on the permission prompt. */
    public static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts HeartbeatService in the foreground, as HeartbeatController starts it (for the tests that open no map). */
    public static ServiceController<HeartbeatService> startHeartbeatService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, HeartbeatService.class).putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
        return Robolectric.buildService(HeartbeatService.class, start).create().startCommand(0, 1);
    }

    /** The heartbeat service the last map set up started (setUpMap), or null. */
    private static ServiceController<HeartbeatService> heartbeat;

    /**
     * Sets the map up as the system runs it: the HeartbeatService the map starts in onCreate is created and started with the
     * map's intent (Robolectric creates no started service), and the map's bind in onStart connects to it. The service an
     * earlier map started is destroyed first if the app stopped it (destroyStoppedHeartbeat); still running, it takes the start.
     */
    public static ActivityController<MapActivity> setUpMap(ActivityController<MapActivity> map) {
        destroyStoppedHeartbeat();
        map.create();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = lastHeartbeatStart();
        assertTrue("the map started no heartbeat service", start != null);
        if (heartbeat == null) heartbeat = Robolectric.buildService(HeartbeatService.class, start).create();
        heartbeat.get().onStartCommand(start, 0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HeartbeatService.class), heartbeat.get().onBind(start));
        return map.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** The system's part once the app stopped HeartbeatService (stopService): the service the last map set up started is destroyed. */
    public static void destroyStoppedHeartbeat() {
        for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (stopped.getComponent() != null && HeartbeatService.class.getName().equals(stopped.getComponent().getClassName())) stopHeartbeat();
        }
    }

    /** The last intent the app started HeartbeatService with, or null. */
    private static Intent lastHeartbeatStart() {
        Intent start = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.getComponent() != null && HeartbeatService.class.getName().equals(i.getComponent().getClassName())) start = i;
        }
        return start;
    }

    /** Plays the system's part for the app's last start of the running heartbeat service (setUpMap's): hands it that intent; returns the service. */
    public static HeartbeatService restartedHeartbeat() {
        return heartbeat.withIntent(lastHeartbeatStart()).startCommand(0, 2).get();
    }

    /** Destroys the heartbeat service the last map set up started, if any (a test's end; the looper is not idled). */
    public static void stopHeartbeat() {
        if (heartbeat != null) heartbeat.get().onDestroy();
        heartbeat = null;
    }

    /** A GPS fix at 40.0, -73.0 (where the stand-in's routes start), taken now. */
    public static Location here() {
        return fix(40.0, -73.0);
    }

    /** A GPS fix at lat, lng, 5 m accurate, taken now. */
    public static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** A callback that runs then (if given) on the answer and sets flag; an error fails the test. */
    public static <T> ViaCallback<T> done(AtomicBoolean flag, Consumer<T> then) {
        return new ViaCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (then != null) then.accept(response);
                flag.set(true);
            }

            @Override
            public void onError(BaseError error) {
                throw new AssertionError("request failed: " + error.getMessage());
            }
        };
    }

    /**
     * The app's start as the driver meets it: LaunchActivity finds city "1", the user name and password screen signs
     * dana@example.com in, the plate screen (where the driver has no vehicle yet) takes 11-222-33, and the map AuthActivity
     * then opens is set up with the heartbeat service it starts (setUpMap; its controllers kept in started).
     */
    public static MapActivity openMap(List<ActivityController<?>> started) throws InterruptedException {
        return signInToMap(openAuth(SignInWalk.signInIntent(started), started), "dana@example.com", "11-222-33", started);
    }

    /** On AuthActivity's user name and password screen, user signs in with the fleet's password; then as openMap, the plate screen (if it shows) taking plate. */
    public static MapActivity signInToMap(AuthActivity auth, String user, String plate, List<ActivityController<?>> started) throws InterruptedException {
        List<View> shown = awaitShown(() -> currentScreen(auth) instanceof UserPasswordFragment ? currentScreen(auth).requireView() : null, 3, 100);
        assertEquals("username and password fields", 2, fields(shown).size());
        typeAndTap(fields(shown), firstButton(shown), user, BackendServer.PASSWORD);
        Intent map = null;
        boolean plateSent = false;
        for (int i = 0; i < 300 && map == null; i++) {
            if (!plateSent && currentScreen(auth) instanceof PlateInputFragment && (shown = awaitShown(() -> currentScreen(auth).requireView(), 2, 50)).size() >= 2) {
                typeAndTap(fields(shown), firstButton(shown), plate);
                plateSent = true;
            }
            map = SignInWalk.nextStarted(auth, 1);
        }
        assertTrue("AuthActivity did not open the map: " + map, map != null && MapActivity.class.getName().equals(map.getComponent().getClassName()));
        ActivityController<MapActivity> controller = setUpMap(Robolectric.buildActivity(MapActivity.class, map));
        started.add(controller);
        idleUntil(() -> false);
        return controller.get();
    }

    /** Taps the map's menu button (on the bottom sheet) and awaits the drawer menu open (computeScroll standing for the frames Robolectric does not draw). */
    public static DriverMainBinding openMenu(MapActivity map) throws InterruptedException {
        DriverMainBinding binding = map.getBounds();
        binding.bottomSheet.menuButton.performClick();
        await("the menu drawer did not open", () -> binding.drawerLayout.isDrawerOpen(GravityCompat.START), binding.drawerLayout::computeScroll);
        return binding;
    }

    /** Opens the drawer menu, awaits its row of this type and taps it; the drawer then closes. */
    public static void tapMenuRow(MapActivity map, ListItemType type) throws InterruptedException {
        RecyclerView list = openMenu(map).drawerMenu.menuList;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        await("the menu shows no " + type + " row", () -> V2Driver.menuRow(adapter, type) >= 0);
        RecyclerView.ViewHolder row = V2Driver.layOutRow(list, V2Driver.menuRow(adapter, type));
        // the row's binding sets its click listener on its next rebind
        androidx.databinding.DataBindingUtil.findBinding(row.itemView).executePendingBindings();
        row.itemView.performClick();
        DrawerLayout drawer = map.getBounds().drawerLayout;
        await("the menu did not close", () -> !drawer.isDrawerOpen(GravityCompat.START), drawer::computeScroll);
    }

    /** Awaits the activity's dialog with this tag showing and taps its positive button. */
    public static void confirm(androidx.fragment.app.FragmentActivity activity, String tag) throws InterruptedException {
        DialogFragment[] dialog = new DialogFragment[1];
        await("no " + tag + " shown", () -> {
            dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        dialog[0].getDialog().findViewById(android.R.id.button1).performClick();
    }

    /** The activities the activity started since the last call, as class names (intents without a component left out). */
    public static List<String> startedScreens(Activity activity) {
        List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The page a web view loads, fetched from its URL as the device's browser engine would (Robolectric's web view fetches nothing); throws unless it is served. */
    public static String served(android.webkit.WebView web) throws java.io.IOException {
        try (java.io.InputStream page = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Awaits the activity starting the screen (the intents it started before are passed over); returns its intent. */
    public static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] opened = new Intent[1];
        await(screen.getSimpleName() + " did not open", () -> {
            for (Intent i; opened[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    /**
     * Awaits the stop cards showing the stop at this address first (the heartbeat's fixes sent meanwhile), taps its name to open
     * it and its I'm-here button; returns the card.
     */
    public static StopPointBinding arriveAtFirstCard(RecyclerView cards, String address) throws InterruptedException {
        StopPointBinding[] card = new StopPointBinding[1];
        V1Driver.await("no stop card at " + address, () -> {
            if (!cards.isShown() || cards.getAdapter().getItemCount() == 0) return false;
            card[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
            card[0].executePendingBindings();
            return address.equals(card[0].riderIcon.addressText.getText().toString());
        }, () -> V2Driver.gpsFix(40.0, -73.0));
        card[0].riderIcon.stopNameText.performClick();
        V1Driver.await("the card shows no I'm-here button", () -> {
            card[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
            card[0].executePendingBindings();
            return card[0].expandButton.isShown();
        });
        card[0].expandButton.performClick();
        return card[0];
    }

    /** Awaits the opened card listing its first task row and returns the row's binding. */
    public static <T extends androidx.databinding.ViewDataBinding> T firstRow(RecyclerView cards, StopPointBinding card, Class<T> type) throws InterruptedException {
        List<T> row = new ArrayList<>();
        V1Driver.await("the card shows no task row", () -> {
            row.clear();
            row.add(type.cast(DataBindingUtil.findBinding(V2Driver.layOutRow(card.indicationsList, 0).itemView)));
            V2Driver.layOutRow(cards, 0);
            return row.get(0).getRoot().isShown();
        });
        return row.get(0);
    }

    /** A finger drawn across the view from its left edge to its right, as the driver swipes a row open. */
    public static void swipeRight(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 40; x < view.getWidth(); x += 40) view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + view.getWidth(), MotionEvent.ACTION_UP, view.getWidth() - 1, y, 0));
    }
}
