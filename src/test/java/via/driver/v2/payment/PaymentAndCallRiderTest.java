package via.driver.v2.payment;

import static backend.V2Driver.await;
import static backend.V2Driver.gpsFix;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.leanplum.Leanplum;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.BaseDriverBinding;
import via.driver.binding.FragmentStopPointDetailsBinding;
import via.driver.binding.FragmentWaitForPaymentBinding;
import via.driver.binding.RideEditBinding;
import via.driver.binding.StopDetailBinding;
import via.driver.binding.StopInfoBinding3;
import via.driver.binding.TaskRadioItemBinding;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.tasks.EditRideFragment;
import via.driver.v2.tasks.TaskRowAdapter;
import via.driver.v2.tasks.WalkOnWebViewActivity;
import via.driver.v2.tasks.WaitForPaymentFragment;
import via.driver.viewmodel.stops.StopButtonType;
import via.driver.viewmodel.stops.StopPointDetailsBottomSheetFragment;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.viavan.driver.R;

/**
 * From the v2 map's stop details sheet, on the stand-in's plan whose riders pay on board (card at the
 * vehicle's payment terminal, or cash): the pickup of a card rider waits for the terminal stand-in on 127.0.0.1:8015
 * and is sent once paid; with the terminal unreachable it is held, and the edit ride screen takes it in cash; the row's
 * call button has the server call the rider.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentAndCallRiderTest {

    /** The port NetworkManager.telexisService() names for the vehicle's payment terminal. */
    private static final int TERMINAL_PORT = 8015;

    private static BackendServer backend;
    /** The map screen atFirstStopsSheet opened, closed after each test: left open, its plan loads and heartbeats ran on into the next test's start. */
    private static ActivityController<MapActivityV2> mapScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).cardPayments(true).callRider(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeMap() {
        if (mapScreen != null) mapScreen.pause().stop().destroy();
        mapScreen = null;
        backend.walkOn(false);
    }

    /** On shift on the map, arrived at stop 101 through the stop card's "I'm here", its details button opens the sheet with pickup 1001's row. */
    private static MapActivityV2 atFirstStopsSheet() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        signInAndStartShift();
        mapScreen = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        MapActivityV2 map = mapScreen.get();
        StopInfoBinding3 card = ((BaseDriverBinding) MapV2Fragment.getBinding(V2Driver.shownMap(map)).drawerBinding).header;
        UpcomingStopsViewModel stops = new ViewModelProvider(map).get(UpcomingStopsViewModel.class);
        await("first stop not on the card", () -> stops.getStopPointData().getValue() != null && "101".equals(stops.getStopPointData().getValue().getId()));
        card.button.performClick();
        await("arrival at 101 not in the plan", () -> stops.getActionButtonType().getValue() == StopButtonType.VIEW_DETAILS, () -> gpsFix(40.01, -73.01));
        card.button.performClick();
        await("pickup 1001 not in the stop details sheet", () -> row(map, "1001") != null);
        return map;
    }

    private static <T extends Fragment> T shown(MapActivityV2 map, Class<T> screen) {
        Fragment shown = map.getSupportFragmentManager().findFragmentByTag(screen.getName());
        return shown != null && shown.getView() != null ? screen.cast(shown) : null;
    }

    /** The bound binding of a shown screen's view (or of a list row), its pending bindings run. */
    private static <T extends ViewDataBinding> T bound(View view) {
        T binding = DataBindingUtil.getBinding(view);
        binding.executePendingBindings();
        return binding;
    }

    /** The sheet's row of this rider task, laid out and bound (null while the sheet shows none). */
    private static StopDetailBinding row(MapActivityV2 map, String taskId) {
        StopPointDetailsBottomSheetFragment sheet = shown(map, StopPointDetailsBottomSheetFragment.class);
        if (sheet == null) return null;
        RecyclerView list = sheet.requireView().findViewById(R.id.tasksRecyclerView);
        TaskRowAdapter adapter = (TaskRowAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (taskId.equals(adapter.getCurrentList().get(i).getTaskId())) return bound(V2Driver.layOutRow(list, i).itemView);
        }
        return null;
    }

    /** The payment outcome the wait-for-payment screen shows ("" while it shows none or is closed). */
    private static String outcome(MapActivityV2 map) {
        WaitForPaymentFragment wait = shown(map, WaitForPaymentFragment.class);
        return wait == null ? "" : ((FragmentWaitForPaymentBinding) bound(wait.requireView())).rightLottie.subtitleView.getText().toString();
    }

    @Test
    public void a_cardPaymentThroughTheTerminalThenThePickupProceeds() throws Exception {
        BackendServer paymentTerminal = new BackendServer().start(TERMINAL_PORT);
        try {
            MapActivityV2 map = atFirstStopsSheet();

            // the card rider's pickup opens the wait-for-payment screen, which asks the terminal for the stop's fare product
            row(map, "1001").stopIcon.performClick();
            await("the terminal's answer not on the wait-for-payment screen", () -> outcome(map).equals("Credit card payment successful"));
            JsonObject asked = paymentTerminal.terminalRequests().get(0);
            assertEquals("SHARED", asked.get("productCode").getAsString());
            assertEquals(12.5, asked.get("price").getAsDouble(), 0);

            // the screen closes after showing the success, and the paid pickup is sent with the card
            await("paid pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
            assertEquals(Integer.valueOf(1), backend.paymentMethod(1001));
        } finally {
            paymentTerminal.stop();
        }
    }

    /** The terminal unreachable, the payment fails and the pickup is held; the edit ride screen then takes it in cash. */
    @Test
    public void b_unreachableTerminalHoldsThePickupAndTheEditRideScreenTakesItInCash() throws Exception {
        MapActivityV2 map = atFirstStopsSheet();
        row(map, "1001").stopIcon.performClick();
        await("the terminal's failure not on the wait-for-payment screen", () -> outcome(map).equals("Credit card payment failed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unpaid pickup reached the server", 0, backend.taskStatus(1001));

        // the screen's change-payment-method button, its notice acknowledged, opens the edit ride screen
        ((FragmentWaitForPaymentBinding) bound(shown(map, WaitForPaymentFragment.class).requireView())).titleText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogPositiveButton).performClick();
        await("the edit ride screen did not open", () -> shown(map, EditRideFragment.class) != null);
        RideEditBinding edit = bound(shown(map, EditRideFragment.class).requireView());
        TaskRadioItemBinding cash = bound(V2Driver.layOutRow(edit.ridesList, 1).itemView);
        assertEquals("Cash", cash.subtitleText.getText().toString());
        cash.selectRadio.performClick();
        edit.executePendingBindings();
        assertEquals("Submit and pickup", edit.saveButton.getText().toString());
        edit.saveButton.performClick();
        await("pickup 1001 not sent in cash", () -> backend.taskStatus(1001) == 1);
        assertEquals(Integer.valueOf(2), backend.paymentMethod(1001));
    }

    /** The row's call button asks the server to call the rider of that ride; the call's progress shows until the answer. */
    @Test
    public void c_callRiderSendsTheRideToTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MapActivityV2 map = atFirstStopsSheet();
        View call = row(map, "1001").progressDivider;
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        assertEquals("no call progress", "Task dialog call rider text connecting call",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        await("call rider not sent", () -> backend.calledRides().contains("501"));
        await("call progress still shown", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Where the city turns on only the advanced call (call_rider.advance), the row's call button has the server call the rider all the same. */
    @Test
    public void d_advancedCallRiderWhereTheCityTurnsItOn() throws Exception {
        backend.callRider(false).callRiderAdvance(true);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
            int calls = backend.calledRides().size();
            View call = row(atFirstStopsSheet(), "1001").progressDivider;
            assertEquals(View.VISIBLE, call.getVisibility());
            call.performClick();
            await("advanced call rider not sent", () -> backend.calledRides().size() > calls);
        } finally {
            backend.callRider(true).callRiderAdvance(false);
        }
    }

    /**
     * The sheet's add-rider button opens the city's add-rider page; its booking of a walk-on (rider, to the Depot), handed to
     * the app as the page's script hands it (AndroidBookRideInterface.walkOnBooked), puts the rider on the stand-in's plan (the
     * sheet lists their pickup) and opens edit ride for them. Returns the walk-on's pickup task id.
     */
    private static String bookWalkOn(MapActivityV2 map, String rider) throws Exception {
        V2Driver.tap(DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(shown(map, StopPointDetailsBottomSheetFragment.class).requireView()).includeButtons.firstButton);
        Intent page = V1Driver.awaitStarted(map, WalkOnWebViewActivity.class);
        WalkOnWebViewActivity web = Robolectric.buildActivity(WalkOnWebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webView);

        // the page's form posted as its script posts it, and its answer handed to the app's interface
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl().replace("/add_rider?", "/add_rider/book?")).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write(("first_name=" + rider + "&destination=103").getBytes(StandardCharsets.UTF_8));
        String booking = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        ((WalkOnWebViewActivity.WalkOnJsBridge) shadowOf(view).getJavascriptInterface("AndroidBookRideInterface")).walkOnBooked(booking);
        shadowOf(map).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        String pickup = JsonParser.parseString(booking).getAsJsonObject().getAsJsonObject("booking")
                .getAsJsonArray("prescheduled_recurring_series_rides").get(0).getAsJsonObject().get("id").getAsString() + "0";
        await("the walk-on's pickup not in the sheet", () -> row(map, pickup) != null);
        await("edit ride did not open for the walk-on", () -> shown(map, EditRideFragment.class) != null);
        return pickup;
    }

    /** A walk-on booked on the add-rider page is cancelled from edit ride: its cancel-ride control, confirmed, closes the screen. */
    @Test
    public void e_walkOnBookedOnTheAddRiderPageIsCancelledFromEditRide() throws Exception {
        backend.walkOn(true);
        MapActivityV2 map = atFirstStopsSheet();
        String pickup = bookWalkOn(map, "Walt");
        assertEquals("the walk-on's row does not show his booked name", "Walt", row(map, pickup).stopNameView.getText().toString());
        RideEditBinding edit = bound(shown(map, EditRideFragment.class).requireView());
        assertEquals("Walt", edit.detailsText.getText().toString());
        assertEquals("Button cancel ride", edit.pickupLabel.getText().toString());
        V2Driver.tap(edit.pickupLabel);
        V2Driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.customDialogPositiveButton));
        await("edit ride still open after its ride was cancelled", () -> shown(map, EditRideFragment.class) == null);
        // the cancel is reported as the app reports it, to its analytics (the SDK's stand-in)
        await("the cancel never reached the analytics", () -> Leanplum.getTrackedEvents().stream().anyMatch(e -> e.name.equals("cancel_ride_pop_up_confirmed")));
    }

    /** A booked walk-on's edit ride, cash chosen (the booking's second method), "Submit and pickup" sends his pickup in cash. */
    @Test
    public void f_walkOnsSubmitAndPickupSendsHisPickupWithTheChosenPayment() throws Exception {
        backend.walkOn(true);
        MapActivityV2 map = atFirstStopsSheet();
        String pickup = bookWalkOn(map, "Wanda");
        RideEditBinding edit = bound(shown(map, EditRideFragment.class).requireView());
        TaskRadioItemBinding cash = bound(V2Driver.layOutRow(edit.ridesList, 1).itemView);
        assertEquals("Cash", cash.subtitleText.getText().toString());
        V2Driver.tap(cash.selectRadio);
        edit.executePendingBindings();
        assertEquals("Submit and pickup", edit.saveButton.getText().toString());
        V2Driver.tap(edit.saveButton);
        await("the walk-on's pickup not sent", () -> backend.taskStatus(Long.parseLong(pickup)) == 1);
        assertEquals(Integer.valueOf(1), backend.paymentMethod(Long.parseLong(pickup)));
    }

    /** A German-speaking driver's walk-on, booked at the price the add-rider page shows in German (12,50 $), pays by card: the terminal is asked for 12.50. */
    @Test
    @Config(qualifiers = "de")
    public void g_walkOnPaysByCardTheBookedPrice() throws Exception {
        backend.walkOn(true);
        BackendServer paymentTerminal = new BackendServer().start(TERMINAL_PORT);
        try {
            MapActivityV2 map = atFirstStopsSheet();
            String pickup = bookWalkOn(map, "Greta");
            V2Driver.tap(((RideEditBinding) bound(shown(map, EditRideFragment.class).requireView())).saveButton);
            await("the walk-on's card payment did not reach the terminal", () -> !paymentTerminal.terminalRequests().isEmpty());
            assertEquals(12.5, paymentTerminal.terminalRequests().get(0).get("price").getAsDouble(), 0);
            await("the paid walk-on's pickup not sent", () -> backend.taskStatus(Long.parseLong(pickup)) == 1);
        } finally {
            paymentTerminal.stop();
        }
    }
}
