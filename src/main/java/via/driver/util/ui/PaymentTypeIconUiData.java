/*
 * Holds display data for a payment item: type, an optional total price, cost text, icon URL and
 * the list-position and heads-up flags. It reuses the capacity base class with amount fixed at 1.
 * Because getAmount is not overridden, that 1 is what getAmount returns. equals, hashCode and
 * toString cover the six fields held here.
 */
package via.driver.util.ui;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.viavan.driver.R;

public final class PaymentTypeIconUiData extends CapacityTypeUiData {
    private final String cost;
    private final String iconUrl;
    private boolean isFirst;
    private boolean isHeadsUpNotification;
    private final String type;
    private final Double totalPrice;

    /**
     * Default-filling constructor: bit 1 of defaults makes type "", bit 4 makes cost "" and bit 8
     * makes iconUrl "". Bits 16 and 32 force isFirst and isHeadsUpNotification to false.
     * totalPrice (bit 2) is never defaulted. Example: defaults 12 empties both cost and iconUrl.
     */
    public PaymentTypeIconUiData(String type, Double totalPrice, String cost, String iconUrl, boolean isFirst, boolean isHeadsUpNotification, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? "" : type, totalPrice, (defaults & 4) != 0 ? "" : cost, (defaults & 8) != 0 ? "" : iconUrl, (defaults & 16) != 0 ? false : isFirst, (defaults & 32) != 0 ? false : isHeadsUpNotification);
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

    public final int getIconRes() {
        // Only the heads-up flag chooses between the two generic indicator drawables.
        return isHeadsUpNotification() ? R.drawable.ride_indication_notification_other : R.drawable.ride_indication_other;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean getHasTotalPrice() {
        Double price = this.totalPrice;
        // Null, zero and negative prices all count as no total price. Example: 12.5 gives true and
        // 0.0 gives false.
        return price != null && price.doubleValue() > ((double) 0);
    }

    public final String getCost() {
        String value = this.cost;
        // A null cost reads as "", so callers can display the result directly.
        return value != null ? value : "";
    }

    public PaymentTypeIconUiData(String type, Double totalPrice, String cost, String iconUrl, boolean isFirst, boolean isHeadsUpNotification) {
        super(type, 1, isFirst, isHeadsUpNotification, null);
        this.type = type;
        this.totalPrice = totalPrice;
        this.cost = cost;
        this.iconUrl = iconUrl;
        this.isFirst = isFirst;
        this.isHeadsUpNotification = isHeadsUpNotification;
    }

    @Override
    public String toString() {
        return "PaymentTypeIconUiData(type=" + getType() + ", totalPrice=" + this.totalPrice + ", cost=" + this.cost + ", iconUrl=" + this.iconUrl + ", isFirst=" + isFirst() + ", isHeadsUpNotification=" + isHeadsUpNotification() + ")";
    }

    @Override
    public int hashCode() {
        String currentType = getType();
        int hashCode = (currentType != null ? currentType.hashCode() : 0) * 31;
        Double price = this.totalPrice;
        // Hashes the six fields in the order equals compares them, multiplying by 31 between each;
        // a null reference field adds 0.
        int withPrice = (hashCode + (price != null ? price.hashCode() : 0)) * 31;
        String costValue = this.cost;
        int withCost = (withPrice + (costValue != null ? costValue.hashCode() : 0)) * 31;
        String url = this.iconUrl;
        int withIconUrl = (withCost + (url != null ? url.hashCode() : 0)) * 31;
        int withFirst = (withIconUrl + (isFirst() ? 1 : 0)) * 31;
        return withFirst + (isHeadsUpNotification() ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaymentTypeIconUiData) {
                PaymentTypeIconUiData paymentTypeIconUiData = (PaymentTypeIconUiData) obj;
                // totalPrice is compared with Double.equals, so 0.0 and -0.0 differ while two NaN
                // values match.
                if (!Objects.equals(getType(), paymentTypeIconUiData.getType()) || !Objects.equals(this.totalPrice, paymentTypeIconUiData.totalPrice) || !Objects.equals(this.cost, paymentTypeIconUiData.cost) || !Objects.equals(this.iconUrl, paymentTypeIconUiData.iconUrl) || isFirst() != paymentTypeIconUiData.isFirst() || isHeadsUpNotification() != paymentTypeIconUiData.isHeadsUpNotification()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
