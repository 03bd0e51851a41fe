/*
 * Takes a list of OBD readings and keeps the latest remaining_km reading, reporting each one to
 * analytics with the plate number and an emergency flag. Readings under any other key are only
 * logged.
 */
package via.driver.model.van;

import java.util.ArrayList;

import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.model.BaseModel;
import via.driver.obd.reading.ObdReading;
import via.driver.obd.reading.RemainingKmReading;
import via.viavan.driver.R;
import timber.log.Timber;

public class VanData extends BaseModel {

    private RemainingKmReading remainingKm;

    public RemainingKmReading getRemainingKm() {
        return remainingKm;
    }

    /**
     * A null list is ignored. Readings are applied in list order, so when several remaining_km
     * readings arrive, the last one stays in remainingKm.
     */
    public void setData(ArrayList<ObdReading> data) {
        if (data == null) {
            return;
        }

        for (ObdReading item : data) {
            setData(item);
        }
    }

    private void setData(ObdReading data) {
        switch (data.getKey()) {
            case "remaining_km":
                // The cast requires a reading keyed remaining_km to be a RemainingKmReading;
                // another type under that key throws ClassCastException.
                remainingKm = (RemainingKmReading) data;
                // Low means at or below the configured emergency threshold, so a value of 20
                // against a threshold of 20 reports isEmergency true.
                boolean isLowRemainingKm = remainingKm.getValue() <= ViaAppContext.getAppSettings().getEvEmergencyThreshold();
                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                builder.addRawParam("remaining_km", String.valueOf(remainingKm.getValue()));
                builder.addRawParam("plate_number", ViaAppContext.getAppSettings().getPlateNumber());
                builder.addRawParam("timestamp", String.valueOf(remainingKm.getTimestamp()));
                builder.addRawParam("isEmergency", String.valueOf(isLowRemainingKm));
                AnalyticsTracker.getInstance()
                                .trackEvent(R.string.a_event_van_remaining_km, builder);
                break;
            default:
                String logMsg = "VanData result " + data.getKey() + " data " + data.getValue();
                Timber.i(logMsg);
        }
    }

}
