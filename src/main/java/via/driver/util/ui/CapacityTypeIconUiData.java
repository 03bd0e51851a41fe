/*
 * Holds the display data for one capacity type drawn as an icon with a count, and gives it value
 * semantics. The constructor fills the base class and keeps local copies, which the overriding
 * getters return, so the base getTextColor and getIconRes here both follow the heads-up flag
 * stored in this object. equals, hashCode and toString cover the same six fields, isFirst
 * included, which setFirst can still change.
 */
package via.driver.util.ui;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.viavan.driver.R;

public final class CapacityTypeIconUiData extends CapacityTypeUiData {
    private final int amount;
    private final String iconUrl;
    private boolean isFirst;
    private final boolean knownType;
    private boolean isHeadsUpNotification;
    private final String type;

    /**
     * Default-filling constructor: each set bit in defaults replaces one argument before
     * delegating. Bit 1 sets type and bit 4 sets iconUrl to "", and bit 8 sets isFirst and bit 32
     * sets isHeadsUpNotification to false. Bits 2 and 16 are not checked, so amount and
     * isKnownType are always taken as passed. Example: defaults 9 gives type "" and isFirst false.
     */
    public CapacityTypeIconUiData(String type, int amount, String iconUrl, boolean isFirst, boolean isKnownType, boolean isHeadsUpNotification, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? "" : type, amount, (defaults & 4) != 0 ? "" : iconUrl, (defaults & 8) != 0 ? false : isFirst, isKnownType, (defaults & 32) != 0 ? false : isHeadsUpNotification);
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
        this.isFirst = isFirst;
    }

    public final int getIconRes() {
        // Only the heads-up flag picks between the two generic indicator drawables; type and
        // iconUrl play no part.
        return isHeadsUpNotification() ? R.drawable.ride_indication_notification_other : R.drawable.ride_indication_other;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean getMultiple() {
        // True only for two or more, so an amount of 1, 0 or below counts as single.
        return getAmount() > 1;
    }

    public final boolean isKnownType() {
        return this.knownType;
    }

    public CapacityTypeIconUiData(String type, int amount, String iconUrl, boolean isFirst, boolean isKnownType, boolean isHeadsUpNotification) {
        super(type, amount, isFirst, isHeadsUpNotification, null);
        this.type = type;
        this.amount = amount;
        this.iconUrl = iconUrl;
        this.isFirst = isFirst;
        this.knownType = isKnownType;
        this.isHeadsUpNotification = isHeadsUpNotification;
    }

    @Override
    public String toString() {
        return "CapacityTypeIconUiData(type=" + getType() + ", amount=" + getAmount() + ", iconUrl=" + this.iconUrl + ", isFirst=" + isFirst() + ", isKnownType=" + this.knownType + ", isHeadsUpNotification=" + isHeadsUpNotification() + ")";
    }

    @Override
    public int hashCode() {
        String currentType = getType();
        // Folds each field into a running total with multiplier 31, in the order equals checks
        // them. A null type or iconUrl adds 0, and each boolean adds 1 or 0.
        int hashCode = ((currentType != null ? currentType.hashCode() : 0) * 31 + getAmount()) * 31;
        int withIconUrl = (hashCode + (this.iconUrl != null ? this.iconUrl.hashCode() : 0)) * 31;
        int withFirst = (withIconUrl + (isFirst() ? 1 : 0)) * 31;
        int withKnownType = (withFirst + (this.knownType ? 1 : 0)) * 31;
        return withKnownType + (isHeadsUpNotification() ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CapacityTypeIconUiData) {
                CapacityTypeIconUiData capacityTypeIconUiData = (CapacityTypeIconUiData) obj;
                if (!Objects.equals(getType(), capacityTypeIconUiData.getType()) || getAmount() != capacityTypeIconUiData.getAmount() || !Objects.equals(this.iconUrl, capacityTypeIconUiData.iconUrl) || isFirst() != capacityTypeIconUiData.isFirst() || this.knownType != capacityTypeIconUiData.knownType || isHeadsUpNotification() != capacityTypeIconUiData.isHeadsUpNotification()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
