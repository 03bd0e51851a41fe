// Stands in for the driver app's backend (city config, Via V1 driver API, plan/fleet/account V2 APIs, lines, offers, payroll, pusher, rockets, push token, notification, remote logs, payment terminal).
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A small backend on localhost. It keeps the state the app's requests build (signed-in driver, plate,
 * shift, break, route/plan with its stops and tasks, offers, pushed events) and answers from it.
 * JSON is snake_case, as the app's Gson reads it. Start: {@code new BackendServer().start(8089)}.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** A task of a stop: pickup, dropoff or wait; status is the app's code (0 live, 1 done, 2/3 no-show or cancelled). */
    static class Task {
        long taskId, rideId, riderId;
        String kind;
        int status;
        String noShowReason;
        double startedTs;
        Integer paymentMethodId;
        Task(long taskId, long rideId, long riderId, String kind) {
            this.taskId = taskId; this.rideId = rideId; this.riderId = riderId; this.kind = kind;
        }
    }

    static class Stop {
        long id;
        double lat, lng;
        String name;
        boolean arrived, departed;
        /** Whether the last arrival was reported as automatic (is_auto). */
        boolean arrivedAuto;
        /** A fixed-line stop (is_fixed_stop): the van waits there until its planned departure, and leaves only when the driver does. */
        boolean fixed;
        double arrivedTs;
        final List<Task> tasks = new ArrayList<>();
        Stop(long id, double lat, double lng, String name) { this.id = id; this.lat = lat; this.lng = lng; this.name = name; }
        boolean hasLiveTasks() {
            for (Task t : tasks) if (t.status == 0) return true;
            return false;
        }
        /** Whether the van still has to call here: live tasks, or a fixed stop not yet left. */
        boolean open() { return !departed && (fixed || hasLiveTasks()); }
    }

    /** A driver of the fleet: the user name and password it signs in with (V1 authenticate), its driver id, name and phone number. */
    static class Account {
        final String user, password, firstName, lastName, phone;
        long id;
        Account(String user, String password, long id, String firstName, String lastName, String phone) {
            this.user = user; this.password = password; this.id = id; this.firstName = firstName; this.lastName = lastName; this.phone = phone;
        }
    }

    /** The password of the fleet's driver dana@example.com, as the sign-in helpers type it. */
    public static final String PASSWORD = "secret";

    private HttpServer server;
    private int port;

    // state
    private String authToken;
    /** The tokens of the open sessions (V1 authenticate's, a Cognito city's id tokens): each names its driver by its driver id claim. */
    private final java.util.Set<String> sessions = new java.util.HashSet<>();
    /** The token the request being answered carries (X-Via-Driver-Auth or whos_asking). */
    private String requestToken;
    private long driverId = 1;
    private final List<String> plates = new ArrayList<>(List.of("11-222-33", "44-555-66"));
    /** Each driver's plate (by driver id): the one he chose (set_plate) or started his shift with. */
    private final Map<String, String> driverPlates = new HashMap<>();
    private String shiftStatus = "OFF";
    private String shiftId;
    /** The fleet's fixed-line shifts that getAvailableShifts offers: shift id, line id, line name. */
    private static final List<List<String>> LINE_SHIFTS = List.of(List.of("shift-b", "5", "Line 5"), List.of("shift-c", "7", "Line 7"));
    private int shiftCounter;
    private boolean onBreak;
    /** A break asked for while stops remain (start_break): it begins once they are done (beginDelayedBreak). */
    private boolean breakDelayed;
    private double breakStartTs;
    private final List<Stop> stops = new ArrayList<>();
    private int routeVersion;
    private double planUpdateTs;
    private final Map<Long, String> offers = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> validatedEvents = new ArrayList<>();
    private final List<String> pushTokens = new ArrayList<>();
    private String line;
    private String trip;
    private String firstStop;
    private final List<String> uploadedLogs = new ArrayList<>();
    private final List<String> calledRides = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<JsonObject> heartbeatsV2 = new ArrayList<>();
    private final List<Long> heartbeatDrivers = new ArrayList<>();
    private int codeSupportRequests;
    private final List<JsonObject> offRouteChecks = new ArrayList<>();
    private final List<String> coupons = new ArrayList<>();
    private int planFetches;
    private int heartbeatConfigFetches;
    private final Map<String, Integer> payments = new HashMap<>();
    private final List<JsonObject> terminalRequests = new ArrayList<>();
    private boolean cardPayments;
    private boolean callRider;
    private boolean callRiderAdvance;
    private String leaveStation;
    private final java.util.Set<Long> fixedStops = new java.util.HashSet<>();
    private long nextOfferId = 7001;
    private String loginMethod;
    private boolean v2;
    private boolean plateRequired;
    private boolean remoteLogs;
    private boolean voiceSettings;
    private boolean mapLayers;
    private boolean nextTurnArrows;
    private boolean payroll;
    private String minAppVersion;
    private boolean noShowReasons;
    private int noShowWaitSecs = 300;
    private int offerSecs = 30;
    private String riderNotes = "";
    private boolean breakTasks;
    private boolean navigation;
    private double[] van;
    private final Map<String, Float> vanRemainingKm = new HashMap<>();
    private boolean stopless;
    private boolean shiftPlan;
    private boolean fixedLineShifts;
    private boolean scanning;
    private String supportPhone;
    private boolean bugReports;
    private boolean itxpt;
    private long shiftSwitchStop;
    private String locationProvider;
    private List<String> languages = List.of("en");
    private JsonObject passengersCount;
    // city switches the app reads, served off (as the app's defaults are) until a run turns them on
    private boolean pushMessaging;
    private String phoneSupportMode;
    private boolean emergencyButton;
    private String emergencyPhone;
    private String timeFormat = "TWENTY_FOUR_HOUR";
    private boolean landscape;
    private boolean languageSelection;
    private boolean referInfo;
    private boolean waze;
    private boolean wazeAutoStart;
    private boolean queueWaze;
    private int autoLogoutSecs;
    private boolean switchCitiesAtLogin;
    private boolean switchCitiesAtSettings;
    private boolean licensePlateAutofill;
    private boolean busRouteSelection;
    private boolean countdownTimer;
    private boolean riderCounter;
    private boolean walkOn;
    private long nextWalkOnId = 601;
    /** The first names walk-ons were booked with (add_rider/book), by rider id; other riders are named "Rider <id>". */
    private final Map<Long, String> riderNames = new HashMap<>();
    private boolean autoImHere;
    private List<String> moreOptions = List.of();
    private boolean idTyping;
    private boolean webOffers;
    private boolean dropoffAll;
    private boolean adminSettings;
    private boolean plateLocking;
    private boolean endBreak;
    private boolean timeliness;
    private int bookedEarlier;
    private boolean oneRide;
    private boolean mapbox;
    private long bookedTs;
    // the support rows, next-turn tooltips, shift mode and sign-in switches, served off until a run turns them on
    private boolean reportMapIssue;
    private boolean incidentReport;
    private String supportEmail;
    private List<String> supportChat = List.of();
    private boolean supportMenu;
    private boolean nextTurnTooltips;
    private boolean navigationInstructions;
    private boolean signup;
    private String shiftMode = "VIA";
    private List<String> codeSupportOptions = List.of();
    private boolean sessionExpiredDialog;
    /** The driver arrived at the shift-switch stop: the next plan the app fetches after the one showing the arrival is the next shift's. */
    private boolean switchShiftPending;
    private final List<JsonObject> cities = new ArrayList<>(List.of(obj("city_id", "1", "name", "Stand-in City", "lat", 40.0, "lng", -73.0)));
    private final List<Account> accounts = new ArrayList<>(List.of(new Account("dana@example.com", PASSWORD, 1, "Dana", "Driver", "+15550001")));
    /** The account of the driver signed in through V1 authenticate (the fleet's first until one signs in). */
    private Account signedIn;

    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    // --- read access to the state, for whoever drives the stand-in

    public synchronized String getShiftStatus() { return shiftStatus; }

    public synchronized String getPlate() { return plate(); }

    public synchronized boolean isOnBreak() { return onBreak; }

    public synchronized String routeIdentifier() { return "route-" + routeVersion; }

    public synchronized String planId() { return "plan-" + routeVersion; }

    public synchronized int taskStatus(long taskId) {
        for (Stop s : stops) for (Task t : s.tasks) if (t.taskId == taskId) return t.status;
        return -1;
    }

    /** Whether the driver reported arriving at this stop (at_stop_point). */
    public synchronized boolean arrived(long stopId) { return stop(stopId).arrived; }

    /** The reason id a no-show of this task was sent with; null if none. */
    public synchronized String noShowReason(long taskId) {
        for (Stop s : stops) for (Task t : s.tasks) if (t.taskId == taskId) return t.noShowReason;
        return null;
    }

    /** When the driver started this break/wait task (updateBreakWait IN_PROGRESS); 0 if never. */
    public synchronized double taskStartedTs(long taskId) {
        for (Stop s : stops) for (Task t : s.tasks) if (t.taskId == taskId) return t.startedTs;
        return 0;
    }

    public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

    /** The bodies posted to the analytics validator (event_name, payload, project). */
    public synchronized List<JsonObject> validatedEvents() { return new ArrayList<>(validatedEvents); }

    public synchronized List<String> pushTokens() { return new ArrayList<>(pushTokens); }

    /** The bodies of the remote-log uploads received (multipart form: the push's fields and the log file). */
    public synchronized List<String> uploadedLogs() { return new ArrayList<>(uploadedLogs); }

    /** Ride ids the driver asked the server to call the rider of (v2 comms/callRider, v1 call_rider), in order. */
    public synchronized List<String> calledRides() { return new ArrayList<>(calledRides); }

    /** The paths of the requests received (a bulk's own requests left out), in order. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The payment method a pickup of this task was sent with (payment_method_id); null if none. */
    public synchronized Integer paymentMethod(long taskId) { return task(taskId).paymentMethodId; }

    /** The bodies of the payment requests the vehicle's payment terminal received (uniqueID, productCode, price, stations), in order. */
    public synchronized List<JsonObject> terminalRequests() { return new ArrayList<>(terminalRequests); }

    /** The driver ids the V1 heartbeats were answered for (by their tokens), in order. */
    public synchronized List<Long> heartbeatDrivers() { return new ArrayList<>(heartbeatDrivers); }

    /** How many support calls the code screen asked for (features.login.cognito.code_request_support_url). */
    public synchronized int codeSupportRequests() { return codeSupportRequests; }

    /** The bodies of the v2 heartbeats received (heartbeat/update), in order. */
    public synchronized List<JsonObject> heartbeatsV2() { return new ArrayList<>(heartbeatsV2); }

    /** The lead phones the driver gave a coupon to (give_coupon), in order. */
    public synchronized List<String> coupons() { return new ArrayList<>(coupons); }

    /** The v2 off-route checks answered (navx offRoute), in order: route_id, the fix's lat and lng, and the is_off_route given. */
    public synchronized List<JsonObject> offRouteChecks() { return new ArrayList<>(offRouteChecks); }

    /** How many times the app fetched the v2 plan (plan/executor/getPlan). */
    public synchronized int planFetches() { return planFetches; }

    /** How many times the app fetched the v2 heartbeat configuration (heartbeat/config). */
    public synchronized int heartbeatConfigFetches() { return heartbeatConfigFetches; }

    public synchronized String line() { return line; }

    /** The shift id the last v2 start_shift named. */
    public synchronized String shiftId() { return shiftId; }

    /** The trip and first stop the driver set with the line. */
    public synchronized String trip() { return trip; }

    public synchronized String firstStop() { return firstStop; }

    /** OFFERED, ACCEPTED or REJECTED; null for an offer never made. */
    public synchronized String offerStatus(long offerId) { return offers.get(offerId); }

    /** The city's sign-in method (features.login.method, e.g. VIA); null leaves it out of the city config. */
    public synchronized BackendServer loginMethod(String method) { loginMethod = method; return this; }

    /** The id of the fleet's driver; a v2 account call whose id token names another driver is answered 404. */
    public synchronized BackendServer driverId(long id) { driverId = id; accounts.get(0).id = id; return this; }

    /** Whether the city config says is_v2 (the app then signs in through AuthActivityV2). */
    public synchronized BackendServer v2(boolean on) { v2 = on; return this; }

    /** Whether a signed-in V1 driver must choose a plate first: until set_plate, other driver calls answer VanMismatchError. */
    public synchronized BackendServer plateRequired(boolean on) { plateRequired = on; return this; }

    /** Whether the city config turns remote logs on (tools.logs.enabled). */
    public synchronized BackendServer remoteLogs(boolean on) { remoteLogs = on; return this; }

    /** Whether the city config shows the voice guidance setting (features.sounds.voice.is_sound_settings_available). */
    public synchronized BackendServer voiceSettings(boolean on) { voiceSettings = on; return this; }

    /** Turns on the map's rocket ranges (demand zones) and van queues in the city config. */
    public synchronized BackendServer mapLayers(boolean on) { mapLayers = on; return this; }

    /** Turns on the map's next-turn arrows over the route line (features.map.show_next_turn_arrow_overlays). */
    public synchronized BackendServer nextTurnArrows(boolean on) { nextTurnArrows = on; return this; }

    /** Turns on the payroll indicator (features.payroll_indicator.enabled) the map screen polls payroll/status for. */
    public synchronized BackendServer payroll(boolean on) { payroll = on; return this; }

    /** Turns on the city's forced update (features.force_update.android) with this minimum version; set_plate then refuses an older app with DriverAppForceUpdate. */
    public synchronized BackendServer forceUpdate(String minVersion) { minAppVersion = minVersion; return this; }

    /** Whether the city config lists no-show reasons (features.ride.no_show.reason): r1 not eligible for an early no-show, r2 eligible. */
    public synchronized BackendServer noShowReasons(boolean on) { noShowReasons = on; return this; }

    /** Routes (V1 and V2) start at the van's heartbeat fix and reach each stop through a turn point; a fix off that path reroutes from there. */
    public synchronized BackendServer navigation(boolean on) { navigation = on; return this; }

    /** Seconds after arriving at a stop before a rider there counts as a no-show (the pickups' no-show window, RELATIVE to arrival). */
    public synchronized BackendServer noShowWait(int secs) { noShowWaitSecs = secs; return this; }

    /** The riders' notes (V1 ride_details.rider_notes); with notes the city shows them once the van arrives (features.rider_notes.post_arrived_location). */
    public synchronized BackendServer riderNotes(String notes) { riderNotes = notes; return this; }

    /** Whether a stop's wait task is served as a driver break (break_tasks) that the driver starts and ends through updateBreakWait. */
    public synchronized BackendServer breakTasks(boolean on) { breakTasks = on; return this; }

    /** An electric van's remaining range as its telematics report it; the heartbeat of a driver with that plate carries it. */
    public synchronized BackendServer vanRemainingKm(String plate, float km) { vanRemainingKm.put(plate, km); return this; }

    /** Whether the plan is stopless (flags.show_stops_to_driver false): the driver sees riders, named by rider_external_id, not stops. */
    public synchronized BackendServer stopless(boolean on) { stopless = on; return this; }

    /** Turns on the shift plan page (features.shift_plan), a web page the plate screen opens; its link is this server's shift_plan. */
    public synchronized BackendServer shiftPlan(boolean on) { shiftPlan = on; return this; }

    /** The plates the fleet offers (get_plates, the v2 shifts' available_plates). */
    public synchronized BackendServer plates(String... offered) { plates.clear(); plates.addAll(List.of(offered)); return this; }

    /** Whether the v2 fleet offers only fixed-line shifts (Line 5, Line 7), so the app asks for a plate, then a line. */
    public synchronized BackendServer fixedLineShifts(boolean on) { fixedLineShifts = on; return this; }

    /** Whether the city lets the driver pick up / drop off by scanning a rider's code (features.ride.performing_tasks.qr_scanning); each rider's code is QR + rider id, the id typed for them S + rider id. */
    public synchronized BackendServer scanning(boolean on) { scanning = on; return this; }

    /** The support line the driver's support menu calls (features.support.in_ride_support.phone_call_support.phone_number). */
    public synchronized BackendServer supportPhone(String number) { supportPhone = number; return this; }

    /** Turns on live support (the map's support button) with its report-app-issue row, and bug reports (tools.instabug.enabled). */
    public synchronized BackendServer bugReports(boolean on) { bugReports = on; return this; }

    /** Turns on the servers the app runs for on-vehicle ITxPT systems (features.itxpt: AVMS and inventory, on their default ports). */
    public synchronized BackendServer itxpt(boolean on) { itxpt = on; return this; }

    /** Whether the plan's pickups are paid on board, 12.50 USD by card at the vehicle's payment terminal (Telexis, method 1) or in cash (2); the stops carry their arrival codes, with the fare product the terminal is asked for. */
    public synchronized BackendServer cardPayments(boolean on) { cardPayments = on; return this; }

    /** Whether the driver may have the server call a rider (features.ride.call_rider.enabled; in v1 the via config's feature_enable_driver_call_rider). */
    public synchronized BackendServer callRider(boolean on) { callRider = on; return this; }

    /** Whether the driver may call a rider ahead of arriving (features.ride.call_rider.advance.enabled). */
    public synchronized BackendServer callRiderAdvance(boolean on) { callRiderAdvance = on; return this; }

    /** The city's leaving a stop (features.ride.leave_station): this early-leave tolerance (e.g. REGARDLESS_OF_REASON) with two reasons, leaving early with open tasks allowed; null serves none. */
    public synchronized BackendServer leaveStation(String earlyLeaveTolerance) { leaveStation = earlyLeaveTolerance; return this; }

    /** The plan's fixed-line stops from the next shift (is_fixed_stop): arrived at one, the van waits until its planned departure 5 minutes later, and the stop stays until the driver leaves it. */
    public synchronized BackendServer fixedStops(Long... stopIds) { fixedStops.clear(); fixedStops.addAll(List.of(stopIds)); return this; }

    /** Whether the last arrival at this stop was reported as automatic (is_auto). */
    public synchronized boolean arrivedAutomatically(long stopId) { return stop(stopId).arrivedAuto; }

    /** Whether the driver reported leaving this stop (updateStopStatus DEPARTED). */
    public synchronized boolean departed(long stopId) { return stop(stopId).departed; }

    /** Makes this stop the plan's shift-switch stop (is_shift_switch_stop), where the shift switches on arrival (auto_shift_switch_on_stop_arrival). */
    public synchronized BackendServer shiftSwitchAt(long stopId) { shiftSwitchStop = stopId; return this; }

    /** The city's location source (features.location.provider): GOOGLE, or ITXPT for the vehicle's GNSS multicast. */
    public synchronized BackendServer locationProvider(String provider) { locationProvider = provider; return this; }

    /** The languages the city's app speaks (base.supported_languages; the app's own, en, unless set); the device's language is taken when it is among them. */
    public synchronized BackendServer languages(String... tags) { languages = List.of(tags); return this; }

    /** The last rider count the app sent (updatePassengersCount body); null if none. */
    public synchronized JsonObject passengersCount() { return passengersCount; }

    /** Riders already on board (as if counted before): the plan's passengers_count, which the last count the app sends replaces. */
    public synchronized BackendServer ridersOnboard(int regular) { passengersCount = obj("passengers", obj("regular", regular, "wav", 0)); return this; }

    /** Turns on push messaging (tools.push_messaging_service.enabled): on shift the app asks pusher/generate_channel for its channel. */
    public synchronized BackendServer pushMessaging(boolean on) { pushMessaging = on; return this; }

    /** Turns on live support with its phone call row (features.support.in_ride_support: enabled, phone_call_support.enabled and display_mode DURING_A_RIDE or DURING_ALL_THE_SHIFT); null turns it off. */
    public synchronized BackendServer phoneSupport(String displayMode) { phoneSupportMode = displayMode; return this; }

    /** Turns on the emergency button (features.emergency_button.enabled), which publishes to notification/publish_event. */
    public synchronized BackendServer emergencyButton(boolean on) { emergencyButton = on; return this; }

    /** Turns on the emergency call to this number (features.emergency_button.trigger_call, phone_number_to_call). */
    public synchronized BackendServer emergencyCall(String phone) { emergencyPhone = phone; return this; }

    /** The city's clock (settings.time_format): TWENTY_FOUR_HOUR (served unless set) or TWELVE_HOUR. */
    public synchronized BackendServer timeFormat(String format) { timeFormat = format; return this; }

    /** Makes a landscape city: landscape enabled and forced for every device (settings.landscape: enabled, force). */
    public synchronized BackendServer landscape(boolean on) { landscape = on; return this; }

    /** Lets the driver pick the app's language in the settings and from the sign-in screens (features.application_language: enabled, enabled_from_login). */
    public synchronized BackendServer languageSelection(boolean on) { languageSelection = on; return this; }

    /** Serves the refer-a-driver info (via_config's refer_driver_config_json: two cars, terms, an invite with {{REF_CODE}}). */
    public synchronized BackendServer referInfo(boolean on) { referInfo = on; return this; }

    /** Turns on Waze as external navigation (features.ride.external_navigation.waze_enabled). */
    public synchronized BackendServer waze(boolean on) { waze = on; return this; }

    /** Turns on Waze's automatic start (features.ride.external_navigation.auto_start_enabled); Waze itself needs waze(true). */
    public synchronized BackendServer wazeAutoStart(boolean on) { wazeAutoStart = on; return this; }

    /** Offers Waze from the van queue pins on the v1 map (features.map.van_queues.is_waze_supported; the device needs the Waze app). */
    public synchronized BackendServer queueWaze(boolean on) { queueWaze = on; return this; }

    /** Turns on the automatic logout after this many seconds without a touch (features.auto_logout); 0 turns it off. */
    public synchronized BackendServer autoLogout(int seconds) { autoLogoutSecs = seconds; return this; }

    /** Offers the city switch on the sign-in screens (features.switch_cities.available_at_login_page). */
    public synchronized BackendServer switchCitiesAtLogin(boolean on) { switchCitiesAtLogin = on; return this; }

    /** Offers the city switch in the settings (features.switch_cities.available_at_settings). */
    public synchronized BackendServer switchCitiesAtSettings(boolean on) { switchCitiesAtSettings = on; return this; }

    /** Turns on plate autofill (features.license_plate_autofill, with its choose-from-list button). */
    public synchronized BackendServer licensePlateAutofill(boolean on) { licensePlateAutofill = on; return this; }

    /** Turns on bus route selection at sign-in (features.login.bus_route_selection, showing the end-route row and the route number). */
    public synchronized BackendServer busRouteSelection(boolean on) { busRouteSelection = on; return this; }

    /** Shows the Cognito sign-in's countdown timer (features.login.cognito.display_countdown_timer, 180 s). */
    public synchronized BackendServer countdownTimer(boolean on) { countdownTimer = on; return this; }

    /** Turns on the rider counter (features.ride.add_rider, flow RIDER_COUNTER). */
    public synchronized BackendServer riderCounter(boolean on) { riderCounter = on; return this; }

    /** Turns on walk-on booking (features.ride.add_rider, flow WALK_ON_BOOKING, its button at all stops; its page is this server's add_rider). */
    public synchronized BackendServer walkOn(boolean on) { walkOn = on; return this; }

    /** Turns on the automatic "I'm here" (features.ride.auto_i_m_here): a fix within 30 m of the next stop, 20 m accurate, arrives there. */
    public synchronized BackendServer autoImHere(boolean on) { autoImHere = on; return this; }

    /** The stop sheet's more-options menu (features.ride.more_options_menu.more_options_menu_items: add_a_rider, leave_station, ...). */
    public synchronized BackendServer moreOptions(String... items) { moreOptions = List.of(items); return this; }

    /** Lets the driver pick up / drop off by typing a rider's id (features.ride.performing_tasks.manual_id_typing, TEXT keyboard). */
    public synchronized BackendServer idTyping(boolean on) { idTyping = on; return this; }

    /** Turns on web offers (features.web_offers.enabled; its web page is this server's offers/page). */
    public synchronized BackendServer webOffers(boolean on) { webOffers = on; return this; }

    /** Seconds a ride offer stays open from its fetch (offer/fetch expiration_timestamp less server_ts); 30 unless set. */
    public synchronized BackendServer offerSeconds(int secs) { offerSecs = secs; return this; }

    /** Gives the signed-in driver the admin settings with plate locking (features.admin_settings). */
    public synchronized BackendServer adminSettings(boolean on) { adminSettings = on; return this; }

    /** Lets a plate the admin locked count on the plate screens (features.license_plate_locking.enabled). */
    public synchronized BackendServer plateLocking(boolean on) { plateLocking = on; return this; }

    /** Lets the driver end a break from the menu (features.ride.break_task.allow_driver_to_end_break). */
    public synchronized BackendServer endBreak(boolean on) { endBreak = on; return this; }

    /** Turns on the drop-off-all action (features.dropoff_all.enabled). */
    public synchronized BackendServer dropoffAll(boolean on) { dropoffAll = on; return this; }

    /** Whether the city shows its stops' timeliness (features.timeliness, timeliness_early_late): rides booked for windows, the stops' scheduled times, early and late. */
    public synchronized BackendServer timeliness(boolean on) { timeliness = on; return this; }

    /** Books the plan's riders this many minutes before the shift starts, so their windows have passed and the stops run late (0: booked as it starts). */
    public synchronized BackendServer bookedEarlier(int minutes) { bookedEarlier = minutes; return this; }

    /** A shift's route is one ride: its rider picked up at Main St and dropped off at the Depot. */
    public synchronized BackendServer oneRide(boolean on) { oneRide = on; return this; }

    /** Turns on the support menu's report-map-issue row (features.support.in_ride_support.report_map_issue; its web page is this server's report_map_issue). */
    public synchronized BackendServer reportMapIssue(boolean on) { reportMapIssue = on; return this; }

    /** Turns on the menu's incident report (features.ride.incident_report; its web page is this server's incident_report). */
    public synchronized BackendServer incidentReport(boolean on) { incidentReport = on; return this; }

    /** Turns on support by e-mail to this address: the support menu's pay and other-issue rows and the sign-in screens' support link (features.support.email_login_support); null turns it off. */
    public synchronized BackendServer supportEmail(String address) { supportEmail = address; return this; }

    /** The support menu's chat rows, in and off a ride (in_ride_support_items, not_in_ride_support_items: driver_late, driver_pay_question, ...), with the chat service's key. */
    public synchronized BackendServer supportChat(String... items) { supportChat = List.of(items); return this; }

    /** Turns on the menu's support row (features.support_menu_item; its link is this server's support page). */
    public synchronized BackendServer supportMenu(boolean on) { supportMenu = on; return this; }

    /** Turns on the map's next-turn tooltips (features.map.map_show_next_turn_tooltips). */
    public synchronized BackendServer nextTurnTooltips(boolean on) { nextTurnTooltips = on; return this; }

    /** Turns on the directions in the v2 background notification (features.map.map_show_navigation_instructions). */
    public synchronized BackendServer navigationInstructions(boolean on) { navigationInstructions = on; return this; }

    /** Gives the city a sign-up page (features.signup.signup_link, this server's signup), offered on a signed-in driver's launch screen. */
    public synchronized BackendServer signup(boolean on) { signup = on; return this; }

    /** The dispatcher adds a ride to the driver's plan, as an accepted offer does: its pickup and drop-off stops at the plan's end. */
    public synchronized BackendServer dispatchRide(long rideId) { addRide(rideId); return this; }

    /** The dispatcher adds a ride whose pickup comes first on the plan, before the stop the van is heading to; its drop-off at the plan's end. */
    public synchronized BackendServer dispatchRideFirst(long rideId) { addRide(rideId); stops.add(0, stops.remove(stops.size() - 2)); return this; }

    /** The mode a started shift is in (start_shift's and the driver's mode): VIA (served unless set) or FLEX. */
    public synchronized BackendServer shiftMode(String mode) { shiftMode = mode; return this; }

    /** The code screen's support options (features.login.cognito.mfa_code_support_options: RESEND_SMS, SUPPORT_CALL, ...). */
    public synchronized BackendServer codeSupportOptions(String... options) { codeSupportOptions = List.of(options); return this; }

    /** Shows a dialog when the Cognito sign-in's countdown runs out (features.login.cognito.show_dialog_when_session_expires). */
    public synchronized BackendServer sessionExpiredDialog(boolean on) { sessionExpiredDialog = on; return this; }

    /** Draws the city's maps with Mapbox (features.maps_provider.selected_provider MAPBOX); off, Google. */
    public synchronized BackendServer mapbox(boolean on) { mapbox = on; return this; }

    /** Adds a driver to the fleet: the user name and password it signs in with, its driver id (an id token's driver id claim names it), name and phone number. */
    public synchronized BackendServer driver(String user, String password, long id, String firstName, String lastName, String phone) {
        accounts.add(new Account(user, password, id, firstName, lastName, phone));
        return this;
    }

    /** Serves one more city at lat, lng: find_cities offers it to a driver within CITY_KM of it (several near: the app asks which). */
    public synchronized BackendServer city(String cityId, String name, double lat, double lng) {
        cities.add(obj("city_id", cityId, "name", name, "lat", lat, "lng", lng));
        return this;
    }

    // --- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("images/")) {
            sendImage(ex, path);
            return;
        }
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        int code = 200;
        String out;
        try {
            synchronized (this) {
                requests.add(path);
                // V1 requests carry the driver's token in whos_asking (and in X-Via-Driver-Auth when the app adds it)
                String token = ex.getRequestHeaders().getFirst("X-Via-Driver-Auth");
                JsonObject who = json(raw).has("whos_asking") && json(raw).get("whos_asking").isJsonObject() ? json(raw).getAsJsonObject("whos_asking") : null;
                if (token == null && who != null) token = str(who, "auth_token");
                // a body without whos_asking, in a city that adds no header (give_coupon in a VIA city), names its driver by driver_id:
                // the signed-in driver's session answers for it
                if (token == null && who == null && authToken != null && json(raw).has("driver_id") && num(json(raw), "driver_id") == driverId) token = authToken;
                // a Cognito city signs in at the Cognito pool: each id token, first seen here, opens its driver's session
                if (token != null && !sessions.contains(token) && loginMethod != null && !"VIA".equals(loginMethod)) sessions.add(authToken = token);
                requestToken = token;
                if (path.startsWith("driver/v1/") && !path.endsWith("authenticate") && !sessions.contains(token)) {
                    code = 401;
                    out = error("AuthError", "not signed in");
                } else if (plateRequired && path.startsWith("driver/v1/")
                        && !path.matches("driver/v1/(authenticate|logout|get_plates|set_plate|get_driver_info)") && plate() == null) {
                    code = 403;
                    out = error("VanMismatchError", "no vehicle chosen");
                } else {
                        Object answer = route(path, raw, query);
                    out = answer == null ? "" : answer instanceof String ? (String) answer : GSON.toJson(answer);
                    if (out.isEmpty()) code = 204;
                }
            }
        } catch (BadRequest e) {
            code = 400;
            out = error(e.type, e.getMessage());
        } catch (NotFound e) {
            code = 404;
            out = "";
        } catch (RuntimeException e) {
            code = 500;
            out = error("GeneralError", String.valueOf(e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static class BadRequest extends RuntimeException {
        final String type;
        BadRequest(String type, String message) { super(message); this.type = type; }
    }

    static class NotFound extends RuntimeException {
    }

    private static String error(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_type", type);
        o.addProperty("message", message);
        return o.toString();
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null) return m;
        for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static JsonObject json(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The custom:driver_id claim of a JWT (its payload is base64url JSON); null for a token of another shape. */
    private static String driverIdClaim(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        try {
            return parts.length < 2 ? null : str(json(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)), "custom:driver_id");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A city's reach: find_cities offers the cities within this many km of the driver. */
    private static final double CITY_KM = 150;

    /** Km between two points (a flat projection, fine at a city's scale). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        return Math.hypot((lat1 - lat2) * 110.54, (lng1 - lng2) * 111.32 * Math.cos(Math.toRadians(lat1)));
    }

    /** The account of the signed-in driver; the fleet's first before any V1 sign-in. */
    private Account account() {
        return signedIn != null ? signedIn : accounts.get(0);
    }

    /** The driver whose token the request carries, by its driver id claim (one the fleet does not know: 404); the signed-in driver's for a request without one. */
    private Account caller() {
        String claim = driverIdClaim(requestToken);
        return claim == null ? account() : accounts.stream().filter(a -> String.valueOf(a.id).equals(claim)).findFirst().orElseThrow(NotFound::new);
    }

    /** The calling driver's id: his token's driver id claim, or the signed-in driver's for a request without one. */
    private String driver() {
        String claim = driverIdClaim(requestToken);
        return claim != null ? claim : String.valueOf(account().id);
    }

    /** The calling driver's plate; null until he chooses one. */
    private String plate() {
        return driverPlates.get(driver());
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private Object route(String path, String raw, Map<String, String> query) {
        JsonObject body = json(raw);
        switch (path) {
            // the server settings' reachability test (ViaDriverExtraAPI.testServer: GET on the base URL)
            case "":
                return obj("signed_in", authToken != null, "shift_status", shiftStatus);
            // city config service
            case "cityconfig/find_cities": {
                // the cities within CITY_KM of the driver's location; all of them when the app sends none
                JsonObject at = body.has("location") && body.get("location").isJsonObject() ? body.getAsJsonObject("location") : null;
                JsonArray near = new JsonArray();
                for (JsonObject c : cities) {
                    if (at == null || km(at.get("lat").getAsDouble(), at.get("lng").getAsDouble(), c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) <= CITY_KM) near.add(c);
                }
                return obj("cities", near);
            }
            case "cityconfig/get_city_config": {
                // the config of the city asked for (city_id), named as find_cities names it
                JsonObject city = cities.stream().filter(c -> c.get("city_id").getAsString().equals(str(body, "city_id"))).findFirst()
                        .orElseThrow(() -> new BadRequest("CityNotFound", "no city " + str(body, "city_id")));
                JsonObject config = switches(cityConfig());
                config.add("city_id", city.get("city_id"));
                config.add("city_name", city.get("name"));
                return config;
            }
            // Via V1
            case "driver/v1/authenticate": {
                String user = str(body, "username"), password = str(body, "password");
                if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                    throw new BadRequest("InvalidCredentialsError", "user name and password are required");
                }
                // the fleet's driver of that user name, given its own password
                Account account = accounts.stream().filter(a -> a.user.equals(user)).findFirst().orElse(null);
                if (account == null || !account.password.equals(password)) {
                    throw new BadRequest("InvalidCredentialsError", "wrong user name or password");
                }
                signedIn = account;
                driverId = account.id;
                // shaped as a JWT whose driver id claim names the driver, as the Cognito pool's id tokens are; signed in again, the driver's earlier session ends
                sessions.removeIf(t -> String.valueOf(driverId).equals(driverIdClaim(t)));
                authToken = "v1." + Base64.getUrlEncoder().withoutPadding().encodeToString(obj("custom:driver_id", String.valueOf(driverId)).toString().getBytes(StandardCharsets.UTF_8)) + "." + System.nanoTime();
                sessions.add(authToken);
                return obj("who_am_i", obj("id", driverId, "auth_token", authToken, "name", user));
            }
            case "driver/v1/logout":
                sessions.remove(requestToken);
                driverPlates.remove(driver());
                authToken = null;
                return new JsonObject();
            case "driver/v1/get_plates":
            case "d/fleet/shift-execution/getPlates": {
                JsonArray a = new JsonArray();
                for (String p : plates) a.add(obj("plate", p, "dvj_status", "ACTIVE", "visual_identifier", p, "color", "white", "make", "Van"));
                return obj("plates", a);
            }
            case "driver/v1/set_plate": {
                String p = str(body, "plate");
                if (minAppVersion != null && olderThan(appVersion(body), minAppVersion)) {
                    throw new BadRequest("DriverAppForceUpdate", "app version " + appVersion(body) + " is below " + minAppVersion);
                }
                if (!plates.contains(p)) throw new BadRequest("PlateError", "unknown plate " + p);
                driverPlates.put(driver(), p);
                return obj("van_info", obj("plate_number", p, "van_id", plates.indexOf(p) + 1, "van_visual_id", 100 + plates.indexOf(p)));
            }
            case "driver/v1/get_driver_info":
                return driverState();
            case "driver/v1/via_config": {
                JsonObject o = driverState();
                o.add("config_params", configParams());
                o.add("feature_states", obj("feature_enable_driver_call_rider", callRider));
                return o;
            }
            case "driver/v1/start_shift":
            case "driver/v2/start_shift":
                startShift(plate());
                return obj("shift_id", shiftCounter, "mode", shiftMode, "shift_status", shiftStatus);
            case "driver/v1/end_shift":
                endShift();
                return obj("shift_status", shiftStatus, "has_live_rides", false);
            case "driver/v1/query_break":
                return obj("shift_status", shiftStatus, "has_live_rides", hasLiveTasks(), "break_data", breakData(), "break_messages", breakMessages());
            case "driver/v1/start_break":
                if (!"ON".equals(shiftStatus)) throw new BadRequest("DriverBreakError", "not on shift");
                // as break_begins_after_ride_message says, the break begins after the remaining stops
                breakDelayed = true;
                beginDelayedBreak();
                return obj("break_data", breakData(), "shift_status", shiftStatus, "break_messages", breakMessages());
            case "driver/v1/end_break":
                onBreak = false;
                return new JsonObject();
            case "driver/v1/heartbeat": {
                heartbeatDrivers.add(caller().id);
                if (navigation) followVan(body);
                JsonObject o = driverState();
                o.addProperty("route_identifier", routeIdentifier());
                o.addProperty("server_ts", now());
                o.add("break_data", breakData());
                Long offer = offers.entrySet().stream().filter(e -> e.getValue().equals("OFFERED")).map(Map.Entry::getKey).findFirst().orElse(null);
                if (offer != null) o.addProperty("ride_offer_id", offer);
                if (plate() != null && vanRemainingKm.containsKey(plate())) o.add("electric_van_status", obj("remaining_kms", vanRemainingKm.get(plate())));
                return o;
            }
            case "driver/v1/get_route":
                return routeV1();
            case "driver/v1/at_stop_point":
                arrive(num(body, "stop_point_id"));
                return new JsonObject();
            case "driver/v1/update_pickup_task":
            case "driver/v1/update_dropoff_task":
                setTask(num(body, "task_id"), str(body, "status"), path.contains("dropoff"));
                if (body.has("no_show_details")) task(num(body, "task_id")).noShowReason = str(body.getAsJsonObject("no_show_details"), "no_show_reason_id");
                return new JsonObject();
            case "driver/v1/update_wait_task":
                setTask(num(body, "task_id"), "COMPLETED", false);
                return new JsonObject();
            case "driver/v1/bulk": {
                JsonArray results = new JsonArray();
                for (JsonElement e : body.getAsJsonArray("requests")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonElement b = r.get("body");
                    route(str(r, "path").replaceAll("^/+", ""), b == null ? "{}" : b.toString(), query);
                    results.add(obj("id", num(r, "id"), "status", "OK"));
                }
                return obj("results", results);
            }
            case "driver/v1/give_coupon":
                // answered with a body: the app's ViaRequest<T> cannot make a response object for an empty one
                coupons.add(str(body, "lead_phone"));
                return new JsonObject();
            case "driver/v1/update_client_status":
                // a ViaBaseResponse (the app's request cannot make an empty one)
                return new JsonObject();
            case "driver/v1/call_rider":
                calledRides.add(str(body, "ride_id"));
                return new JsonObject();
            case "driver/v1/offer/fetch": {
                long id = num(body, "offer_id");
                if (!offers.containsKey(id)) throw new BadRequest("NoSuchRideOffer", "no offer " + id);
                return obj("ride_offer_id", id, "offer_title", "New ride", "pickup_address", "Offer pickup",
                        "pickup_location", obj("lat", 40.04, "lng", -73.04), "expiration_timestamp", now() + offerSecs, "server_ts", now());
            }
            case "driver/v1/offer/accept":
            case "driver/v1/offer/reject": {
                long id = num(body, "offer_id");
                if (!"OFFERED".equals(offers.get(id))) throw new BadRequest("NoSuchRideOffer", "no open offer " + id);
                boolean accept = path.endsWith("accept");
                offers.put(id, accept ? "ACCEPTED" : "REJECTED");
                if (accept) addRide(id);
                return obj("accepted", accept);
            }
            case "driver/v1/offer/cancel":
                for (Stop s : stops) for (Task t : s.tasks) if (t.rideId == num(body, "ride_id") && t.status == 0) t.status = 3;
                routeVersion++;
                return new JsonObject();
            case "driver/v1/rocket_zones":
                return obj("zones", List.of(obj("zone_id", 1, "city_id", 1, "zone_name", "Downtown", "multiplier", 1.5, "range_min", 1.0,
                        "range_max", 2.0, "strength", 0.5, "color_base", "#FF5722", "polygon", square().stream().map(p -> obj("lat", p.get(0), "lng", p.get(1))).toList())));
            case "driver/v1/van_queue_area_polygons":
                return obj("queue_areas", List.of(obj("queue_name", "Depot", "polygons",
                        List.of(obj("bounding_latlngs", List.of(obj("lat", 40.0, "lng", -73.0), obj("lat", 40.0, "lng", -72.98), obj("lat", 40.02, "lng", -72.99)))))));
            case "driver/v1/van_queues_info":
                return obj("infos", List.of(obj("queue_name", "Depot", "queue_type", "airport", "terminal", obj("lat", 40.01, "lng", -72.99),
                        "length", "ON".equals(shiftStatus) ? 1 : 0,
                        "length_description", ("ON".equals(shiftStatus) ? 1 : 0) + " vans", "length_description_subtitle", "in the queue")));
            case "driver/v1/demand":
                return obj("demand_data", List.of(obj("locality", obj("lat", 40.0, "lng", -73.0), "weight", openStops().size())));
            case "driver/v1/ride_history": {
                JsonArray rides = new JsonArray();
                for (Stop s : stops) {
                    for (Task t : s.tasks) {
                        if (t.status == 1 && t.kind.equals("dropoff")) {
                            // picked up at the stop of the ride's pickup task
                            String from = null;
                            for (Stop p : stops) for (Task u : p.tasks) if (u.rideId == t.rideId && u.kind.equals("pickup")) from = p.name;
                            rides.add(obj("rider_name", "Rider " + t.riderId, "pickup_ts", now(), "pickup_address", from, "dropoff_address", s.name));
                        }
                    }
                }
                return obj("rides", rides);
            }
            case "driver/v1/promo_code":
                return obj("response_text", "Your code: DRIVER" + driverId);
            case "driver/v1/city_polygon":
                // the city's service area (GetCityPolygonResponse.service_polygons), a ring that closes where it starts (the map cuts it out as a hole)
                return obj("service_polygons", List.of(obj("bounding_latlngs", List.of(obj("lat", 39.9, "lng", -73.1), obj("lat", 39.9, "lng", -72.8),
                        obj("lat", 40.2, "lng", -72.8), obj("lat", 40.2, "lng", -73.1), obj("lat", 39.9, "lng", -73.1)), "ride_supplier", "VIA")));
            // V2 fleet (shifts)
            case "d/fleet/shift-execution/getAvailableShifts": {
                JsonArray a = new JsonArray();
                // the shifts' plates: the fleet's first and second (its only one, or none, in a smaller fleet)
                String first = plates.isEmpty() ? null : plates.get(0), second = plates.size() > 1 ? plates.get(1) : first;
                if (!fixedLineShifts) a.add(obj("description", "Morning", "license_plate", first, "shift_id", "shift-a", "type", "BLUE"));
                a.add(obj("description", "Line 5", "license_plate", second, "line_id", "5", "line_name", "Line 5", "shift_id", "shift-b", "type", "FIXED_LINE"));
                if (fixedLineShifts) a.add(obj("description", "Line 7", "line_id", "7", "line_name", "Line 7", "shift_id", "shift-c", "type", "FIXED_LINE"));
                return obj("available_plates", plates, "available_shifts", a);
            }
            case "d/fleet/shift-execution/startShift":
                if (str(body, "license_plate") != null && !plates.contains(str(body, "license_plate")))
                    throw new BadRequest("PlateError", "unknown plate " + str(body, "license_plate"));
                if ("ON".equals(shiftStatus)) throw new BadRequest("ShiftError", "already on shift");
                startShift(str(body, "license_plate"));
                shiftId = str(body, "shift_id") != null ? str(body, "shift_id") : shiftId;
                return obj("status", "SUCCESS");
            case "d/fleet/shift-execution/endShift":
                endShift();
                return obj("status", "SUCCESS");
            // V2 account
            case "drm/gateway/drivers": {
                // the gateway knows the caller by the driver id claim of their token
                Account caller = caller();
                return obj("origin_id", String.valueOf(caller.id), "first_name", caller.firstName, "last_name", caller.lastName,
                        "display_name", caller.firstName + " " + caller.lastName.charAt(0) + ".", "vendor_id", "vendor-1", "phone_number", caller.phone);
            }
            // V2 plan
            case "driver/planx/heartbeat/update":
                heartbeatsV2.add(body);
                if (navigation && van == null && lastFix(body, "raw_locations") != null) {
                    van = lastFix(body, "raw_locations");
                    changed();
                }
                return obj("execution_plan", obj("id", planId(), "request_status", "SUCCESS", "plan_update_ts", planUpdateTs),
                        "navigation", obj("id", "nav-" + routeVersion, "request_status", "SUCCESS", "eta_changed_significantly_ts", planUpdateTs),
                        "heartbeat_configurations_id", "hb-config-1");
            case "driver/planx/heartbeat/config":
                heartbeatConfigFetches++;
                return obj("id", "hb-config-1", "high_frequency_pace_in_secs", 2, "normal_frequency_pace_in_secs", 5, "low_frequency_pace_in_secs", 30);
            case "driver/planx/plan/executor/getPlan": {
                planFetches++;
                JsonObject plan = planV2();
                // the plan showing the arrival at the shift-switch stop is served; then the driver is moved to the next shift
                if (switchShiftPending) switchShift();
                return plan;
            }
            case "driver/navx/vehicle/route/current":
                return currentRouteV2();
            case "driver/planx/plan/executor/pickup":
            case "driver/planx/plan/executor/dropoff":
                // a scanned rider's code must be the code of the task's rider
                if ("SCAN_CODE".equals(str(body, "identifier_type")) && !("QR" + task(Long.parseLong(str(body, "task_id"))).riderId).equals(str(body, "qr_code")))
                    throw new BadRequest("InvalidQrCode", "code " + str(body, "qr_code") + " is not the rider's");
                setTask(Long.parseLong(str(body, "task_id")), str(body, "status"), path.endsWith("dropoff"));
                if (body.has("no_show_details")) task(Long.parseLong(str(body, "task_id"))).noShowReason = str(body.getAsJsonObject("no_show_details"), "no_show_reason_id");
                if (str(body, "payment_method_id") != null) task(Long.parseLong(str(body, "task_id"))).paymentMethodId = Integer.valueOf(str(body, "payment_method_id"));
                return obj("status", "SUCCESS");
            case "driver/planx/plan/executor/dropoffAll":
                // every rider on board (picked up, drop-off still open) is dropped off
                for (Stop s : stops) for (Task t : s.tasks) if (t.kind.equals("dropoff") && t.status == 0 && pickedUp(t.rideId)) t.status = 1;
                changed();
                return obj("status", "SUCCESS");
            case "driver/planx/plan/executor/updateStopStatus": {
                long id = Long.parseLong(str(body, "stop_id"));
                if ("DEPARTED".equals(str(body, "status_type"))) depart(id); else arrive(id);
                if (!"DEPARTED".equals(str(body, "status_type"))) stop(id).arrivedAuto = body.has("is_auto") && body.get("is_auto").getAsBoolean();
                return obj("success", true);
            }
            case "driver/planx/plan/executor/updateBreakWait":
                if ("IN_PROGRESS".equals(str(body, "status"))) task(Long.parseLong(str(body, "task_id"))).startedTs = now();
                setTask(Long.parseLong(str(body, "task_id")), "DONE".equals(str(body, "status")) ? "COMPLETED" : "LIVE", false);
                return obj("status", "SUCCESS");
            case "driver/planx/plan/executor/unexpectedRideTask":
                return obj("status", "SUCCESS");
            case "driver/planx/plan/executor/updatePassengersCount":
                if (!String.valueOf(shiftId).equals(str(body, "shift_id"))) throw new BadRequest("ShiftMismatch", "not the current shift");
                passengersCount = body;
                return obj("status", "SUCCESS");
            case "driver/planx/comms/callRider":
                calledRides.add(str(body, "ride_id"));
                return obj("status", "SUCCESS");
            case "driver/planx/plan/executor/requestBreak":
                if (!"ON".equals(shiftStatus)) return obj("status", "FAILURE");
                onBreak = true;
                changed();
                return obj("status", "ADDED");
            case "driver/planx/plan/executor/bulkUpdate": {
                for (JsonElement e : body.getAsJsonArray("requests")) {
                    JsonObject r = e.getAsJsonObject();
                    route("driver/planx/plan/executor/" + str(r, "action"), r.get("body").toString(), query);
                }
                return obj("status", "SUCCESS");
            }
            case "driver/navx/vehicle/route/offRoute": {
                // the last fix sent, measured against the current route; off it, the route starts again from there
                double[] at = lastFix(body, "locations_history");
                boolean off = at != null && !openStops().isEmpty() && distanceToPath(at) > OFF_ROUTE_METERS;
                offRouteChecks.add(obj("route_id", str(body, "route_id"), "lat", at == null ? null : at[0], "lng", at == null ? null : at[1], "is_off_route", off));
                if (off && navigation) {
                    van = at;
                    changed();
                }
                return obj("is_off_route", off);
            }
            case "driver/event_based_web_views":
                return GSON.toJson(obj("city_id", num(body, "city_id"), "web_views", new JsonArray()).toString());
            // services with their own base URLs (all on this server)
            case "lines/get_lines":
                return obj("lines", List.of(obj("line_id", "5", "color", "#1E88E5", "has_trips", true)), "assigned_lines_history", line == null ? List.of() : List.of(line));
            case "lines/set_line":
                if (!"5".equals(str(body, "line_id"))) throw new BadRequest("NoSuchLine", "no line " + str(body, "line_id"));
                line = str(body, "line_id");
                trip = str(body, "trip_id");
                firstStop = str(body, "first_stop_id");
                return new JsonObject();
            case "lines/end_line":
                line = null;
                trip = null;
                firstStop = null;
                return new JsonObject();
            case "lines/get_current_line":
                return obj("line_id", line, "trip_id", trip, "first_stop_id", firstStop, "last_stop_id", line == null ? null : "103");
            case "lines/get_lines_stops": {
                List<String> ids = new ArrayList<>();
                for (Stop st : stops) ids.add(String.valueOf(st.id));
                return obj("stops", "5".equals(str(body, "line_id")) ? (ids.isEmpty() ? List.of("101", "102", "103") : ids) : List.of());
            }
            case "lines/get_lines_trips":
                return obj("trips", "5".equals(str(body, "line_id")) ? List.of(obj("trip_id", "5-1", "first_stop_id", "101", "last_stop_id", "103")) : List.of());
            case "offers/get_offers": {
                if ("ON".equals(shiftStatus) && !offers.containsValue("OFFERED")) offers.put(nextOfferId++, "OFFERED");
                JsonArray a = new JsonArray();
                for (Map.Entry<Long, String> e : offers.entrySet()) {
                    if (e.getValue().equals("OFFERED")) a.add(obj("offer_id", String.valueOf(e.getKey()), "offer_type", "FLEX", "display_mode", "BANNER", "notification_text", "New ride offer"));
                }
                return obj("offers", a);
            }
            // the web offers page (features.web_offers.webview_url): the offers, the one asked for (offer_id) marked
            case "offers/page": {
                StringBuilder html = new StringBuilder("<html><body><h1>Ride offers</h1><ul>");
                for (Map.Entry<Long, String> e : offers.entrySet()) {
                    html.append(String.valueOf(e.getKey()).equals(query.get("offer_id")) ? "<li><b>" : "<li>").append("Offer ").append(e.getKey()).append(": ").append(e.getValue())
                            .append(String.valueOf(e.getKey()).equals(query.get("offer_id")) ? "</b></li>" : "</li>");
                }
                return html.append("</ul></body></html>").toString();
            }
            // the add-rider page (features.ride.add_rider.add_walk_on.web_page_link): its form books a walk-on from the stop the van is at
            // (the page's latitude and longitude) to a stop of the plan, and hands the booking to the app (AndroidBookRideInterface)
            case "add_rider": {
                StringBuilder html = new StringBuilder("<html><body><h1>Add a rider</h1><form onsubmit=\"fetch('add_rider/book' + location.search, {method: 'POST', "
                        + "body: new URLSearchParams(new FormData(this))}).then(r => r.text()).then(b => AndroidBookRideInterface.walkOnBooked(b)); return false\">"
                        + "First name <input name=\"first_name\"> To <select name=\"destination\">");
                for (Stop st : openStops()) html.append("<option value=\"").append(st.id).append("\">").append(st.name).append("</option>");
                return html.append("</select><button>Book</button></form></body></html>").toString();
            }
            case "add_rider/book": {
                Map<String, String> form = parseQuery(raw);
                double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
                Stop from = openStops().stream().min(java.util.Comparator.comparingDouble(st -> km(lat, lng, st.lat, st.lng))).orElseThrow(NotFound::new);
                Stop to = stop(Long.parseLong(form.get("destination")));
                long ride = nextWalkOnId++;
                riderNames.put(ride, form.get("first_name"));
                from.tasks.add(new Task(ride * 10, ride, ride, "pickup"));
                to.tasks.add(new Task(ride * 10 + 1, ride, ride, "dropoff"));
                changed();
                JsonObject card = obj("payment_method_type", 0, "payment_method_name", "Card", "pay_on_board", true, "external_validator_type", 0);
                JsonObject cash = obj("payment_method_type", 1, "payment_method_name", "Cash", "pay_on_board", true);
                // the price as the page shows it, in the driver's language (the page's language): $12.50, 12,50 $
                java.text.NumberFormat price = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.forLanguageTag(query.getOrDefault("language", "en-US")));
                price.setCurrency(java.util.Currency.getInstance("USD"));
                return obj("booking", obj("uuid", "walk-on-" + ride, "prescheduled_recurring_series_rides", List.of(obj("id", ride))),
                        "rider_data", obj("first_name", form.get("first_name")), "destination", obj("address", to.name),
                        "validation", obj("proposal", obj("ride_info", obj("ride_cost", 12.5, "ride_cost_str", price.format(12.5)))), "available_payment_methods", List.of(card, cash));
            }
            // the support web pages (report a map issue, incident report): what the app sent, for the driver to confirm
            case "report_map_issue":
            case "incident_report":
                return "<html><body><h1>" + (path.equals("incident_report") ? "Incident report" : "Report a map issue") + "</h1><p>Shift " + shiftId + ", plate " + plate()
                        + "</p><p>" + query + "</p></body></html>";
            // the shift plan, earnings and support pages (features.shift_plan, payroll_indicator, support_menu_item): the signed-in driver's shift
            case "shift_plan":
            case "payroll/earnings":
            case "support": {
                int done = 0;
                for (Stop st : stops) for (Task t : st.tasks) if (t.status == 1 && !t.kind.equals("wait")) done++;
                return "<html><body><h1>" + (path.equals("shift_plan") ? "Shift plan" : path.equals("support") ? "Support" : "Earnings") + "</h1><p>"
                        + account().firstName + " " + account().lastName + ", shift " + shiftId + " " + shiftStatus + ", plate " + plate() + ", " + stops.size()
                        + " stops, " + done + " tasks done, USD " + 12.5 * done + "</p></body></html>";
            }
            case "payroll/status":
            {
                int done = 0, onBoard = 0;
                for (Stop st : stops) for (Task t : st.tasks) if (t.status == 1 && !t.kind.equals("wait")) done++;
                // a rider is on board from the pickup until the drop-off
                for (Stop st : stops) for (Task t : st.tasks) if (t.status == 1) onBoard += t.kind.equals("pickup") ? 1 : t.kind.equals("dropoff") ? -1 : 0;
                return obj("shift_type", "BLUE", "message", 12.5 * done, "message_title", "Earnings today", "currency", "USD",
                        "has_boarded_rider", onBoard > 0, "validity_in_seconds", 60);
            }
            case "pusher/generate_channel":
                // a public channel: the app subscribes with no authorizer (PusherManager.subscribe)
                return obj("channel_id", "driver-" + driverId);
            case "rockets/multipliers":
                return obj("zone_multipliers_range", obj("1", obj("value", 1.5, "min", 1.0, "max", 2.0, "strength", 0.5)));
            case "code_support/request":
                codeSupportRequests++;
                return "\"received\"";
            case "save_token":
                pushTokens.add(str(body, "token"));
                return "\"saved\"";
            case "notification/publish_event":
                events.add(body);
                return obj("event_id", events.size());
            case "analytics/validate_event": {
                validatedEvents.add(body);
                String name = str(body, "event_name");
                if (name == null || name.isEmpty()) {
                    return obj("status", "INVALID", "event_name", "", "error", obj("event_name", "", "error_message", "event name is missing"));
                }
                // every driver event must carry the common fields that tie it to a device and a driver
                JsonObject payload = body.has("payload") && body.get("payload").isJsonObject() ? body.getAsJsonObject("payload") : new JsonObject();
                for (String field : List.of("device_id", "driver_id")) {
                    if (str(payload, field) == null || str(payload, field).isEmpty()) {
                        return obj("status", "INVALID", "event_name", name, "error", obj("event_name", name, "error_message", field + " is missing"));
                    }
                }
                return obj("status", "VALID", "event_name", name);
            }
            case "logs":
                uploadedLogs.add(raw);
                return "";
            case "id":
                return obj("city_id", query.get("city_id"), "tenant_id", query.get("tenant_id"), "drm_id", "drm-" + query.getOrDefault("identifier", ""));
            // payment terminal
            case "paymentRequest": {
                String id = str(body, "uniqueID");
                terminalRequests.add(body);
                payments.put(id, 1);
                JsonObject o = new JsonObject();
                o.addProperty("uniqueID", id);
                o.addProperty("paymentRequestReceivedResult", 0);
                return o;
            }
            case "paymentStatus": {
                String id = str(body, "uniqueID");
                JsonObject o = new JsonObject();
                o.addProperty("uniqueID", id);
                o.addProperty("transactionStatus", payments.getOrDefault(id, 2));
                return o;
            }
            default:
                throw new NotFound();
        }
    }

    /** Sets the value at a dotted path of o (features.x.enabled), making the objects on the way. */
    private static void set(JsonObject o, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!o.has(keys[i]) || !o.get(keys[i]).isJsonObject()) o.add(keys[i], new JsonObject());
            o = o.getAsJsonObject(keys[i]);
        }
        o.add(keys[keys.length - 1], GSON.toJsonTree(value));
    }

    /** The city switches of the fields above, set into the city config. */
    private JsonObject switches(JsonObject config) {
        set(config, "tools.push_messaging_service.enabled", pushMessaging);
        set(config, "features.support.in_ride_support.enabled", phoneSupportMode != null || bugReports);
        set(config, "features.support.in_ride_support.report_app_issue", bugReports);
        set(config, "tools.instabug.enabled", bugReports);
        set(config, "features.support.in_ride_support.phone_call_support.enabled", phoneSupportMode != null);
        set(config, "features.support.in_ride_support.phone_call_support.display_mode", phoneSupportMode == null ? "" : phoneSupportMode);
        set(config, "features.emergency_button.enabled", emergencyButton);
        set(config, "features.emergency_button.trigger_call", emergencyPhone != null);
        if (emergencyPhone != null) set(config, "features.emergency_button.phone_number_to_call", emergencyPhone);
        set(config, "settings.time_format", timeFormat);
        set(config, "settings.landscape.enabled", landscape);
        set(config, "settings.landscape.force", landscape);
        set(config, "features.application_language.enabled", languageSelection);
        set(config, "features.application_language.enabled_from_login", languageSelection);
        set(config, "features.ride.external_navigation.waze_enabled", waze);
        set(config, "features.ride.external_navigation.auto_start_enabled", wazeAutoStart);
        // the city's Waze countdown before the auto start (10 s) and the distance from the stop at which Waze hands back (100 m)
        set(config, "features.ride.external_navigation.auto_start_duration_milis", 10000);
        set(config, "features.ride.external_navigation.distance_threshold_to_return_to_app_in_meters", 100);
        set(config, "features.map.van_queues.is_waze_supported", queueWaze);
        set(config, "features.auto_logout.enabled", autoLogoutSecs > 0);
        if (autoLogoutSecs > 0) set(config, "features.auto_logout.log_out_after_no_interaction_time_in_seconds", autoLogoutSecs);
        set(config, "features.switch_cities.available_at_login_page", switchCitiesAtLogin);
        set(config, "features.switch_cities.available_at_settings", switchCitiesAtSettings);
        set(config, "features.license_plate_autofill.enabled", licensePlateAutofill);
        set(config, "features.license_plate_autofill.mode_switch_button_visible", licensePlateAutofill);
        for (String key : List.of("enabled", "show_end_route", "show_route_number")) set(config, "features.login.bus_route_selection." + key, busRouteSelection);
        set(config, "features.login.cognito.display_countdown_timer", countdownTimer);
        set(config, "features.ride.add_rider.enabled", riderCounter || walkOn);
        set(config, "features.ride.add_rider.flow", walkOn ? "WALK_ON_BOOKING" : "RIDER_COUNTER");
        if (walkOn) set(config, "features.ride.add_rider.add_walk_on", obj("show_button", "ALL_STOPS", "web_page_link", url() + "add_rider"));
        set(config, "features.ride.auto_i_m_here.enabled", autoImHere);
        if (autoImHere) set(config, "features.ride.auto_i_m_here.distance_threshold_to_trigger_in_meters", 30);
        if (autoImHere) set(config, "features.ride.auto_i_m_here.gps_accuracy_required_in_meters", 20);
        set(config, "features.ride.more_options_menu.more_options_menu_items", moreOptions);
        set(config, "features.ride.performing_tasks.manual_id_typing.allow_perform_pickup_dropoff_by_id_typing", idTyping);
        set(config, "features.ride.performing_tasks.manual_id_typing.keyboard_input_type", idTyping ? "TEXT" : "NONE");
        set(config, "features.web_offers.enabled", webOffers);
        if (webOffers) set(config, "features.web_offers.webview_url", url() + "offers/page");
        set(config, "features.dropoff_all.enabled", dropoffAll);
        set(config, "features.maps_provider.selected_provider", mapbox ? "MAPBOX" : "GOOGLE_MAPS");
        if (locationProvider != null) set(config, "features.location.provider", locationProvider);
        if (!languages.isEmpty()) set(config, "base.supported_languages", languages);
        // an ITxPT city's stops carry their arrival codes (geo_details.place_of_business)
        if (itxpt || cardPayments) set(config, "features.place_of_business.content_type", "ARRIVA_CODES");
        set(config, "features.ride.call_rider.enabled", callRider);
        set(config, "features.ride.break_task.allow_driver_to_end_break", endBreak);
        set(config, "features.ride.call_rider.advance.enabled", callRiderAdvance);
        if (leaveStation != null) set(config, "features.ride.leave_station", obj("early_leave_tolerance", leaveStation, "allow_leave_station_early_with_tasks", true,
                "early_leave_station_reasons", List.of(obj("id", "l1", "string_key", "support_running_late", "allow_early_leave", true),
                        obj("id", "l2", "string_key", "support_emergency", "allow_early_leave", true))));
        set(config, "features.admin_settings.license_plate_locking_enabled", adminSettings);
        set(config, "features.admin_settings.enabled_drivers", adminSettings ? String.valueOf(driverId) : "");
        set(config, "features.license_plate_locking.enabled", plateLocking);
        set(config, "features.timeliness.enabled", timeliness);
        set(config, "features.timeliness.show_scheduled_time_before_im_here", timeliness);
        set(config, "features.timeliness_early_late.enabled", timeliness);
        set(config, "features.timeliness_early_late.show_notification_for_future_stops", timeliness);
        String u = url();
        set(config, "features.signup.signup_link", signup ? u + "signup" : "");
        if (reportMapIssue || supportEmail != null || !supportChat.isEmpty()) set(config, "features.support.in_ride_support.enabled", true);
        set(config, "features.support.in_ride_support.report_map_issue.enabled", reportMapIssue);
        if (reportMapIssue) set(config, "features.support.in_ride_support.report_map_issue.webview_url", u + "report_map_issue");
        set(config, "features.ride.incident_report.enabled", incidentReport);
        if (incidentReport) {
            set(config, "features.ride.incident_report.web_page_link", u + "incident_report");
            set(config, "features.ride.incident_report.latitude_param_name", "lat");
            set(config, "features.ride.incident_report.longitude_param_name", "lng");
            set(config, "features.ride.incident_report.driver_id_param_name", "driver_id");
        }
        set(config, "features.support.email_login_support.enabled", supportEmail != null);
        if (supportEmail != null) {
            set(config, "features.support.email_login_support.email_login_support_address", supportEmail);
            set(config, "features.support.email_login_support.email_login_support_subject", "Driver support");
            set(config, "features.support.email_login_support.email_login_support_message_header", "Hello support,");
        }
        set(config, "features.support.in_ride_support.email_pay_support.enabled", supportEmail != null);
        set(config, "features.support.in_ride_support.email_other_issues_support.enabled", supportEmail != null);
        set(config, "features.support.in_ride_support.in_ride_support_items", supportChat);
        set(config, "features.support.in_ride_support.not_in_ride_support_items", supportChat);
        if (!supportChat.isEmpty()) set(config, "features.support.in_ride_support.sunco_account_android_key", "stand-in-chat");
        set(config, "features.support_menu_item.enabled", supportMenu);
        if (supportMenu) set(config, "features.support_menu_item.link", u + "support");
        set(config, "features.map.map_show_next_turn_tooltips", nextTurnTooltips);
        set(config, "features.map.map_show_navigation_instructions", navigationInstructions);
        set(config, "features.login.cognito.mfa_code_support_options", codeSupportOptions);
        if (codeSupportOptions.contains("SUPPORT_CALL")) set(config, "features.login.cognito.code_request_support_url", u + "code_support/request");
        set(config, "features.login.cognito.show_dialog_when_session_expires", sessionExpiredDialog);
        return config;
    }

    /** via_config's parameters: the promo screen's banners (always: the app has no default) and the refer info when served. */
    private JsonObject configParams() {
        String u = url();
        JsonObject params = obj("config_refer_rider_banner_images", u + "images/banner-1.png," + u + "images/banner-2.png");
        if (referInfo) params.addProperty("refer_driver_config_json", obj("title", "Refer a driver, earn a bonus", "currency_format", "USD",
                "invite_message_title", "Drive with us", "invite_message_body", "Sign up with my code {{REF_CODE}}", "terms_conditions", u + "refer/terms",
                "cars", List.of(obj("image", u + "images/van.png", "order", 1, "price", "500", "title", "Van"),
                        obj("image", u + "images/sedan.png", "order", 2, "price", "300", "title", "Sedan"))).toString());
        return params;
    }

    /** A solid 96 x 48 PNG, its colour from its name: the pictures the config's image links point at. */
    private static void sendImage(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 96, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private JsonObject cityConfig() {
        String u = url();
        return json(("{'city_id':'1','config_version':1,'is_v2':" + v2 + ","
                + "'base':{'live_url':'" + u + "','tenant_id':'tenant-1','assets_base_url':''},"
                + "'features':{'heartbeat':{'low_frequency_interval_seconds':30},"
                + (minAppVersion != null ? "'force_update':{'android':{'enabled':true,'min_supported_version':'" + minAppVersion + "','should_block':true}}," : "")
                + (noShowReasons || scanning ? "'ride':{" + (scanning ? "'performing_tasks':{'qr_scanning':{'allow_perform_pickup_dropoff_by_scanning':true,'phone_scanning_enabled':true}}" + (noShowReasons ? "," : "") : "") : "")
                + (noShowReasons ? "'no_show':{'reason':{'enabled':true,'reasons_items':[{'id':'r1','string_key':'config_driver_no_show_msg','is_eligidable_for_early_no_show':false},"
                        + "{'id':'r2','string_key':'default_config_driver_no_show_msg','is_eligidable_for_early_no_show':true}]}}" : "")
                + (noShowReasons || scanning ? "}," : "")
                + (!riderNotes.isEmpty() ? "'rider_notes':{'post_arrived_location':{'enabled':true}}," : "")
                + (itxpt ? "'itxpt':{'avms_service_enabled':true,'inventory_service_enabled':true}," : "")
                + (supportPhone != null ? "'support':{'in_ride_support':{'phone_call_support':{'phone_number':'" + supportPhone + "'}}}," : "")
                + "'sounds':{'voice':{'is_sound_settings_available':" + voiceSettings + "}},"
                + "'fixed_line_selection':{'lines_service_base_url':'" + u + "lines','get_lines_call_path':'get_lines','is_trip_first_stop_selection_enabled':true,'is_line_selection_free_text_enabled':true},"
                + "'web_offers':{'offer_service_base_url':'" + u + "offers'},"
                + "'shift_plan':{'enabled':" + shiftPlan + ",'web_page_link':'" + u + "shift_plan'},"
                + "'payroll_indicator':{'enabled':" + payroll + ",'payroll_indicator_base_url':'" + u + "payroll','additional_information_url':'" + u + "payroll/earnings'},"
                + "'emergency_button':{'notification_service_base_url':'" + u + "notification/'},"
                + "'event_based_web_views':{'web_views_configurator_url':'" + u + "driver/event_based_web_views'},"
                + "'map':{'show_next_turn_arrow_overlays':" + nextTurnArrows + ",'van_queues':{'enabled':" + mapLayers + "},'rockets':{'rocket_ranges':{'enabled':" + mapLayers + ",'rocket_ranges_base_url':'" + u + "rockets'},"
                + "'rate_buckets':[{'up_to':1.5,'opacity':40,'pin_size':'Small'},{'up_to':3.0,'opacity':70,'pin_size':'Large'}]}},"
                + "'login':{" + (loginMethod != null ? "'method':'" + loginMethod + "'," : "") + "'cognito':{'user_pool_id':'pool-1','client_id':'driver-app','client_secret':'stand-in-secret','drm_gw_url':'" + u + "'}}},"
                + "'tools':{'push_messaging_service':{'get_channel_url':'" + u + "pusher','pusher':{'key':'stand-in','cluster':'local'}},"
                + "'logs':{'enabled':" + remoteLogs + "},"
                + "'push_notification':{'send_token_url':'" + u + "save_token'}}}").replace('\'', '"'));
    }

    /** The app version a V1 request names (client_details.client_spec.client_version.major_version). */
    private static String appVersion(JsonObject body) {
        JsonObject o = body;
        for (String key : new String[] {"client_details", "client_spec", "client_version"}) {
            o = o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
        }
        return str(o, "major_version");
    }

    /** Dotted versions compared part by part as numbers; a missing version counts as older. */
    private static boolean olderThan(String version, String min) {
        if (version == null) return true;
        String[] a = version.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private JsonObject driverState() {
        Account caller = caller();
        return obj("shift_status", shiftStatus, "mode", shiftMode, "shift_modes", List.of(obj("type", 1, "title", "Via")),
                "account", obj("driver_info", obj("driver_id", caller.id, "city_id", 1, "name", obj("first_name", caller.firstName, "last_name", caller.lastName))), "driver_referral_code", "REF" + driverId, "driver_tags", List.of("stand-in"));
    }

    private JsonObject breakData() {
        return obj("break_status", onBreak ? "ON" : breakDelayed ? "DELAYED" : "OFF", "break_start_ts", onBreak ? breakStartTs : 0);
    }

    /** The break texts (BreakMessage): the after-ride one names the stops still to serve. */
    private JsonObject breakMessages() {
        return obj("in_app_message", "Start your break now?",
                "break_begins_after_ride_message", "Your break begins after your " + openStops().size() + " remaining stops",
                "end_break_message", "End your break and go back on shift?",
                "break_ended_after_max_time_message", "Your break has reached its maximum time");
    }

    private static List<List<Double>> square() {
        return List.of(List.of(40.0, -73.0), List.of(40.0, -72.9), List.of(40.1, -72.9), List.of(40.1, -73.0));
    }

    private void startShift(String withPlate) {
        if (withPlate != null) driverPlates.put(driver(), withPlate);
        shiftStatus = "ON";
        shiftId = "shift-" + (++shiftCounter);
        bookedTs = (long) now() - 60L * bookedEarlier;
        stops.clear();
        Stop a = new Stop(101, 40.01, -73.01, "Main St"), b = new Stop(102, 40.02, -73.02, "Park Ave"), c = new Stop(103, 40.03, -73.03, "Depot");
        a.tasks.add(new Task(1001, 501, 301, "pickup"));
        b.tasks.add(new Task(1002, 502, 302, "pickup"));
        b.tasks.add(new Task(1003, 0, 0, "wait"));
        c.tasks.add(new Task(1004, 501, 301, "dropoff"));
        if (!oneRide) c.tasks.add(new Task(1005, 502, 302, "dropoff"));
        stops.addAll(oneRide ? List.of(a, c) : List.of(a, b, c));
        for (Stop s : stops) s.fixed = fixedStops.contains(s.id);
        changed();
    }

    /** The automatic shift switch: the vehicle's next shift, the fleet's first fixed-line shift other than the current one, starts on it (a new route, on that line); its plan switches no more. */
    private void switchShift() {
        switchShiftPending = false;
        shiftSwitchStop = 0;
        String next = LINE_SHIFTS.stream().map(l -> l.get(0)).filter(id -> !id.equals(shiftId)).findFirst().orElseThrow();
        startShift(plate());
        shiftId = next;
    }

    /** The current shift's line (shift id, line id, line name) when it is one of the fleet's fixed-line shifts, else null. */
    private List<String> shiftLine() {
        return LINE_SHIFTS.stream().filter(l -> l.get(0).equals(shiftId)).findFirst().orElse(null);
    }

    private void endShift() {
        shiftStatus = "OFF";
        onBreak = false;
        breakDelayed = false;
        stops.clear();
        changed();
    }

    private void addRide(long offerId) {
        Stop p = new Stop(offerId * 10, 40.04, -73.04, "Offer pickup"), d = new Stop(offerId * 10 + 1, 40.05, -73.05, "Offer dropoff");
        p.tasks.add(new Task(offerId * 10 + 2, offerId, 900, "pickup"));
        d.tasks.add(new Task(offerId * 10 + 3, offerId, 900, "dropoff"));
        stops.add(p);
        stops.add(d);
        changed();
    }

    private void changed() {
        routeVersion++;
        planUpdateTs = now();
        beginDelayedBreak();
    }

    /** The delayed break begins once no stop remains open. */
    private void beginDelayedBreak() {
        if (!breakDelayed || !openStops().isEmpty()) return;
        breakDelayed = false;
        onBreak = true;
        breakStartTs = now();
    }

    private boolean hasLiveTasks() {
        for (Stop s : stops) if (s.hasLiveTasks()) return true;
        return false;
    }

    private Stop stop(long id) {
        for (Stop s : stops) if (s.id == id) return s;
        throw new BadRequest("NoSuchStopPoint", "no stop point " + id);
    }

    private void arrive(long stopId) {
        if (stopId == shiftSwitchStop && shiftSwitchStop != 0) switchShiftPending = true;
        stop(stopId).arrived = true;
        stop(stopId).arrivedTs = Math.floor(now());
        changed();
    }

    private void depart(long stopId) {
        stop(stopId).departed = true;
        changed();
    }

    private Task task(long taskId) {
        for (Stop s : stops) for (Task t : s.tasks) if (t.taskId == taskId) return t;
        throw new BadRequest("NoSuchTask", "no task " + taskId);
    }

    /** Whether the ride's rider has been picked up (its pickup task done). */
    private boolean pickedUp(long rideId) {
        for (Stop s : stops) for (Task t : s.tasks) if (t.rideId == rideId && t.kind.equals("pickup") && t.status == 1) return true;
        return false;
    }

    /** Sets a task's status by the app's status name; a stop whose tasks are all done is left. */
    private void setTask(long taskId, String status, boolean dropOff) {
        for (Stop s : stops) {
            for (Task t : s.tasks) {
                if (t.taskId == taskId) {
                    switch (String.valueOf(status)) {
                        case "LIVE": t.status = 0; break;
                        case "COMPLETED": t.status = 1; break;
                        case "NO_SHOW": t.status = 2; break;
                        case "CANCELLED": t.status = dropOff ? 2 : 3; break;
                        default: t.status = 3;
                    }
                    if (t.status == 2 && !dropOff) {
                        for (Stop o : stops) for (Task d : o.tasks) if (d.rideId == t.rideId && d.kind.equals("dropoff")) d.status = 2;
                    }
                    if (!s.hasLiveTasks() && !s.fixed) s.departed = true;
                    changed();
                    return;
                }
            }
        }
        throw new BadRequest("NoSuchTask", "no task " + taskId);
    }

    private List<Stop> openStops() {
        List<Stop> open = new ArrayList<>();
        for (Stop s : stops) if (s.open()) open.add(s);
        return open;
    }

    private List<JsonObject> stopsSummary() {
        List<JsonObject> l = new ArrayList<>();
        for (Stop s : stops) l.add(obj("stop_id", String.valueOf(s.id), "name", s.name));
        return l;
    }

    private JsonObject taskV1(Task t) {
        return obj("task_id", t.taskId, "ride_id", t.rideId, "rider_id", t.riderId, "status", t.status, "rider_appointed_ts", now());
    }

    /** A heartbeat fix farther than this (meters) from the route's path is off route. */
    private static final double OFF_ROUTE_METERS = 100;

    /** Takes the van's last fix (location_data) as the route's start when there is none yet or the fix is off the path. */
    private void followVan(JsonObject body) {
        JsonArray fixes = body.has("location_data") && body.get("location_data").isJsonArray() ? body.getAsJsonArray("location_data") : new JsonArray();
        if (fixes.size() == 0) return;
        JsonObject ll = fixes.get(fixes.size() - 1).getAsJsonObject().getAsJsonObject("latlng");
        double[] at = {ll.get("lat").getAsDouble(), ll.get("lng").getAsDouble()};
        if (van == null || distanceToPath(at) > OFF_ROUTE_METERS) {
            van = at;
            changed();
        }
    }

    /** The lat and lng of the last fix of a v2 body's location list (lat, lng at the top of each); null if none. */
    private static double[] lastFix(JsonObject body, String list) {
        JsonArray fixes = body.has(list) && body.get(list).isJsonArray() ? body.getAsJsonArray(list) : new JsonArray();
        if (fixes.size() == 0) return null;
        JsonObject fix = fixes.get(fixes.size() - 1).getAsJsonObject();
        return new double[] {fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble()};
    }

    /** Meters from p to the nearest leg of van → corner → stop → ... (stop → stop while no van is known; a flat projection, fine for a city). */
    private double distanceToPath(double[] p) {
        List<double[]> path = new ArrayList<>();
        if (van != null) path.add(van);
        for (Stop s : openStops()) {
            if (van != null) path.add(new double[] {path.get(path.size() - 1)[0], s.lng});
            path.add(new double[] {s.lat, s.lng});
        }
        double kx = 111320 * Math.cos(Math.toRadians(p[0])), ky = 110540, best = Double.MAX_VALUE;
        for (int i = 0; i < path.size(); i++) {
            double ax = (path.get(i)[1] - p[1]) * kx, ay = (path.get(i)[0] - p[0]) * ky;
            double[] b = path.get(Math.min(i + 1, path.size() - 1));
            double dx = (b[1] - p[1]) * kx - ax, dy = (b[0] - p[0]) * ky - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best;
    }

    /** LEFT or RIGHT for the turn at b on the way a → b → c (sign of the cross product, x east, y north); null when there is no turn. */
    private static String turn(double[] a, double[] b, double[] c) {
        double cross = (b[1] - a[1]) * (c[0] - b[0]) - (b[0] - a[0]) * (c[1] - b[1]);
        return cross > 0 ? "LEFT" : cross < 0 ? "RIGHT" : null;
    }

    private JsonObject routeV1() {
        JsonArray route = new JsonArray(), stopList = new JsonArray();
        JsonObject riderMap = new JsonObject(), rideDetails = new JsonObject();
        double[] prev = navigation ? van : null;
        if (prev != null) route.add(obj("route_point_id", 1, "stop_point_id", 0, "locality", obj("lat", prev[0], "lng", prev[1])));
        for (Stop s : openStops()) {
            JsonObject loc = obj("lat", s.lat, "lng", s.lng);
            if (prev != null) {
                // east-west first, then north-south: the corner is a turn point named after the stop it leads to
                double[] corner = {prev[0], s.lng}, at = {s.lat, s.lng};
                String turn = turn(prev, corner, at);
                if (turn != null) route.add(obj("route_point_id", s.id * 10 + 9, "stop_point_id", 0, "locality", obj("lat", corner[0], "lng", corner[1]),
                        "instruction", "Turn " + turn.toLowerCase() + " onto " + s.name, "instruction_type", turn));
                prev = at;
            }
            route.add(obj("route_point_id", s.id, "stop_point_id", s.id, "locality", loc));
            JsonArray pickups = new JsonArray(), dropoffs = new JsonArray();
            JsonObject wait = null;
            for (Task t : s.tasks) {
                if (t.kind.equals("pickup")) pickups.add(taskV1(t));
                else if (t.kind.equals("dropoff")) dropoffs.add(taskV1(t));
                // a wait runs 120 s from the stop's arrival: its end is fixed once the van is there
                else wait = obj("task_id", t.taskId, "status", t.status, "wait_until_ts", (s.arrived ? s.arrivedTs : now()) + 120);
                if (t.rideId != 0) rideDetails.add(String.valueOf(t.rideId), obj("wheelchair_accessible", false, "rider_notes", riderNotes));
                if (t.riderId != 0) riderMap.add(String.valueOf(t.riderId), obj("name", obj("first_name", "Rider", "last_name", String.valueOf(t.riderId)), "contact", obj("phone", "+1555" + t.riderId)));
            }
            JsonObject stop = obj("stop_point_id", s.id, "stop_location", obj("latlng", loc, "short_address", s.name),
                    "pickups", pickups, "dropoffs", dropoffs, "reported_arrived", s.arrived, "van_eta_ts", now() + 300);
            if (wait != null) stop.add("wait_task", wait);
            stopList.add(stop);
        }
        return obj("route", route, "stops", stopList, "rider_map", riderMap, "ride_details", rideDetails,
                "tasks_for_ride", new JsonObject(), "server_ts", now(), "route_identifier", routeIdentifier());
    }

    private JsonObject planV2() {
        JsonArray points = new JsonArray();
        for (Stop s : openStops()) {
            JsonArray rideTasks = new JsonArray(), waitTasks = new JsonArray(), breaks = new JsonArray();
            for (Task t : s.tasks) {
                if (t.status != 0) continue;
                if (t.kind.equals("wait") && breakTasks) {
                    breaks.add(obj("id", String.valueOf(t.taskId), "waiting_type", "DURATION_SECONDS", "duration_seconds", 120, "planned_start_ts", now(),
                            "type", "BREAK", "actual_start_ts", t.startedTs > 0 ? t.startedTs : null));
                } else if (t.kind.equals("wait")) {
                    // as in v1: a wait runs 120 s from the stop's arrival, its end fixed once the van is there
                    double start = s.arrived ? s.arrivedTs : now();
                    waitTasks.add(obj("id", String.valueOf(t.taskId), "planned_start_ts", start, "planned_end_ts", start + 120, "type", "WAIT"));
                } else {
                    rideTasks.add(obj("id", String.valueOf(t.taskId), "number_of_passengers", 1, "capacity_types", new JsonArray(),
                            "planned_ts", now() + 300, "ride_type", "SHARED", "rider_name", riderNames.getOrDefault(t.riderId, "Rider " + t.riderId), "task_note", "", "qr_code", "QR" + t.riderId, "rider_external_id", stopless || scanning ? "S" + t.riderId : null,
                            "type", t.kind.equals("pickup") ? "PICKUP" : "DROPOFF", "request_id", String.valueOf(t.rideId),
                            "payment", cardPayments && t.kind.equals("pickup") ? payment() : null,
                            // with timeliness on, a ride is booked for a window: the stop's scheduled time
                            "booking_window", timeliness ? obj("start_ts", bookedTs + 60L * 15 * stops.indexOf(s), "end_ts", bookedTs + 60L * (15 * stops.indexOf(s) + 10)) : null,
                            "action_details", t.kind.equals("pickup") && s.arrived ? obj("no_show_details", List.of(obj("start_ts", s.arrivedTs,
                                    "end_ts", s.arrivedTs + noShowWaitSecs, "value", noShowWaitSecs, "action_type", "RELATIVE"))) : null));
                }
            }
            points.add(obj("id", String.valueOf(s.id), "location", obj("lat", s.lat, "lng", s.lng, "description", s.name),
                    "geo_details", geoDetails(s),
                    "planned_ts", now() + 300, "planned_departure_ts", s.fixed && s.arrived ? s.arrivedTs + 300 : null, "point_status", s.arrived ? "STOPPED_AT" : "HEADING_TOWARDS", "type", "STOP",
                    "ride_tasks", rideTasks, "wait_tasks", waitTasks, "break_tasks", breaks, "arrived_at_stop_ts", s.arrived ? s.arrivedTs : null,
                    "disable_external_navigation", false, "is_fixed_stop", s.fixed, "is_shift_switch_stop", s.id == shiftSwitchStop));
        }
        List<String> line = shiftLine();
        return obj("city_id", 1, "driver_id", String.valueOf(caller().id), "license_plate", plate(), "plan_id", planId(), "shift_id", shiftId,
                "line_id", line == null ? null : line.get(1), "line_name", line == null ? null : line.get(2),
                "shift_version_id", routeVersion, "shift_status", shiftStatus, "tenant_id", "tenant-1", "vehicle_id", plate(),
                "stop_points", points, "server_receipt_ts", now(), "navigation_method", "INTERNAL_NAVIGATION",
                "flags", obj("enable_auto_task_completion", true, "show_stops_to_driver", !stopless, "is_ridership_enabled", true),
                "driver_requests", obj("spontaneous_break", obj("status", onBreak ? "ADDED" : "AVAILABLE")),
                "passengers_count", passengersCount == null ? null : obj("passengers", passengersCount.get("passengers"), "update_ts", now()),
                "auto_shift_switch_on_stop_arrival", shiftSwitchStop != 0);
    }

    /** A ride's fare paid on board: by card at the vehicle's payment terminal (Telexis validator), or in cash. */
    private static JsonObject payment() {
        JsonObject card = obj("id", 1, "amount_to_pay", 12.5, "display_name", "Card", "rider_should_present_payment_method", false, "pay_on_board", true,
                "type", "CREDIT_CARD", "external_validator_type", 0);
        JsonObject cash = obj("id", 2, "amount_to_pay", 12.5, "display_name", "Cash", "rider_should_present_payment_method", false, "pay_on_board", true, "type", "CASH");
        return obj("total_ride_cost", 12.5, "currency", "USD", "current_payment_method", card, "available_payment_methods", List.of(card, cash));
    }

    /** A v2 stop's geo details: its name, and in an ITxPT city its arrival codes (place_of_business, read as the city's ARRIVA_CODES). */
    private JsonObject geoDetails(Stop s) {
        JsonObject geo = obj("street_name", s.name, "intersection_description", s.name, "place_id", "place-" + s.id);
        if (itxpt || cardPayments) geo.addProperty("place_of_business", obj("arriva_codes", obj(
                "product_code", "SHARED", "region_code", "1", "region_number", 1, "fare_stop_code", "stop-" + s.id,
                "vehicle_journey_ref", planId(), "line_ref", "line-" + shiftId, "route_ref", routeIdentifier(),
                "published_line_label", s.name, "external_line_ref", plate())).toString());
        return geo;
    }

    private JsonObject currentRouteV2() {
        JsonArray points = new JsonArray();
        double[] prev = navigation ? van : null;
        if (prev != null) points.add(obj("location", obj("lat", prev[0], "lng", prev[1]), "id", "van", "point_type", "GEO"));
        for (Stop s : openStops()) {
            if (prev != null) {
                // as in routeV1: east-west first, then north-south; the corner's instruction names the stop's street
                double[] corner = {prev[0], s.lng}, at = {s.lat, s.lng};
                String turn = turn(prev, corner, at);
                if (turn != null) points.add(obj("location", obj("lat", corner[0], "lng", corner[1]), "id", "turn-" + s.id, "eta", now() + 150, "point_type", "PASS_THROUGH",
                        "instruction", obj("id", "turn-" + s.id, "type", turn, "direction", at[0] > corner[0] ? "NORTH" : "SOUTH",
                                "target", obj("type", "STREET", "name", s.name, "extra_details", new JsonObject()),
                                "voice_instructions", List.of(obj("distance", 100, "text", "Turn " + turn.toLowerCase() + " onto " + s.name)),
                                "aggregated_instructions", List.of())));
                prev = at;
            }
            points.add(obj("location", obj("lat", s.lat, "lng", s.lng), "id", String.valueOf(s.id), "eta", now() + 300, "point_type", "STOP"));
        }
        return obj("id", "nav-" + routeVersion, "route_points", points, "execution_plan_id", planId(), "server_receipt_ts", now());
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in on " + s.url());
        Thread.currentThread().join();
    }
}
