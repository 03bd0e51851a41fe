package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.bus.event.offer.OfferResponseEvent;
import via.driver.bus.event.offer.OfferStartEvent;
import via.driver.bus.event.offer.OfferToggleEvent;
import via.driver.general.ViaDriverApp;
import via.driver.model.offer.Offer;
import via.driver.network.BaseError;
import via.driver.network.response.RouteResponse;
import via.driver.offers.data.OffersFetchCallback;
import via.driver.offers.data.OffersFetcher;

/** J30 (v1): an offer fetched from the offers service reaches the heartbeat, is fetched and shown, then accepted (its ride joins the route) or rejected. */
@RunWith(RobolectricTestRunner.class)
public class RideOffersV1Test {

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

    /** Takes the offer events the service posts, as MapActivityEventSubscriber does. */
    public static class Events {
        final List<Long> shown = new ArrayList<>();
        final List<Boolean> accepted = new ArrayList<>();
        int rejected;

        @Subscribe
        public void onNewOffer(OfferResponseEvent e) { shown.add(e.getResponse().getRideOfferId()); }

        @Subscribe
        public void onAccepted(OfferToggleEvent e) { accepted.add(e.getEnabled()); }

        @Subscribe
        public void onRejected(OfferStartEvent e) { rejected++; }
    }

    private static long fetchOffer() throws InterruptedException {
        AtomicReference<List<Offer>> offers = new AtomicReference<>();
        new OffersFetcher(new OffersFetchCallback() {
            @Override
            public void onOffersLoaded(List<Offer> list) { offers.set(list); }

            @Override
            public void onOffersError(BaseError error) { throw new AssertionError("offers: " + error.getMessage()); }
        }).fetch();
        V1Driver.await("offers not loaded", () -> offers.get() != null, null);
        assertEquals(1, offers.get().size());
        return Long.parseLong(offers.get().get(0).getOfferId());
    }

    @Test
    public void offerIsShownThenAcceptedAndNextRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        V1Driver.grantLocation();
        // a shown offer beeps: Robolectric's player needs to be told each sound is a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        V1Driver.onShiftAt(40.0, -73.0);

        Events events = new Events();
        EventBus.getDefault().register(events);

        ServiceController<HeartbeatService> controller = V1Driver.startHeartbeatService();
        HeartbeatService.LocalBinder binder = (HeartbeatService.LocalBinder) controller.get().onBind(new Intent(app, HeartbeatService.class));

        // accept: the stand-in keeps the offer accepted and adds its ride, which the app loads into its route
        long first = fetchOffer();
        assertEquals("OFFERED", backend.offerStatus(first));
        V1Driver.await("offer " + first + " not shown", () -> events.shown.contains(first), () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
        binder.startOffer(first);
        V1Driver.await("offer not accepted", () -> !events.accepted.isEmpty(), null);
        assertEquals(Boolean.TRUE, events.accepted.get(0));
        assertEquals("ACCEPTED", backend.offerStatus(first));
        String routeId = backend.routeIdentifier();
        V1Driver.await("route with the offer's ride not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());

        // reject: the next offer is shown and declined; the stand-in keeps it rejected and the route stays as it was
        long second = fetchOffer();
        assertTrue(second != first);
        V1Driver.await("offer " + second + " not shown", () -> events.shown.contains(second), () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
        binder.declineOffer(second);
        V1Driver.await("offer not rejected", () -> events.rejected > 0, null);
        assertEquals("REJECTED", backend.offerStatus(second));
        assertEquals(routeId, backend.routeIdentifier());
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());

        EventBus.getDefault().unregister(events);
        controller.destroy();
    }
}
