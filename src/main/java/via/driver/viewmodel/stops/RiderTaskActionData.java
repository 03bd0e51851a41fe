/*
 * Resolves the rider name and the payment methods for a rider task action, reading attached
 * payment UI data first, then the task, then a fallback. findChosenPaymentMethod and
 * hasMultiplePaymentMethods build on that resolved list. copy and its masked helper produce new
 * instances with chosen fields replaced. equals and hashCode look only at the four stored fields,
 * not at resolved values.
 */
package via.driver.viewmodel.stops;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.model.BaseModel;
import via.driver.v2.network.plan.IdentifierType;
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData;

/**
 * Data for acting on a rider task. Rider and payment details come from _paymentUiData when it is
 * set, then from taskData, then from a fallback. Of the four constructor arguments, only
 * identifierType goes through Intrinsics.checkNotNullParameter.
 */
public final class RiderTaskActionData extends BaseModel {
    /**
     * May be null. The name falls back to its title, and the methods to its list, only when no
     * payment UI data is attached.
     */
    private final RiderTaskUiData taskData;
    private final IdentifierType identifierType;
    /**
     * Null means no method is chosen, and findChosenPaymentMethod then returns null without
     * matching any id.
     */
    private final Integer _chosenPaymentMethodId;
    /**
     * When non-null, this decides the rider name and the method list, overriding the task
     * entirely.
     */
    private final PaymentUiData _paymentUiData;

    /**
     * Scans the resolved method list in order and returns the first method whose id equals the
     * chosen id. It returns null when nothing is chosen, the list is empty or no id matches.
     * Example: ids 3, 7, 7 with chosen id 7 return the first 7.
     */
    public final PaymentData findChosenPaymentMethod() {
        Iterable<PaymentData> methods = this.getAvailablePaymentMethods();
        Iterator<PaymentData> iterator = methods.iterator();

        Object found;
        while(true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                PaymentData method = (PaymentData)candidate;
                int methodId = method.getId();
                Integer chosenId = this._chosenPaymentMethodId;
                boolean matches;
                if (chosenId != null && methodId == chosenId) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (!matches) {
                    continue;
                }

                found = candidate;
                break;
            }

            // Reached only once the iterator is exhausted without a match.
            found = null;
            break;
        }

        return (PaymentData)found;
    }

    public final Integer getChosenPaymentMethodId() {
        return this._chosenPaymentMethodId;
    }

    public final boolean hasMultiplePaymentMethods() {
        // Counts only the list that wins resolution: payment UI data with one method and a task
        // with three give false.
        return this.getAvailablePaymentMethods().size() > 1;
    }

    public final boolean hasRiderName() {
        CharSequence riderName = (CharSequence)this.getRiderName();
        boolean notEmpty;
        // Only length is checked, so a name made of spaces counts as present, while null or empty
        // does not.
        if (riderName != null && riderName.length() > 0) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }

        return notEmpty == true;
    }

    public final PaymentUiData getPaymentUiData() {
        return this._paymentUiData;
    }

    public final String getDropoffAddress() {
        PaymentUiData paymentUiData = this._paymentUiData;
        String rideId;
        if (paymentUiData != null) {
            rideId = paymentUiData.getRideId();
        } else {
            RiderTaskUiData task = this.taskData;
            if (task != null) {
                rideId = task.getRideId();
            } else {
                rideId = null;
            }
        }

        return rideId;
    }

    public final RiderTaskUiData getTaskData() {
        return this.taskData;
    }

    /**
     * True whenever payment UI data is attached, even if its method list is empty.
     */
    public final boolean hasPaymentUiData() {
        boolean present;
        if (this._paymentUiData != null) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    /**
     * Source order: the payment UI data first, then the task, then CollectionsKt.emptyList(). A set _paymentUiData
     * always wins, even when the task lists other methods.
     */
    public final List<PaymentData> getAvailablePaymentMethods() {
        PaymentUiData paymentUiData = this._paymentUiData;
        List methods;
        if (paymentUiData != null) {
            methods = paymentUiData.getAvailablePaymentMethods();
        } else {
            RiderTaskUiData task = this.taskData;
            if (task != null) {
                methods = task.getAvailablePaymentMethods();
            } else {
                methods = CollectionsKt.emptyList();
            }
        }

        return methods;
    }

    public final IdentifierType getIdentifierType() {
        return this.identifierType;
    }

    /**
     * Example: with payment UI data attached, its riderName is returned even if the task has a
     * different title. With neither source, this is null.
     */
    public final String getRiderName() {
        PaymentUiData paymentUiData = this._paymentUiData;
        String riderName;
        if (paymentUiData != null) {
            riderName = paymentUiData.getRiderName();
        } else {
            RiderTaskUiData task = this.taskData;
            if (task != null) {
                riderName = task.getTitle();
            } else {
                riderName = null;
            }
        }

        return riderName;
    }

    /**
     * taskData, the chosen id and the payment UI data may be null. All four are stored as given,
     * without copying.
     */
    public RiderTaskActionData(RiderTaskUiData taskData, IdentifierType identifierType, Integer chosenPaymentMethodId, PaymentUiData paymentUiData) {
        super();
        Intrinsics.checkNotNullParameter(identifierType, "identifierType");
        this.taskData = taskData;
        this.identifierType = identifierType;
        this._chosenPaymentMethodId = chosenPaymentMethodId;
        this._paymentUiData = paymentUiData;
    }

    // Bits 4 and 8 of mask replace the last two arguments with null.
    public RiderTaskActionData(RiderTaskUiData taskData, IdentifierType identifierType, Integer chosenPaymentMethodId, PaymentUiData paymentUiData, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 have no effect here, so taskData and identifierType always pass through.
        // Example: mask 12 keeps only the task and the identifier type.
        this(taskData, identifierType,
                (mask & 4) != 0 ? null : chosenPaymentMethodId,
                (mask & 8) != 0 ? null : paymentUiData);
    }

    // Each set bit of mask takes the matching value from source instead of the argument.
    public static RiderTaskActionData copyWithFallback$default(RiderTaskActionData source, RiderTaskUiData taskData, IdentifierType identifierType, Integer chosenPaymentMethodId, PaymentUiData paymentUiData, int mask, Object unused) {
        // Example: mask 3 keeps the source's task and identifier type while using the passed
        // chosen id and payment UI data. Mask 0 uses all four arguments. The last parameter is
        // ignored.
        if ((mask & 1) != 0) {
            taskData = source.taskData;
        }

        if ((mask & 2) != 0) {
            identifierType = source.identifierType;
        }

        if ((mask & 4) != 0) {
            chosenPaymentMethodId = source._chosenPaymentMethodId;
        }

        if ((mask & 8) != 0) {
            paymentUiData = source._paymentUiData;
        }

        // Going through copy applies its null check even to an identifier type taken from the
        // source.
        return source.copy(taskData, identifierType, chosenPaymentMethodId, paymentUiData);
    }

    public final RiderTaskActionData copy(RiderTaskUiData taskData, IdentifierType identifierType, Integer chosenPaymentMethodId, PaymentUiData paymentUiData) {
        // copy can also be called directly, so identifierType goes through Intrinsics.checkNotNullParameter here as well as
        // in the constructor.
        Intrinsics.checkNotNullParameter(identifierType, "identifierType");
        return new RiderTaskActionData(taskData, identifierType, chosenPaymentMethodId, paymentUiData);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RiderTaskActionData) {
                RiderTaskActionData data = (RiderTaskActionData)other;
                // Stored fields are compared, not resolved values. Two instances showing the same
                // name and methods through equal payment UI data still differ if their tasks
                // differ.
                if (Intrinsics.areEqual(this.taskData, data.taskData) && Intrinsics.areEqual(this.identifierType, data.identifierType) && Intrinsics.areEqual(this._chosenPaymentMethodId, data._chosenPaymentMethodId) && Intrinsics.areEqual(this._paymentUiData, data._paymentUiData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        RiderTaskUiData task = this.taskData;
        int paymentHash = 0;
        int result;
        if (task != null) {
            result = task.hashCode();
        } else {
            result = 0;
        }

        // Combines the four fields in the order equals uses, each added and then multiplied by 31,
        // with null adding 0.
        result *= 31;
        IdentifierType type = this.identifierType;
        int fieldHash;
        if (type != null) {
            fieldHash = type.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Integer chosenId = this._chosenPaymentMethodId;
        if (chosenId != null) {
            fieldHash = chosenId.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        PaymentUiData paymentUiData = this._paymentUiData;
        if (paymentUiData != null) {
            paymentHash = paymentUiData.hashCode();
        }

        return result + paymentHash;
    }

    public String toString() {
        // Prints the private fields under their getter names, without the leading underscore.
        return "RiderTaskActionData(taskData=" + this.taskData + ", identifierType=" + this.identifierType + ", chosenPaymentMethodId=" + this._chosenPaymentMethodId + ", paymentUiData=" + this._paymentUiData + ")";
    }
}
