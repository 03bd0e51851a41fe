/*
 * Holds the display data for one capacity type rendered as text: a count followed by the type
 * name. The constructor passes its values to the base class and keeps its own copies, which the
 * overriding getters return. isFirst exists only here and can change later through setFirst.
 * equals, hashCode and toString cover the same four fields.
 */
package via.driver.util.ui;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CapacityTypeTextUiData extends CapacityTypeUiData {
    private final int amount;
    private boolean isFirst;
    private boolean isHeadsUpNotification;
    private final String type;

    /**
     * Default-filling constructor: bit 4 of defaults forces isFirst to false and bit 8 forces
     * isHeadsUpNotification to false. type and amount are always used as passed.
     */
    public CapacityTypeTextUiData(String type, int amount, boolean isFirst, boolean isHeadsUpNotification, int defaults, DefaultConstructorMarker marker) {
        this(type, amount, (defaults & 4) != 0 ? false : isFirst, (defaults & 8) != 0 ? false : isHeadsUpNotification);
    }

    @Override
    public int getAmount() {
        return this.amount;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public boolean isHeadsUpNotification() {
        return this.isHeadsUpNotification;
    }

    public boolean isFirst() {
        return this.isFirst;
    }

    @Override
    public void setFirst(boolean isFirst) {
        // isFirst is part of equals and hashCode, so this call changes both.
        this.isFirst = isFirst;
    }

    public final String getDisplayText() {
        // Example: amount 2 and type "seat" give "2 seat". An amount of 0 or less drops the number
        // and returns the type alone.
        if (getAmount() > 0) {
            return getAmount() + " " + getType();
        }
        return getType();
    }

    public CapacityTypeTextUiData(String type, int amount, boolean isFirst, boolean isHeadsUpNotification) {
        super(type, amount, isFirst, isHeadsUpNotification, null);
        this.type = type;
        this.amount = amount;
        this.isFirst = isFirst;
        this.isHeadsUpNotification = isHeadsUpNotification;
    }

    @Override
    public String toString() {
        return "CapacityTypeTextUiData(type=" + getType() + ", amount=" + getAmount() + ", isFirst=" + isFirst() + ", isHeadsUpNotification=" + isHeadsUpNotification() + ")";
    }

    @Override
    public int hashCode() {
        String currentType = getType();
        // Hashes type, amount, isFirst and the heads-up flag in the order equals compares them,
        // with 0 for a null type.
        int hashCode = ((currentType != null ? currentType.hashCode() : 0) * 31 + getAmount()) * 31;
        int withFirst = (hashCode + (isFirst() ? 1 : 0)) * 31;
        return withFirst + (isHeadsUpNotification() ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CapacityTypeTextUiData) {
                CapacityTypeTextUiData capacityTypeTextUiData = (CapacityTypeTextUiData) obj;
                if (!Objects.equals(getType(), capacityTypeTextUiData.getType()) || getAmount() != capacityTypeTextUiData.getAmount() || isFirst() != capacityTypeTextUiData.isFirst() || isHeadsUpNotification() != capacityTypeTextUiData.isHeadsUpNotification()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
