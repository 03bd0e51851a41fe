/*
 * Immutable value that holds one payment request: unique id, product code, price, and pickup and
 * dropoff addresses. Equality compares all five fields, using Double.compare for the price.
 * hashCode folds the same five fields in the same order, so equal instances get equal hashes.
 */
package via.driver.v2.payment;

import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class TelexisPaymentRequestData extends BaseModel {
    private final String dropoffAddress;

    private final String pickupAddress;
    private final double price;
    private final String productCode;
    private final String uniqueId;

    public TelexisPaymentRequestData(String uniqueId, String productCode, double price, String pickupAddress, String dropoffAddress) {
        this.uniqueId = uniqueId;
        this.productCode = productCode;
        this.price = price;
        this.pickupAddress = pickupAddress;
        this.dropoffAddress = dropoffAddress;
    }

    public final String getDropoffAddress() {
        return this.dropoffAddress;
    }

    public final String getPickupAddress() {
        return this.pickupAddress;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final String getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TelexisPaymentRequestData)) {
            return false;
        }
        TelexisPaymentRequestData telexisPaymentRequestData = (TelexisPaymentRequestData) other;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches Double.hashCode.
        return Intrinsics.areEqual(this.uniqueId, telexisPaymentRequestData.uniqueId) && Intrinsics.areEqual(this.productCode, telexisPaymentRequestData.productCode) && Double.compare(this.price, telexisPaymentRequestData.price) == 0 && Intrinsics.areEqual(this.pickupAddress, telexisPaymentRequestData.pickupAddress) && Intrinsics.areEqual(this.dropoffAddress, telexisPaymentRequestData.dropoffAddress);
    }

    @Override
    public int hashCode() {
        String uniqueId = this.uniqueId;
        // result stays 0 when dropoffAddress is null, so a null address adds nothing to the hash.
        int result = 0;
        // The fields fold in the order uniqueId, productCode, price, pickupAddress,
        // dropoffAddress, with a multiply by 31 before each next field is added; a null string
        // counts as 0. Example: all strings null and price 0.0 give a hash of 0.
        int hashCode = (uniqueId != null ? uniqueId.hashCode() : 0) * 31;
        String productCode = this.productCode;
        int hashCode2 = (((hashCode + (productCode != null ? productCode.hashCode() : 0)) * 31) + Double.hashCode(this.price)) * 31;
        String pickupAddress = this.pickupAddress;
        int hashCode3 = (hashCode2 + (pickupAddress != null ? pickupAddress.hashCode() : 0)) * 31;
        String dropoffAddress = this.dropoffAddress;
        if (dropoffAddress != null) {
            result = dropoffAddress.hashCode();
        }
        return hashCode3 + result;
    }

    @Override
    public String toString() {
        // The price is printed by plain double concatenation, for example 12.5.
        return "TelexisPaymentRequestData(uniqueId=" + this.uniqueId + ", productCode=" + this.productCode + ", price=" + this.price + ", pickupAddress=" + this.pickupAddress + ", dropoffAddress=" + this.dropoffAddress + ")";
    }
}
