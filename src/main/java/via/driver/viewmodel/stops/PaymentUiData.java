/*
 * Gathers identifiers, a rider name, addresses, an optional product code and the payment methods
 * on offer for one payment. When attached to a RiderTaskActionData, it takes priority over that
 * object's task for the rider name and the method list. The list is kept as the caller gave it.
 * All seven fields take part in equality, hashing and printing.
 */
package via.driver.viewmodel.stops;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import via.driver.model.BaseModel;

/**
 * UI data class for rider payment information
 *
 * @property paymentUuid Payment UUID
 * @property riderName Name of the rider
 * @property rideId Ride ID for this task
 * @property pickupAddress Pickup address for the ride
 * @property dropoffAddress Dropoff address for this task
 * @property productCode Optional product code
 * @property availablePaymentMethods List of available payment methods and their amounts
 */
public final class PaymentUiData extends BaseModel {
    private final String paymentUuid;
    /**
     * RiderTaskActionData.getRiderName returns this ahead of the task title. An empty name here
     * makes hasRiderName false even when the task has a title.
     */
    private final String riderName;
    private final String rideId;
    private final String pickupAddress;
    private final String dropoffAddress;
    private final String productCode;
    /**
     * RiderTaskActionData uses this list whole whenever this object is attached. An empty list
     * here leaves that object with no methods, and hasMultiplePaymentMethods counts only these
     * entries.
     */
    private final List<PaymentData> availablePaymentMethods;

    public final String getDropoffAddress() {
        return this.dropoffAddress;
    }

    public final String getPaymentUuid() {
        return this.paymentUuid;
    }

    public final String getPickupAddress() {
        return this.pickupAddress;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final String getRideId() {
        return this.rideId;
    }

    public final List<PaymentData> getAvailablePaymentMethods() {
        return this.availablePaymentMethods;
    }

    public final String getRiderName() {
        return this.riderName;
    }

    /**
     * paymentUuid, riderName, dropoffAddress and availablePaymentMethods go through Intrinsics.checkNotNullParameter. rideId,
     * pickupAddress and productCode may be null.
     */
    public PaymentUiData(String paymentUuid, String riderName, String rideId, String pickupAddress, String dropoffAddress, String productCode, List<PaymentData> availablePaymentMethods) {
        super();
        // These four are checked in this order, so the first null among them is the one reported.
        Intrinsics.checkNotNullParameter(paymentUuid, "paymentUuid");
        Intrinsics.checkNotNullParameter(riderName, "riderName");
        Intrinsics.checkNotNullParameter(dropoffAddress, "dropoffAddress");
        Intrinsics.checkNotNullParameter(availablePaymentMethods, "availablePaymentMethods");
        this.paymentUuid = paymentUuid;
        this.riderName = riderName;
        this.rideId = rideId;
        this.pickupAddress = pickupAddress;
        this.dropoffAddress = dropoffAddress;
        this.productCode = productCode;
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentUiData) {
                PaymentUiData data = (PaymentUiData)other;
                // Optional fields match when both are null. The method lists compare element by
                // element through PaymentData.equals, which checks all eight of its fields.
                if (Intrinsics.areEqual(this.paymentUuid, data.paymentUuid) && Intrinsics.areEqual(this.riderName, data.riderName) && Intrinsics.areEqual(this.rideId, data.rideId) && Intrinsics.areEqual(this.pickupAddress, data.pickupAddress) && Intrinsics.areEqual(this.dropoffAddress, data.dropoffAddress) && Intrinsics.areEqual(this.productCode, data.productCode) && Intrinsics.areEqual(this.availablePaymentMethods, data.availablePaymentMethods)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String uuid = this.paymentUuid;
        int methodsHash = 0;
        int result;
        if (uuid != null) {
            result = uuid.hashCode();
        } else {
            result = 0;
        }

        // Each field's hash is added and the total multiplied by 31, in declaration order. A null
        // optional field adds 0 but still takes its multiplication, so a field's position shapes
        // the result.
        result *= 31;
        String value = this.riderName;
        int fieldHash;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.rideId;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.pickupAddress;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.dropoffAddress;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.productCode;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        List<PaymentData> methods = this.availablePaymentMethods;
        if (methods != null) {
            methodsHash = methods.hashCode();
        }

        return result + methodsHash;
    }

    public String toString() {
        // The method list prints through each PaymentData's own toString, so this string grows
        // with the number of methods.
        return "PaymentUiData(paymentUuid=" + this.paymentUuid + ", riderName=" + this.riderName + ", rideId=" + this.rideId + ", pickupAddress=" + this.pickupAddress + ", dropoffAddress=" + this.dropoffAddress + ", productCode=" + this.productCode + ", availablePaymentMethods=" + this.availablePaymentMethods + ")";
    }
}
