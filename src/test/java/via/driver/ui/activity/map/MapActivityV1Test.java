package via.driver.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumInboxMessage;

import com.pelvevan.googlemapprovider.GoogleMapProvider;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.StandInMap;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.DriverMainBinding;
import via.driver.binding.CardLayoutBinding;
import via.driver.binding.ExpandableListBinding;
import via.driver.binding.ImageButtonBinding;
import via.driver.binding.ItemRideHistoryBinding;
import via.driver.binding.PasswordRulesBinding;
import via.driver.binding.SettingsFragmentBinding;
import via.driver.general.ViaDriverApp;
import via.driver.model.settings.MapNightMode;
import via.driver.model.task.TaskStatus;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.prefs.SettingsStore;
import via.driver.service.HeartbeatService;
import via.driver.binding.TripCardBinding;
import via.driver.general.ViaAppContext;
import via.driver.menu2.ListItemType;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.InboxActivity;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.settings.fragment.AdminSettingsFragment;
import via.driver.switchService.SwitchServiceSelectionFragment;
import via.driver.ui.dialog.fragment.ChangePlateDialog;
import via.driver.ui.dialog.fragment.PayrollDialogFragment;
import via.driver.ui.dialog.fragment.RideHistoryDialog;
import via.driver.ui.fragment.AppInboxFragment;
import via.driver.ui.fragment.ReferDriverFragment;
import via.driver.ui.fragment.SettingsFragment;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.promo.JoinFragment;
import via.driver.ui.fragment.promo.PromotionFragment;
import via.driver.ui.fragment.map.MapFragment;
import via.viavan.driver.R;

/** In v1, a signed-in driver's map screen opens; its own controls start a shift, log out and open the menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).driver("sam@example.com", BackendServer.PASSWORD, 2, "Sam", "Driver", "+15550002")
                .start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
    }

    @Test
    public void mapOpens() throws Exception {
        MapActivity map = V1Driver.openMap(started);
        // the map fragment the activity adds sits in its container, on the provider the city config selects (Google)
        MapFragment fragment = map.getMapFragment();
        assertNotNull(fragment);
        assertSame(map.findViewById(R.id.frameLayoutMapFragmentContainer), fragment.getView().getParent());
        assertTrue(fragment.getMapProvider() instanceof GoogleMapProvider);
        // the city's service area is outlined; with the stand-in unreachable, the map opened again outlines the area the app kept
        LatLng corner = new LatLng(40.2, -72.8);
        GoogleMap googleMap = StandInMap.of(fragment);
        V1Driver.await("the service area is not outlined", () -> StandInMap.lineThrough(googleMap, corner));
        started.remove(started.size() - 1).pause().stop().destroy();
        backend.stop();
        try {
            ActivityController<MapActivity> again = V1Driver.setUpMap(Robolectric.buildActivity(MapActivity.class, map.getIntent()));
            started.add(again);
            GoogleMap offline = StandInMap.of(again.get().getMapFragment());
            V1Driver.await("offline, the kept service area is not outlined", () -> StandInMap.lineThrough(offline, corner));
        } finally {
            backend.start(BackendServer.DEFAULT_PORT);
        }
    }

    /** The start-shift card's button starts the shift on the stand-in, and the shift header then shows the driver on shift. */
    @Test
    public void startShiftFromTheCardShowsInTheHeader() throws Exception {
        MapActivity map = V1Driver.openMap(started);
        DriverMainBinding binding = map.getBounds();
        assertEquals(map.getString(R.string.menu_title_offline), binding.profileHeader.messageText.getText().toString());

        binding.animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        V1Driver.await("the header does not show the shift", () -> map.getString(R.string.menu_title_flex_online).equals(binding.profileHeader.messageText.getText().toString()));
    }

    /**
     * The menu's Log out row, confirmed, signs the driver out onto the sign-in screen and closes the map. Then the next
     * driver signs in there, chooses his own plate on the plate screen and starts a shift; the heartbeats go out with their sign-in (the logout stopped the first map's service).
     */
    @Test
    public void logoutRowSignsOutToSignIn() throws Exception {
        MapActivity map = V1Driver.openMap(started);
        V1Driver.startedScreens(map);
        V1Driver.tapMenuRow(map, ListItemType.LOGOUT);
        assertTrue("signed out before confirming", AuthenticationManager.getInstance().isAuthenticated());

        V1Driver.confirm(map, "LOGOUT_DIALOG");
        Intent signIn = V1Driver.awaitStarted(map, AuthActivity.class);
        assertFalse("still signed in after logout", AuthenticationManager.getInstance().isAuthenticated());
        assertTrue("the map screen stayed open", map.isFinishing());

        V1Driver.grantLocation();
        V1Driver.destroyStoppedHeartbeat();
        // the system destroys the finished screens (the first driver's sign-in and map): they hear no more of the app's errors
        started.removeIf(c -> { if (!c.get().isFinishing()) return false; c.pause().stop().destroy(); return true; });
        MapActivity next = V1Driver.signInToMap(V1Driver.openAuth(signIn, started), "sam@example.com", "44-555-66", started);
        assertEquals("the next driver was not asked for his own plate", "44-555-66", backend.getPlate());
        next.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        String routeId = backend.routeIdentifier();
        V1Driver.await("no heartbeat with the second driver's sign-in loaded the shift's route", () -> backend.heartbeatDrivers().contains(2L)
                && ViaDriverApp.getOfflineStore().getRoute() != null && routeId.equals(ViaDriverApp.getOfflineStore().getRoute().getRouteIdentifier()), () -> V2Driver.gpsFix(40.0, -73.0));
        assertTrue("signed out on shift", AuthenticationManager.getInstance().isAuthenticated());
        V1Driver.tapMenuRow(next, ListItemType.END_SHIFT);
        V1Driver.confirm(next, "DELAYED_END_SHIFT_DIALOG");
        V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
    }

    /** The menu's rows open the inbox (listing the messages it was given, each with its own category), refer a driver, the earnings page, ride history (a ride done listed with its own pickup) and the support page. */
    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        backend.payroll(true).supportMenu(true);
        try {
            MapActivity map = V1Driver.openMap(started);
            V1Driver.startedScreens(map);

            // two messages the inbox service delivered, each of its own category
            Leanplum.getInbox().addMessage("m1", new LeanplumInboxMessage("Rates up tonight", "Higher rates from 6 pm", new JSONObject("{\"category\":\"rates\"}"), new Date()));
            Leanplum.getInbox().addMessage("m2", new LeanplumInboxMessage("Free coffee", "At the depot", new JSONObject("{\"category\":\"promotions\"}"), new Date()));
            V1Driver.tapMenuRow(map, ListItemType.APP_INBOX);
            List<String> opened = V1Driver.startedScreens(map);
            assertEquals(List.of(InboxActivity.class.getName()), opened);
            InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, new Intent(map, InboxActivity.class)).setup().get();
            V1Driver.await("the inbox shows no messages screen", () -> inbox.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AppInboxFragment);
            RecyclerView messages = ((ExpandableListBinding) DataBindingUtil.findBinding(inbox.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView())).recyclerView;
            V1Driver.await("the inbox does not list its messages", () -> messages.getAdapter().getItemCount() == 2);
            for (int row = 0; row < 2; row++) {
                CardLayoutBinding card = DataBindingUtil.getBinding(V2Driver.layOutRow(messages, row).itemView);
                boolean rates = "Rates up tonight".contentEquals(card.titleText.getText());
                assertEquals(map.getString(rates ? R.string.inbox_category_rates : R.string.inbox_category_promotions), card.badgeText.getText().toString());
            }

            V1Driver.tapMenuRow(map, ListItemType.DRD);
            V1Driver.await("refer a driver not shown", () -> shown(map) instanceof ReferDriverFragment);

            V1Driver.tapMenuRow(map, ListItemType.EARNINGS);
            assertTrue("the earnings page did not load", openedPage(map).contains("Earnings"));

            V1Driver.tapMenuRow(map, ListItemType.SUPPORT);
            assertTrue("the support page did not load", openedPage(map).contains("Support"));

            // on shift, ride 502 done as the stop cards send it (StopCardsV1Test walks the cards): picked up at Park Ave, dropped off at the Depot
            map.getBounds().animatedCard.actionButton.performClick();
            V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
            ViaDriverApp.getNetworkManager().via().updatePickUpTaskRequest(new UpdatePickUpTaskRequestBody(302L, 502L, 1002L, TaskStatus.COMPLETED), V1Driver.done(new AtomicBoolean(), null));
            ViaDriverApp.getNetworkManager().via().updateDropOffTaskRequest(new UpdateDropOffTaskRequestBody(302L, 502L, 1005L, TaskStatus.COMPLETED, false, null), V1Driver.done(new AtomicBoolean(), null));
            V1Driver.await("ride 502 not done on the stand-in", () -> backend.taskStatus(1002) == 1 && backend.taskStatus(1005) == 1);
            V1Driver.tapMenuRow(map, ListItemType.HISTORY);
            DialogFragment[] history = new DialogFragment[1];
            V1Driver.await("ride history not shown", () -> (history[0] = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag(RideHistoryDialog.class.getName())) != null
                    && history[0].getDialog() != null && history[0].getDialog().<RecyclerView>findViewById(R.id.recyclerViewRideHistory).isShown());
            ItemRideHistoryBinding ride = DataBindingUtil.getBinding(V2Driver.layOutRow(history[0].getDialog().findViewById(R.id.recyclerViewRideHistory), 0).itemView);
            ride.executePendingBindings();
            assertEquals("the ride's pickup", "Park Ave", ride.rideSubtitle.getText().toString());
            assertEquals("Depot", ride.rideTitle.getText().toString());
            // the shift ends after ride 501, once the heartbeat's fixes loaded its route
            String route = backend.routeIdentifier();
            V1Driver.await("the route was not loaded", () -> ViaDriverApp.getOfflineStore().getRoute() != null
                    && route.equals(ViaDriverApp.getOfflineStore().getRoute().getRouteIdentifier()), () -> V2Driver.gpsFix(40.0, -73.0));
            V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
            V1Driver.confirm(map, "DELAYED_END_SHIFT_DIALOG");
            V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        } finally {
            backend.payroll(false).supportMenu(false);
        }
    }

    /** Refer a rider opens the promo screen, whose join button opens the coupon screen. */
    @Test
    public void referRiderRowOpensPromoAndCoupon() throws Exception {
        MapActivity map = V1Driver.openMap(started);
        V1Driver.startedScreens(map);
        V1Driver.tapMenuRow(map, ListItemType.DRR);
        assertEquals(List.of(PromoActivity.class.getName()), V1Driver.startedScreens(map));

        // Android creates the providers the manifest declares as the app starts; Robolectric leaves Picasso's to the test
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "via.viavan.driver.com.squareup.picasso");
        ActivityController<PromoActivity> promo = Robolectric.buildActivity(PromoActivity.class, new Intent(map, PromoActivity.class)).setup();
        started.add(promo);
        Fragment[] screen = new Fragment[1];
        V1Driver.await("the promo screen shows nothing", () -> (screen[0] = promo.get().getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutMainFragmentContainer)) instanceof PromotionFragment && screen[0].getView() != null);
        ImageButtonBinding promotion = DataBindingUtil.findBinding(screen[0].requireView());
        promotion.button.performClick();
        V1Driver.await("the coupon screen did not open", () -> promo.get().getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutMainFragmentContainer) instanceof JoinFragment);
    }

    /** The menu's settings row opens the settings, whose admin row (for a listed driver) changes the plate in its dialog. */
    @Test
    public void settingsRowOpensSettingsAndAdminPlate() throws Exception {
        backend.adminSettings(true);
        try {
            MapActivity map = V1Driver.openMap(started);
            V1Driver.tapMenuRow(map, ListItemType.SETTINGS);
            V1Driver.await("settings not shown", () -> shown(map) instanceof SettingsFragment && shown(map).getView() != null);
            SettingsFragmentBinding settings = DataBindingUtil.findBinding(shown(map).requireView());
            settings.settingsItemThree.performClick();
            V1Driver.await("admin settings not shown", () -> shown(map) instanceof AdminSettingsFragment && shown(map).getView() != null);
            PasswordRulesBinding admin = DataBindingUtil.findBinding(shown(map).requireView());
            admin.firstRule.performClick();
            V1Driver.await("the plate dialog did not open", () -> map.getSupportFragmentManager().findFragmentByTag(ChangePlateDialog.class.getName()) != null);
            // the plate typed and set: the service keeps it, and the admin settings lock it
            AlertDialog dialog = (AlertDialog) ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag(ChangePlateDialog.class.getName())).getDialog();
            V1Driver.await("the plate dialog is not shown", dialog::isShowing);
            List<View> fields = new ArrayList<>();
            SignInWalk.collect(dialog.getWindow().getDecorView(), fields);
            ((EditText) fields.get(0)).setText("44-555-66");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            V1Driver.await("the plate was not set", () -> "44-555-66".equals(backend.getPlate()));
            V1Driver.await("the admin plate is not locked", () -> ViaAppContext.getAppSettings().isPlateLocked());
        } finally {
            backend.adminSettings(false);
        }
    }

    /** Where the city offers the city switch in the settings, its row opens the service list, which stays when the map is made again (a rotation). */
    @Test
    public void switchServiceScreenStaysWhenTheMapIsMadeAgain() throws Exception {
        backend.switchCitiesAtSettings(true);
        try {
            MapActivity map = V1Driver.openMap(started);
            V1Driver.tapMenuRow(map, ListItemType.SETTINGS);
            V1Driver.await("settings not shown", () -> shown(map) instanceof SettingsFragment && shown(map).getView() != null);
            View row = ((SettingsFragmentBinding) DataBindingUtil.findBinding(shown(map).requireView())).settingsItemSix;
            assertTrue("no switch-service row", row.isShown() && row.isClickable());
            row.performClick();
            V1Driver.await("the service list not shown", () -> shown(map) instanceof SwitchServiceSelectionFragment);
            Bundle saved = new Bundle();
            started.remove(started.size() - 1).pause().stop().saveInstanceState(saved).destroy();
            ActivityController<MapActivity> again = Robolectric.buildActivity(MapActivity.class, map.getIntent());
            again.create(saved).start().restoreInstanceState(saved).postCreate(saved).resume().visible();
            started.add(again);
            assertTrue("the service list is gone", shown(again.get()) instanceof SwitchServiceSelectionFragment);
        } finally {
            backend.switchCitiesAtSettings(false);
        }
    }

    /** With the city's payroll indicator on, the map polls the stand-in; on shift the indicator shows, and a tap opens the earnings card, whose details open the earnings page. */
    @Test
    public void payrollIndicatorOpensTheEarningsCard() throws Exception {
        backend.payroll(true);
        try {
            V1Driver.grantLocation();
            MapActivity map = V1Driver.openMap(started);
            PayrollIndicatorState state = ViewModelProviders.of(map).get(PayrollIndicatorViewModel.class).getIndicatorState();
            V1Driver.await("no payroll status", () -> "Earnings today".equals(state.getTitle()));
            assertEquals("$0.00", state.getAmount());

            // on shift, with the van's fixes flowing, the map follows the van and shows the indicator
            map.getBounds().animatedCard.actionButton.performClick();
            V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
            V1Driver.await("the payroll indicator is not shown", map.getBounds().rideStatus.rootLayout::isShown, () -> V2Driver.gpsFix(40.0, -73.0));
            map.getBounds().rideStatus.rootLayout.performClick();
            PayrollDialogFragment[] card = new PayrollDialogFragment[1];
            V1Driver.await("the earnings card did not open", () -> (card[0] = (PayrollDialogFragment) map.getSupportFragmentManager()
                    .findFragmentByTag(PayrollDialogFragment.class.getName())) != null && card[0].getDialog() != null);
            V1Driver.startedScreens(map);
            TripCardBinding cardBinding = DataBindingUtil.findBinding(card[0].getDialog().findViewById(R.id.openedCard));
            cardBinding.executePendingBindings();
            cardBinding.detailsLayout.performClick();
            V1Driver.awaitStarted(map, WebViewActivity.class);

            // the shift ends (after the route's rides, once the heartbeat has loaded them)
            V1Driver.await("the heartbeat did not load the route's rides", () -> map.hasActiveRide(false, false), () -> V2Driver.gpsFix(40.0, -73.0));
            V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
            V1Driver.confirm(map, "DELAYED_END_SHIFT_DIALOG");
            V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        } finally {
            backend.payroll(false);
        }
    }

    /**
     * On shift, the overview button shows the demand zones on the map (the Google map stand-in); the
     * heartbeat's route then draws its line, the stop markers and the next turn's arrow, the camera follows the fixes, and
     * after sunset the map takes the night style. via.driver.theme reads Robolectric's clock, which the test moves.
     */
    @Test
    @Config(instrumentedPackages = "via.driver.theme")
    public void mapDrawsZonesRouteAndArrowsAndFollowsTheFixes() throws Exception {
        backend.mapLayers(true).navigation(true).nextTurnArrows(true).nextTurnTooltips(true);
        // the driver's day/night setting is automatic; 14:00 in New York
        SettingsStore.getInstance().setMapNightMode(MapNightMode.AUTO);
        assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-21T18:00:00Z").toEpochMilli()));
        V1Driver.grantLocation();
        // the turn announcements' beeps play as half-second sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MapActivity map = V1Driver.openMap(started);
        GoogleMap googleMap = StandInMap.of(map.getMapFragment());
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        try {
            // before any route, the driver pans the map: its overview button shows, and shows the stand-in's zone (its first tap
            // also turns on camera follow)
            List<LatLng> zone = List.of(new LatLng(40.0, -73.0), new LatLng(40.0, -72.9), new LatLng(40.1, -72.9), new LatLng(40.1, -73.0));
            View overview = map.getBounds().bottomSheet.overviewButton;
            V1Driver.await("the zones are not drawn", () -> StandInMap.polygon(googleMap, zone), () -> {
                if (overview.isShown() && overview.isEnabled()) overview.performClick(); else StandInMap.pan(map.getMapFragment(), 0, 100);
            });

            // driving west from the van's fix towards the first turn (40.0, -73.01) and the stops beyond it
            LatLng[] at = new LatLng[1];
            for (int i = 0; i < 4; i++) {
                at[0] = new LatLng(40.0, -73.0 - 0.0005 * i);
                V1Driver.await("the camera does not follow the fix " + at[0], () -> StandInMap.cameraOn(googleMap, at[0]),
                        () -> V2Driver.gpsFix(at[0].latitude, at[0].longitude));
            }
            LatLng[] stops = {new LatLng(40.01, -73.01), new LatLng(40.02, -73.02), new LatLng(40.03, -73.03)};
            for (LatLng stop : stops) {
                V1Driver.await("no route line through " + stop, () -> StandInMap.lineThrough(googleMap, stop));
                assertTrue("no marker on the stop at " + stop, StandInMap.markerAt(googleMap, stop));
            }
            assertTrue("no arrow at the next turn", StandInMap.arrowAt(googleMap, new LatLng(40.0, -73.01), 25));
            // the next turn's tooltip stands on the street the turn leads into (north from the turn, short of the first stop)
            V1Driver.await("no tooltip at the next turn", () -> googleMap.getMarkers().stream().anyMatch(m -> m.isVisible()
                    && Math.abs(m.getPosition().longitude + 73.01) < 1e-6 && m.getPosition().latitude > 40.0005 && m.getPosition().latitude < 40.005));
            assertEquals(StandInMap.raw(map, R.raw.map_style_day), googleMap.getMapStyle().getJson());

            // 23:00 in New York: the next fix brings the night style
            assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-22T03:00:00Z").toEpochMilli()));
            String night = StandInMap.raw(map, R.raw.map_style_night);
            V1Driver.await("the map did not turn to the night style", () -> night.equals(googleMap.getMapStyle().getJson()),
                    () -> V2Driver.gpsFix(at[0].latitude, at[0].longitude));
            // the shift ends, leaving the stand-in no rides
            V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
            V1Driver.confirm(map, "DELAYED_END_SHIFT_DIALOG");
            V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        } finally {
            V1Driver.stopHeartbeat();
            backend.mapLayers(false).navigation(false).nextTurnArrows(false).nextTurnTooltips(false);
        }
    }

    /**
     * In a Mapbox city: on shift the overview shows the demand zone on the Mapbox map, the v1 map draws the route
     * and its stops there, in the bundled day style, then the night style after sunset.
     */
    @Test
    @Config(instrumentedPackages = "via.driver.theme")
    public void mapboxCityDrawsTheRouteDayAndNight() throws Exception {
        backend.mapbox(true).navigation(true).mapLayers(true);
        // the rides of a route an earlier test left in the app's static route store would hide the zones
        ReflectionHelpers.setStaticField(ViaDriverApp.class, "offlineStore", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SettingsStore.getInstance().setMapNightMode(MapNightMode.AUTO);
        assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-21T18:00:00Z").toEpochMilli()));
        V1Driver.grantLocation();
        try {
            MapActivity map = V1Driver.openMap(started);
            MapboxMap mapbox = StandInMap.mapbox(map.getMapFragment());
            map.getBounds().animatedCard.actionButton.performClick();
            V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
            // the overview shows the stand-in's zone, outlined through its far corner
            View overview = map.getBounds().bottomSheet.overviewButton;
            V1Driver.await("the zone is not drawn", () -> StandInMap.lineThrough(mapbox, 40.1, -72.9), () -> {
                if (overview.isShown() && overview.isEnabled()) overview.performClick();
            });
            assertTrue("the zone is not filled", StandInMap.fillThrough(mapbox, 40.1, -72.9));
            V1Driver.await("no route line to the first stop", () -> StandInMap.lineThrough(mapbox, 40.01, -73.01), () -> V2Driver.gpsFix(40.0, -73.0));
            for (double[] stop : new double[][] {{40.01, -73.01}, {40.02, -73.02}, {40.03, -73.03}}) {
                V1Driver.await("no symbol on the stop at " + stop[0] + ", " + stop[1], () -> StandInMap.symbolAt(mapbox, stop[0], stop[1]));
            }
            assertEquals(StandInMap.raw(map, R.raw.mapbox_style_day), mapbox.getStyle().getJson());
            assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-22T03:00:00Z").toEpochMilli()));
            String night = StandInMap.raw(map, R.raw.mapbox_style_night);
            V1Driver.await("the map did not turn to the night style", () -> night.equals(mapbox.getStyle().getJson()), () -> V2Driver.gpsFix(40.0, -73.0));
        } finally {
            backend.mapbox(false).navigation(false).mapLayers(false);
        }
    }

    /** Opens the web screen the map started last and returns the page its web view loads. */
    private String openedPage(MapActivity map) throws Exception {
        Intent web = null;
        for (Intent i; (i = shadowOf(map).getNextStartedActivity()) != null; ) web = i;
        assertTrue("no web screen opened: " + web, web != null && WebViewActivity.class.getName().equals(web.getComponent().getClassName()));
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, web).setup();
        started.add(page);
        return V1Driver.served(page.get().findViewById(R.id.webView));
    }

    /** The fragment the map shows in its screens' container. */
    private static Fragment shown(MapActivity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }
}
