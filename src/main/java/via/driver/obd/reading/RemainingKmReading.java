/*
 * Reading that holds a remaining-distance Integer under the key "remaining_km"; toString prints
 * "Remaining KM: " and the value, or "null" when none was given.
 */
package via.driver.obd.reading;

public class RemainingKmReading extends ObdReading {
    private Integer remainingKm;

    public RemainingKmReading(Integer remainingKms, long timestamp) {
        super(timestamp);

        remainingKm = remainingKms;
    }

    @Override
    public Integer getValue() {
        return this.remainingKm;
    }

    @Override
    public String toString() {
        return String.format("Remaining KM: %s", remainingKm);
    }

    @Override
    public String getKey() {
        return "remaining_km";
    }
}
