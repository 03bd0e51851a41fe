package via.driver.shift;

import via.driver.model.flex.RideSupplier;

/**
 * Holds information regarding a request or a result of a change of supplier.
 */
public class ShiftSupplierChange {
    /**
     * The old supplier is null on the first change, because ShiftManager takes it from the
     * previous change's new supplier.
     */
    private RideSupplier oldSupplier;
    private RideSupplier newSupplier;
    private boolean timedBlue;
    /**
     * ShiftManager sets this only for changes built from a start shift response. changeSupplier
     * always passes false.
     */
    private boolean startingShift;

    public ShiftSupplierChange(RideSupplier oldSupplier, RideSupplier newSupplier,
                               boolean timedBlue, boolean startingShift) {
        this.oldSupplier = oldSupplier;
        this.newSupplier = newSupplier;
        this.timedBlue = timedBlue;
        this.startingShift = startingShift;
    }

    /**
     * @return The new supplier.
     */
    public RideSupplier getNewSupplier() {
        return newSupplier;
    }

    /**
     * @return The old supplier, may be {@code null}.
     */
    public RideSupplier getOldSupplier() {
        return oldSupplier;
    }

    /**
     * @return {@code true} iff the change was requested as timed blue.
     */
    public boolean isTimedBlue() {
        return timedBlue;
    }

    /**
     * @return {@code true} iff the operation was a result of starting a shift.
     */
    public boolean isStartingShift() {
        return startingShift;
    }
}
