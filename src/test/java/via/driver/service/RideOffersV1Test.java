package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.bus.event.offer.OfferResponseEvent;
import via.driver.bus.event.offer.OfferStartEvent;
import via.driver.bus.event.offer.OfferToggleEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.model.location.LocationObservation;
import via.driver.model.offer.Offer;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.response.shift.StartShiftResponse;
import via.driver.network.via.SetPlateRequestBody;
import via.driver.network.via.StartShiftRequestBody;
import via.driver.offers.data.OffersFetchCallback;
import via.driver.offers.data.OffersFetcher;
import via.driver.ui.fragment.auth.ViaAuthFlow;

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

    private static void await(String what, BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            if (each != null) each.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static <T> ViaCallback<T> done(AtomicBoolean flag, java.util.function.Consumer<T> then) {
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

    private static long fetchOffer() throws InterruptedException {
        AtomicReference<List<Offer>> offers = new AtomicReference<>();
        new OffersFetcher(new OffersFetchCallback() {
            @Override
            public void onOffersLoaded(List<Offer> list) { offers.set(list); }

            @Override
            public void onOffersError(BaseError error) { throw new AssertionError("offers: " + error.getMessage()); }
        }).fetch();
        await("offers not loaded", () -> offers.get() != null, null);
        assertEquals(1, offers.get().size());
        return Long.parseLong(offers.get().get(0).getOfferId());
    }

    @Test
    public void offerIsShownThenAcceptedAndNextRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // a shown offer beeps: Robolectric's player needs to be told each sound is a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        AtomicBoolean city = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        await("city config not loaded", city::get, null);

        AtomicBoolean signedIn = new AtomicBoolean();
        new ViaAuthFlow().login("dana@example.com", "secret", new via.driver.ui.fragment.auth.AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(via.driver.location.AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        await("not signed in", signedIn::get, null);

        AtomicBoolean plateSet = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody("11-222-33"),
                done(plateSet, (SetPlateResponse r) -> ViaAppContext.getAppSettings().saveVanInfo(r.getVanInfo())));
        await("plate not set", plateSet::get, null);

        AtomicBoolean onShift = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().startShiftV1Request(new StartShiftRequestBody(new LocationObservation(here()), 1),
                done(onShift, (StartShiftResponse r) -> { }));
        await("shift not started", onShift::get, null);

        Events events = new Events();
        EventBus.getDefault().register(events);

        Intent start = new Intent(app, HeartbeatService.class).putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
        ServiceController<HeartbeatService> controller = Robolectric.buildService(HeartbeatService.class, start).create().startCommand(0, 1);
        HeartbeatService.LocalBinder binder = (HeartbeatService.LocalBinder) controller.get().onBind(new Intent(app, HeartbeatService.class));

        // accept: the stand-in keeps the offer accepted and adds its ride, which the app loads into its route
        long first = fetchOffer();
        assertEquals("OFFERED", backend.offerStatus(first));
        await("offer " + first + " not shown", () -> events.shown.contains(first), () -> ViaDriverApp.getSessionManager().onLocationChanged(here()));
        binder.startOffer(first);
        await("offer not accepted", () -> !events.accepted.isEmpty(), null);
        assertEquals(Boolean.TRUE, events.accepted.get(0));
        assertEquals("ACCEPTED", backend.offerStatus(first));
        String routeId = backend.routeIdentifier();
        await("route with the offer's ride not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> ViaDriverApp.getSessionManager().onLocationChanged(here()));
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());

        // reject: the next offer is shown and declined; the stand-in keeps it rejected and the route stays as it was
        long second = fetchOffer();
        assertTrue(second != first);
        await("offer " + second + " not shown", () -> events.shown.contains(second), () -> ViaDriverApp.getSessionManager().onLocationChanged(here()));
        binder.declineOffer(second);
        await("offer not rejected", () -> events.rejected > 0, null);
        assertEquals("REJECTED", backend.offerStatus(second));
        assertEquals(routeId, backend.routeIdentifier());
        assertEquals(5, ViaDriverApp.getOfflineStore().getRoute().getStops().size());

        EventBus.getDefault().unregister(events);
        controller.destroy();
    }

    private static Location here() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-73.0);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        return here;
    }
}
