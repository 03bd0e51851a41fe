package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.binding.FlexOfferFragmentBinding;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.FlexOfferFragment;

/**
 * J30 (v1): with the city's web offers on, the map screen polls the offers service; its offer shows as a web banner and, through
 * the heartbeat, as the ride offer screen, where the driver accepts it (its ride joins the route); the next offer is rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class RideOffersV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").webOffers(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Awaits the ride offer screen on the map, the heartbeat fed with fixes. */
    private static Fragment awaitOffer(MapActivity map, String what) throws InterruptedException {
        Fragment[] offer = new Fragment[1];
        V1Driver.await(what, () -> (offer[0] = map.getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName())) != null
                && offer[0].isResumed(), () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
        return offer[0];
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
        // the service runs once signed in (ShiftManager restarts it on shift start; here it runs from the map's start)
        V1Driver.loadCityConfig();
        V1Driver.login();
        ServiceController<HeartbeatService> service = V1Driver.startHeartbeatService();
        MapActivity map = V1Driver.openMap(started, service);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()));

        // the offers service's offer: its web page loads into the top bar's banner, shown once the page says it has loaded
        Fragment offer = awaitOffer(map, "no ride offer shown");
        long first = offerId(offer);
        assertEquals("OFFERED", backend.offerStatus(first));

        // accept: the stand-in keeps the offer accepted and adds its ride, which the app loads into its route
        offerScreen(offer).primaryButton.performClick();
        V1Driver.await("offer not accepted", () -> "ACCEPTED".equals(backend.offerStatus(first)));
        String routeId = backend.routeIdentifier();
        V1Driver.await("route with the offer's ride not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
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
        service.destroy();
    }
}
