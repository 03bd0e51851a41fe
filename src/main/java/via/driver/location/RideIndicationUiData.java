/*
 * Immutable value holder for how a ride indication is drawn: background and image drawable IDs,
 * main and second text, indication type, style and a small-icons flag. equals, hashCode and
 * toString cover all seven fields, so two instances built from the same values compare equal and
 * hash alike.
 */
package via.driver.location;

import kotlin.jvm.internal.Intrinsics;

import via.driver.network.response.config.features.IndicationType;

public final class RideIndicationUiData {

    private final int backgroundDrawableId;
    private final int imageDrawableId;
    private final String text;
    private final IndicationType indicationType;
    private final IndicationStyle rideIndicationStyle;
    private final String secondText;
    private final boolean isSmallIcons;

    public RideIndicationUiData(int backgroundDrawableId, int imageDrawableId, String text, IndicationType indicationType, IndicationStyle rideIndicationStyle, String secondText, boolean showSmallIcons) {
        // indicationType must be non-null or construction throws; the texts and style may be null.
        Intrinsics.checkNotNullParameter(indicationType, "indicationType");
        this.backgroundDrawableId = backgroundDrawableId;
        this.imageDrawableId = imageDrawableId;
        this.text = text;
        this.indicationType = indicationType;
        this.rideIndicationStyle = rideIndicationStyle;
        this.secondText = secondText;
        this.isSmallIcons = showSmallIcons;
    }

    public final int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public final int getImageDrawableId() {
        return imageDrawableId;
    }

    public final IndicationStyle getRideIndicationStyle() {
        return rideIndicationStyle;
    }

    public final String getSecondText() {
        return secondText;
    }

    public final String getText() {
        return text;
    }

    public final boolean isSmallIcons() {
        return isSmallIcons;
    }

    /**
     * The same reference is equal at once, and null or any other class is unequal. Otherwise the
     * field comparison below decides, and two null texts or styles count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RideIndicationUiData) {
                RideIndicationUiData rideIndicationUiData = (RideIndicationUiData) other;
                // Any single differing field makes the two unequal; the reference fields are
                // compared through Intrinsics.areEqual.
                if ((this.backgroundDrawableId != rideIndicationUiData.backgroundDrawableId) || this.imageDrawableId != rideIndicationUiData.imageDrawableId || !Intrinsics.areEqual(this.text, rideIndicationUiData.text) || !Intrinsics.areEqual(this.indicationType, rideIndicationUiData.indicationType) || !Intrinsics.areEqual(this.rideIndicationStyle, rideIndicationUiData.rideIndicationStyle) || !Intrinsics.areEqual(this.secondText, rideIndicationUiData.secondText) || this.isSmallIcons != rideIndicationUiData.isSmallIcons) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as result * 31 + fieldHash, using 0 for a null
     * reference field and 1 or 0 for the flag, and int overflow wraps. For example, background 2,
     * image 3, null texts and style, flag false and an indicationType hashing to h give (62465 +
     * h) * 29791.
     */
    public int hashCode() {
        int result;
        int hashCode = ((this.backgroundDrawableId * 31) + this.imageDrawableId) * 31;
        String text = this.text;
        int secondTextHash = 0;
        int hashCode2 = (hashCode + (text != null ? text.hashCode() : 0)) * 31;
        IndicationType indicationType = this.indicationType;
        int hashCode3 = (hashCode2 + (indicationType != null ? indicationType.hashCode() : 0)) * 31;
        IndicationStyle indicationStyle = this.rideIndicationStyle;
        int hashCode4 = (hashCode3 + (indicationStyle != null ? indicationStyle.hashCode() : 0)) * 31;
        String secondText = this.secondText;
        if (secondText != null) {
            secondTextHash = secondText.hashCode();
        }
        int hashCode5 = (hashCode4 + secondTextHash) * 31;
        boolean isSmallIcons = this.isSmallIcons;
        if (isSmallIcons) {
            result = 1;
        } else {
            result = isSmallIcons ? 1 : 0;
        }
        return hashCode5 + result;
    }

    /**
     * Lists all seven fields in declaration order and prints null for absent texts or style.
     */
    public String toString() {
        return "RideIndicationUiData(backgroundDrawableId=" + this.backgroundDrawableId + ", imageDrawableId=" + this.imageDrawableId + ", text=" + this.text + ", indicationType=" + this.indicationType + ", rideIndicationStyle=" + this.rideIndicationStyle + ", secondText=" + this.secondText + ", isSmallIcons=" + this.isSmallIcons + ")";
    }
}
