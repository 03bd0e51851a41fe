/*
 * Keeps one shared ObdManager that owns an OBD session and turns the text it delivers into van
 * readings. The constructor picks InitObdSession when the remaining-km simulator setting is on and
 * SocketObdSession otherwise, then registers itself as that session's listener. Each onData call
 * splits the text into lines, runs every parser whose command key appears in a line, and hands the
 * resulting ObdReadings to the shared VanData. A separate path, onElectricVanStatus, stores a
 * remaining-km figure from an ElectricVanStatus and reports it to analytics with an emergency flag
 * derived from the same threshold that isRemainingKmLow uses.
 */
package via.driver.obd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import timber.log.Timber;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.location.TimeUtils;
import via.driver.model.ev.ElectricVanStatus;
import via.driver.model.van.VanData;
import via.driver.obd.parser.AltRpmParser;
import via.driver.obd.parser.ObdParser;
import via.driver.obd.parser.RemainingKmParser;
import via.driver.obd.parser.RpmParser;
import via.driver.obd.parser.SpeedParser;
import via.driver.obd.reading.ObdReading;
import via.driver.obd.session.InitObdSession;
import via.driver.obd.session.ObdSession;
import via.driver.obd.session.SocketObdSession;
import via.viavan.driver.R;

public class ObdManager implements DataListener {

    /**
     * Created lazily by the first getInstance call and then reused, so every caller shares the
     * same session and VanData.
     */
    private static ObdManager instance;
    private ObdSession transport;
    private VanData vanData;

    /**
     * Keys are matched with String.contains against each response line, not as exact prefixes, so
     * a line holding two keys yields a reading from each parser; HashMap iteration order is
     * unspecified, so readings from one line arrive in no fixed order.
     */
    @SuppressWarnings("serial") private final HashMap<String, ObdParser> commandHandlers =
        new HashMap<String, ObdParser>() {{
            put("34F", new RemainingKmParser());
            put("41 0C", new RpmParser());
            put("41 0D", new SpeedParser());
            put("201", new AltRpmParser());
        }};

    private ObdManager() {
        vanData = new VanData();
        if (ViaAppContext.getAppSettings().usesRemainingKmSimulator()) {
            transport = new InitObdSession();
        } else {
            transport = new SocketObdSession();
        }

        // Must run after the session is created, since it is what routes the session's received
        // text into onData.
        transport.setConnection(this);
    }

    public static ObdManager getInstance() {
        if (instance == null) {
            instance = new ObdManager();
        }

        return instance;
    }

    /**
     * Every value is sent as a string; isEmergency arrives as "true" or "false".
     */
    private void sendRemainingKmEvent(float remainingKm, boolean isEmergency) {
        AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
        params.put("remaining_km", String.valueOf(remainingKm));
        params.put("plate_number", ViaAppContext.getAppSettings().getPlateNumber());
        params.put("timestamp", String.valueOf(TimeUtils.getCurrentTime()));
        params.put("isEmergency", String.valueOf(isEmergency));
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_van_remaining_km, params);
    }

    /**
     * Returns an empty list for empty input or when no line contains a known key; parsers that
     * return null add nothing.
     */
    private ArrayList<ObdReading> parseResponse(String receivedLine) {

        Scanner scanner = new Scanner(receivedLine);
        ArrayList<ObdReading> readings = new ArrayList<ObdReading>();

        String line;
        while (scanner.hasNextLine()) {
            line = scanner.nextLine();
            try {
                // An exception from any parser abandons the remaining keys for that line only,
                // while readings already added from it stay in the list and the next line is still
                // parsed.
                for (Map.Entry<String, ObdParser> entry : commandHandlers.entrySet()) {
                    if (line.contains(entry.getKey())) {
                        ObdReading value = entry.getValue().parse(line);

                        if (value != null) {
                            readings.add(value);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e("could not calculate result from command. given data: %s", line);
            }
        }

        return readings;
    }

    /**
     * More than one response line can be passed to this callback at once.
     */
    @Override
    public void onData(String responses) {
        Timber.w("Ondata received " + responses);
        // A single delivery may carry several lines, and all of their readings are applied to
        // VanData together.
        ArrayList<ObdReading> newReadings = parseResponse(responses);
        if (vanData != null) {
            isRemainingKmLow();
            vanData.setData(newReadings);

            if (vanData.getRemainingKm() != null) {
                vanData.getRemainingKm().getValue().intValue();
                ViaAppContext.getAppSettings().getEvEmergencyThreshold();
            }
        }
    }

    public VanData getVanData() {
        return vanData;
    }

    /**
     * Does nothing when the status or its remaining-km value is null, so neither the stored figure
     * nor the analytics event changes.
     */
    public void onElectricVanStatus(ElectricVanStatus status) {
        if (status == null || status.getRemainingKms() == null) {
            return;
        }

        Timber.d("ElectricVanStatus - %s", status.toString());
        ViaAppContext.getAppSettings().isEvBelowThreshold();
        float remainingKm = status.getRemainingKms();
        // The figure is saved before the event is sent, so stored settings hold it even if
        // tracking fails.
        ViaAppContext.getAppSettings().saveEvRemainingKm(remainingKm);
        // The comparison is inclusive: with a threshold of 20, a remaining value of exactly 20.0
        // is sent as an emergency.
        sendRemainingKmEvent(remainingKm, (remainingKm <= ViaAppContext.getAppSettings().getEvEmergencyThreshold()));
    }

    /**
     * False when there is no VanData or no remaining-km reading yet; otherwise intValue drops any
     * fraction first, so 20.9 against a threshold of 20 becomes 20 and counts as low.
     */
    public boolean isRemainingKmLow() {
        return vanData != null && vanData.getRemainingKm() != null && vanData.getRemainingKm()
            .getValue()
            .intValue() <= ViaAppContext.getAppSettings().getEvEmergencyThreshold();
    }

    /**
     * Both connection calls go straight to the session chosen in the constructor.
     */
    public void restartConnection() {transport.restart();}

    public void startConnection() {transport.start();}
}
