package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import pusher.PusherServer;
import via.driver.binding.FlaggedFrameBinding;
import via.driver.binding.FlexOfferFragmentBinding;
import via.driver.general.ViaDriverApp;
import via.driver.menu2.ListItemType;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.offer.web.view.InterstitialViewDialogFragment;
import via.driver.offer.web.view.WebOfferController;
import via.driver.offer.web.view.WebOfferJsInterface;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.FlexOfferFragment;

/**
 * In v1, with the city's web offers on, the map screen polls the offers service; its offer shows as a web banner and, through
 * the heartbeat, as the ride offer screen (also what the offer popup opens), where the driver accepts it (its ride joins the route);
 * the next offer is rejected; with the one after up, the driver logs out and the map closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RideOffersV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Each test's own stand-in: offers an earlier test left open would show, and time out, while this one signs in. */
    @Before
    public void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").webOffers(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        backend.stop();
        // the process ends: its offer events go with it
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The open action of the offer popup (the notification the app posts for an offer, dismissed after 5 s), once seen. */
    private PendingIntent popupOpen;

    /** Awaits the ride offer screen on the map, the heartbeat fed with fixes, noting the offer popup's open action while it shows. */
    private Fragment awaitOffer(MapActivity map, String what) throws InterruptedException {
        Fragment[] offer = new Fragment[1];
        String openTitle = map.getString(via.viavan.driver.R.string.flex_offer_notification_button_flex_open);
        V1Driver.await(what, () -> {
            for (Notification n : shadowOf((NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if (n.actions != null) for (Notification.Action a : n.actions) if (openTitle.contentEquals(a.title)) popupOpen = a.actionIntent;
            }
            return (offer[0] = map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName())) != null && offer[0].isResumed() && popupOpen != null;
        }, () -> V2Driver.gpsFix(40.0, -73.0));
        return offer[0];
    }

    /** The web page of the map's banner (or interstitial) offer as WebOfferController loads it: the controller hands it to the map once the page says it has loaded. */
    private static WebView bannerPage(MapActivity map) throws Exception {
        return offerPage(map, "bannerOffer");
    }

    /** The web page the map's offer controller (bannerOffer or interstitialOffer) is loading, or null. */
    private static WebView loadingPage(MapActivity map, String which) {
        try {
            Field controller = MapActivity.class.getDeclaredField(which);
            controller.setAccessible(true);
            Field view = WebOfferController.class.getDeclaredField("webView");
            view.setAccessible(true);
            return (WebView) view.get(controller.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView offerPage(MapActivity map, String which) throws Exception {
        Field controller = MapActivity.class.getDeclaredField(which);
        controller.setAccessible(true);
        Field view = WebOfferController.class.getDeclaredField("webView");
        view.setAccessible(true);
        WebView[] page = new WebView[1];
        V1Driver.await("no web offer page loading", () -> {
            try {
                return (page[0] = (WebView) view.get(controller.get(map))) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return page[0];
    }

    /** The ride offer screen the map shows, or null. */
    private static Fragment shownOffer(MapActivity map) {
        Fragment offer = map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName());
        return offer != null && offer.isResumed() ? offer : null;
    }

    private static long offerId(Fragment offer) {
        return ((FetchOfferResponse) offer.requireArguments().getSerializable("FLEX_OFFER_DATA")).getRideOfferId();
    }

    private static FlexOfferFragmentBinding offerScreen(Fragment offer) {
        return DataBindingUtil.findBinding(offer.requireView());
    }

    @Test
    public void offerIsShownThenAcceptedAndNextRejected() throws Exception {
        V1Driver.grantLocation();
        // a shown offer beeps: Robolectric's player needs to be told each sound is a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MapActivity map = V1Driver.openMap(started);
        // the system lists the heartbeat service, started in the foreground, among its running services
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(map, HeartbeatService.class);
        running.foreground = true;
        shadowOf((ActivityManager) map.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()));

        // the offers service's offer (polled once the first heartbeat is answered): its web page loads for the top bar's banner,
        // which shows once the page says it has loaded (the page's own script, which Robolectric cannot run, posts that)
        V2Driver.gpsFix(40.0, -73.0);
        FlaggedFrameBinding banner = map.getBounds().serviceBinding.footerBinding;
        WebView page = bannerPage(map);
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(backend.url() + "offers/page?"));
        assertEquals(View.GONE, banner.frame.getVisibility());
        ((WebOfferJsInterface) shadowOf(page).getJavascriptInterface("AndroidInterface")).postMessage("page loaded");
        V1Driver.await("the web offer's banner is not shown", () -> banner.frame.getVisibility() == View.VISIBLE && page.getParent() == banner.frame);

        // the heartbeat brings the same offer as a ride offer: the offer screen shows it and the web offers pause
        Fragment offer = awaitOffer(map, "no ride offer shown");
        long first = offerId(offer);
        assertEquals("OFFERED", backend.offerStatus(first));
        assertTrue(pageUrl, pageUrl.contains("offer_id=" + first));
        V1Driver.await("the banner stayed while the ride offer shows", () -> banner.frame.getVisibility() == View.GONE);
        // the offer popup's open action brings the map back with the offer: the popup draws over other apps, so the map asks for that once
        assertTrue("the offer popup was not posted", popupOpen != null);
        Intent open = shadowOf(popupOpen).getSavedIntent();
        // the map is the last screen the sign-in walk started
        ((ActivityController<?>) started.get(started.size() - 1)).newIntent(open);
        V1Driver.await("the overlay permission was not asked", () -> map.getSupportFragmentManager().findFragmentByTag("ENABLE_DRAW_OVERLAY_TAG") != null);
        assertTrue(offer.isResumed());

        // accept: the stand-in keeps the offer accepted and adds its ride, which the app loads into its route
        offerScreen(offer).primaryButton.performClick();
        V1Driver.await("offer not accepted", () -> "ACCEPTED".equals(backend.offerStatus(first)));
        String routeId = backend.routeIdentifier();
        V1Driver.await("route with the offer's ride not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> V2Driver.gpsFix(40.0, -73.0));
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());
        V1Driver.await("the accepted offer stayed on screen", () -> map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName()) == null);

        // reject: the next offer is shown and declined; the stand-in keeps it rejected and the route stays as it was
        offer = awaitOffer(map, "no second offer shown");
        long second = offerId(offer);
        assertTrue(second != first);
        offerScreen(offer).secondaryButton.performClick();
        V1Driver.await("offer not rejected", () -> "REJECTED".equals(backend.offerStatus(second)));
        assertEquals(routeId, backend.routeIdentifier());
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());
        V1Driver.await("the rejected offer stayed on screen", () -> map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName()) == null);

        // with the next offer up, the driver ends the shift and logs out from the menu: the sign-in screen opens and the map closes
        awaitOffer(map, "no third offer shown");
        V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
        V1Driver.confirm(map, "DELAYED_END_SHIFT_DIALOG");
        V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        assertTrue("the offer closed", map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName()).isResumed());
        V1Driver.tapMenuRow(map, ListItemType.LOGOUT);
        V1Driver.confirm(map, "LOGOUT_DIALOG");
        V1Driver.awaitStarted(map, AuthActivity.class);
        assertTrue("the map screen stayed open", map.isFinishing());
        started.remove(started.size() - 1).pause().stop().destroy();
    }

    /**
     * With an offer up, the driver leaves the app and the system destroys the map; when he comes back the map is made again
     * from its saved state: nothing throws, the offer shows and is accepted. The next offer stays up past the time the destroyed
     * offer screen's bar would have ended that screen, and is accepted.
     */
    @Test
    public void offerUpWhenTheSystemDestroysTheMap() throws Exception {
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            // offers open 60 s: an offer screen's bar starts 40 s after it shows and ends it 20 s later
            backend.offerSeconds(60);
            V1Driver.grantLocation();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            MapActivity map = V1Driver.openMap(started);
            View start = map.getBounds().animatedCard.actionButton;
            assertTrue(start.isShown() && start.isEnabled());
            start.performClick();
            V1Driver.await("no ride offer shown", () -> shownOffer(map) != null, () -> V2Driver.gpsFix(40.0, -73.0));
            long offered = offerId(shownOffer(map));
            long shown = SystemClock.uptimeMillis();
            Bundle saved = new Bundle();
            started.remove(started.size() - 1).pause().stop().saveInstanceState(saved).destroy();
            shadowOf(Looper.getMainLooper()).idle();

            ActivityController<MapActivity> again = Robolectric.buildActivity(MapActivity.class, map.getIntent());
            started.add(again);
            again.create(saved).start().restoreInstanceState(saved).postCreate(saved).resume().visible();
            V1Driver.await("the offer is not shown on the map made again", () -> shownOffer(again.get()) != null);
            Fragment offer = shownOffer(again.get());
            assertEquals(offered, offerId(offer));
            View accept = offerScreen(offer).primaryButton;
            assertTrue(accept.isShown() && accept.isEnabled());
            accept.performClick();
            V1Driver.await("offer not accepted", () -> "ACCEPTED".equals(backend.offerStatus(offered)));

            // the next offer shows; the app's clock passes the time the destroyed screen's bar was due (40 s after it showed)
            V1Driver.await("no next offer shown", () -> shownOffer(again.get()) != null && offerId(shownOffer(again.get())) != offered,
                    () -> V2Driver.gpsFix(40.0, -73.0));
            Fragment next = shownOffer(again.get());
            long nextId = offerId(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + 41000 - SystemClock.uptimeMillis()));
            assertTrue("the next offer closed before its time", next.isResumed());
            accept = offerScreen(next).primaryButton;
            assertTrue(accept.isShown() && accept.isEnabled());
            accept.performClick();
            V1Driver.await("next offer not accepted", () -> "ACCEPTED".equals(backend.offerStatus(nextId)));
            assertEquals("thrown", List.of(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** On shift the app subscribes to the channel the backend names on the Pusher server; an offer pushed there shows on the map. */
    @Test
    public void offerPushedOnTheDriversChannelIsShown() throws Exception {
        backend.pushMessaging(true);
        PusherServer pusher = new PusherServer(PusherServer.DEFAULT_PORT, "stand-in");
        try {
            V1Driver.grantLocation();
            // on shift the heartbeat's offers beep too
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            MapActivity map = V1Driver.openMap(started);
            map.getBounds().animatedCard.actionButton.performClick();
            V1Driver.await("no channel subscribed on the Pusher server", () -> pusher.channels().size() == 1);
            String channel = pusher.channels().iterator().next();
            String offer = "[{'type':'WEB_VIEW','content':{'action':'SHOW','display_mode':'interstitial','view_id':'901',"
                    + "'base_webview_url':'" + backend.url() + "offers/page','web_view_params':{'offer_id':'901'}}}]";
            // the pushed offer's page loads for the interstitial, which shows once the page says it has loaded; an earlier
            // test's app may still hold a Pusher connection of its own (its client's threads outlive the test), so the offer
            // is pushed again until this map's subscription has taken it
            int[] round = {0};
            V1Driver.await("the pushed offer did not reach the map", () -> {
                if (round[0]++ % 50 == 0) assertTrue(pusher.trigger(channel, "driver-app-event", offer.replace('\'', '"')) >= 1);
                return loadingPage(map, "interstitialOffer") != null;
            });
            WebView page = offerPage(map, "interstitialOffer");
            String pageUrl = shadowOf(page).getLastLoadedUrl();
            assertTrue(pageUrl, pageUrl.startsWith(backend.url() + "offers/page?") && pageUrl.contains("offer_id=901"));
            ((WebOfferJsInterface) shadowOf(page).getJavascriptInterface("AndroidInterface")).postMessage("page loaded");
            V1Driver.await("the pushed offer is not shown", () -> map.getSupportFragmentManager().findFragmentByTag(InterstitialViewDialogFragment.class.getName()) != null);
            // the page's close (posted by its script) closes it
            ((WebOfferJsInterface) shadowOf(page).getJavascriptInterface("AndroidInterface")).postMessage("close");
            V1Driver.await("the closed offer stayed on screen", () -> map.getSupportFragmentManager().findFragmentByTag(InterstitialViewDialogFragment.class.getName()) == null);
        } finally {
            pusher.stop();
            backend.pushMessaging(false);
        }
    }
}
