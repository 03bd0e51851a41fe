/*
 * Holds one rider's pickup or dropoff task at a stop as a value object: the constructor stores
 * every field, getters expose them, and only the two dropoff address fields can change afterwards,
 * through their setters. The four identity values (id, stop point, status, known-to-user flag) go
 * both to StopTask's constructor and to this class's own fields, and the getters here read the
 * local copies. copy and copy$default build new instances with selected fields replaced, while
 * equals, hashCode and toString cover all twenty-four fields in the same order. toUiData turns the
 * task into a UI row for its stop.
 */
package via.driver.viewmodel.stops;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.model.task.NoShowDetails;
import via.driver.v2.network.plan.ActionDetails;
import via.driver.v2.network.plan.BookingWindow;
import via.driver.v2.network.plan.CapacityType;
import via.driver.v2.network.plan.IdentifierType;
import via.driver.v2.network.plan.TaskNotes;

public final class RiderTaskData extends StopTask {
    private final String id;
    private final String stopPointId;
    private final StopTask.TaskStatus2 taskStatus;
    private final boolean isKnownToUser;
    /**
     * Plain int with no range check anywhere here; the mask constructor never replaces it with a
     * default.
     */
    private final int numberOfPassengers;
    private final String riderName;
    private final boolean isPickup;
    private final String qrCode;
    private final NoShowDetails noShowDetails;
    private final String rideId;
    private final BookingWindow bookingWindow;
    private final TaskNotes taskNotes;
    /**
     * Not final, unlike the other fields: setDropoffAddress and setDropoffSubAddress replace these
     * after construction, and since both feed equals and hashCode, changing them changes those
     * results for the same object.
     */
    private String dropoffAddress;
    private String dropoffSubAddress;
    private final String riderExternalId;
    private final List<CapacityType> capacityTypes;
    /**
     * currentPaymentData and availablePaymentMethods are stored independently; nothing here checks
     * that the current one appears in the list.
     */
    private final PaymentData currentPaymentData;
    private final List<PaymentData> availablePaymentMethods;
    private final IdentifierType identifierType;
    private final ActionDetails actionDetails;
    /**
     * Boxed, so null is a possible value distinct from every id; the mask constructor defaults it
     * to null, and equals compares it by value through Intrinsics.areEqual.
     */
    private final Integer chosenPaymentMethodId;
    private final List<String> subServices;
    private final boolean riderWasPickedUp;
    private final List<String> requestTags;

    /**
     * Stores every argument as given, with no null checks and no copying: the lists are kept by
     * reference, so later changes to a caller's list show through the getters and affect equals
     * and hashCode.
     */
    public RiderTaskData(String id, String stopPointId, StopTask.TaskStatus2 taskStatus, boolean isKnownToUser, int numberOfPassengers, String riderName, boolean isPickup, String qrCode, NoShowDetails noShowDetails, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String dropoffAddress, String dropoffSubAddress, String riderExternalId, List<CapacityType> capacityTypes, PaymentData currentPaymentData, List<PaymentData> availablePaymentMethods, IdentifierType identifierType, ActionDetails actionDetails, Integer chosenPaymentMethodId, List<String> subServices, boolean riderWasPickedUp, List<String> requestTags) {
        super(id, stopPointId, taskStatus, isKnownToUser);

        this.id = id;
        this.stopPointId = stopPointId;
        this.taskStatus = taskStatus;
        this.isKnownToUser = isKnownToUser;
        this.numberOfPassengers = numberOfPassengers;
        this.riderName = riderName;
        this.isPickup = isPickup;
        this.qrCode = qrCode;
        this.noShowDetails = noShowDetails;
        this.rideId = rideId;
        this.bookingWindow = bookingWindow;
        this.taskNotes = taskNotes;
        this.dropoffAddress = dropoffAddress;
        this.dropoffSubAddress = dropoffSubAddress;
        this.riderExternalId = riderExternalId;
        this.capacityTypes = capacityTypes;
        this.currentPaymentData = currentPaymentData;
        this.availablePaymentMethods = availablePaymentMethods;
        this.identifierType = identifierType;
        this.actionDetails = actionDetails;
        this.chosenPaymentMethodId = chosenPaymentMethodId;
        this.subServices = subServices;
        this.riderWasPickedUp = riderWasPickedUp;
        this.requestTags = requestTags;
    }

    /**
     * Reads this class's own field; equals, hashCode and toString all go through this getter for
     * the flag.
     */
    public boolean isKnownToUser() {
        return this.isKnownToUser;
    }

    /**
     * Defaulting constructor: each set bit in mask replaces one optional argument with its
     * default, where bit 1 << i stands for the argument at zero-based position i. Only bits 7 to
     * 23 are read, so the first seven arguments are always taken as passed; every optional object
     * defaults to null and riderWasPickedUp to false. Example: mask 128 | 4096 = 4224 nulls qrCode
     * and dropoffAddress and keeps the rest.
     */
    public RiderTaskData(String id, String stopPointId, StopTask.TaskStatus2 taskStatus, boolean isKnownToUser, int numberOfPassengers, String riderName, boolean isPickup, String qrCode, NoShowDetails noShowDetails, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String dropoffAddress, String dropoffSubAddress, String riderExternalId, List capacityTypes, PaymentData currentPaymentData, List availablePaymentMethods, IdentifierType identifierType, ActionDetails actionDetails, Integer chosenPaymentMethodId, List subServices, boolean riderWasPickedUp, List requestTags, int mask, DefaultConstructorMarker marker) {
        this(id, stopPointId, taskStatus, isKnownToUser, numberOfPassengers, riderName, isPickup, (mask & 128) != 0 ? null : qrCode, (mask & 256) != 0 ? null : noShowDetails, (mask & 512) != 0 ? null : rideId, (mask & 1024) != 0 ? null : bookingWindow, (mask & 2048) != 0 ? null : taskNotes, (mask & 4096) != 0 ? null : dropoffAddress, (mask & 8192) != 0 ? null : dropoffSubAddress, (mask & 16384) != 0 ? null : riderExternalId, (mask & 32768) != 0 ? null : capacityTypes, (mask & 65536) != 0 ? null : currentPaymentData, (mask & 131072) != 0 ? null : availablePaymentMethods, (mask & 262144) != 0 ? null : identifierType, (mask & 524288) != 0 ? null : actionDetails, (mask & 1048576) != 0 ? null : chosenPaymentMethodId, (mask & 2097152) != 0 ? null : subServices, (mask & 4194304) != 0 ? false : riderWasPickedUp, (mask & 8388608) != 0 ? null : requestTags);
    }

    public final boolean isPickup() {
        return this.isPickup;
    }

    /**
     * Mutates this instance in place rather than producing a copy, so every holder of the
     * reference sees the new address.
     */
    public final void setDropoffAddress(String dropoffAddress) {
        this.dropoffAddress = dropoffAddress;
    }

    public final void setDropoffSubAddress(String dropoffSubAddress) {
        this.dropoffSubAddress = dropoffSubAddress;
    }

    /**
     * Returns this class's own copy of the status, the same value that was passed to StopTask.
     */
    @Override
    public StopTask.TaskStatus2 getTaskStatus() {
        return this.taskStatus;
    }

    public final ActionDetails getActionDetails() {
        return this.actionDetails;
    }

    public final List<PaymentData> getAvailablePaymentMethods() {
        return this.availablePaymentMethods;
    }

    public final BookingWindow getBookingWindow() {
        return this.bookingWindow;
    }

    public final List<CapacityType> getCapacityTypes() {
        return this.capacityTypes;
    }

    public final Integer getChosenPaymentMethodId() {
        return this.chosenPaymentMethodId;
    }

    public final PaymentData getCurrentPaymentData() {
        return this.currentPaymentData;
    }

    public final String getDropoffAddress() {
        return this.dropoffAddress;
    }

    public final String getDropoffSubAddress() {
        return this.dropoffSubAddress;
    }

    public String getId() {
        return this.id;
    }

    public final IdentifierType getIdentifierType() {
        return this.identifierType;
    }

    public final NoShowDetails getNoShowDetails() {
        return this.noShowDetails;
    }

    public final int getNumberOfPassengers() {
        return this.numberOfPassengers;
    }

    public final String getQrCode() {
        return this.qrCode;
    }

    public final List<String> getRequestTags() {
        return this.requestTags;
    }

    public final String getRideId() {
        return this.rideId;
    }

    public final String getRiderExternalId() {
        return this.riderExternalId;
    }

    public final String getRiderName() {
        return this.riderName;
    }

    /**
     * Comes out false when the object is built through the mask constructor with bit 4194304 set.
     */
    public final boolean getRiderWasPickedUp() {
        return this.riderWasPickedUp;
    }

    public String getStopPointId() {
        return this.stopPointId;
    }

    public final List<String> getSubServices() {
        return this.subServices;
    }

    public final TaskNotes getTaskNotes() {
        return this.taskNotes;
    }

    /**
     * A set bit 1 << i in mask keeps riderTaskData's current value for the argument at position i,
     * a clear bit takes the argument passed, so a set bit means the opposite of what it means in
     * the mask constructor. All 24 bits are read, 1 through 8388608. Example: mask 12288 (4096 |
     * 8192) keeps both dropoff address fields and takes every other field from the arguments. The
     * four base fields are read through the getters, the rest straight from the fields.
     */
    public static /* synthetic */ RiderTaskData copy$default(RiderTaskData riderTaskData, String id, String stopPointId, TaskStatus2 taskStatus, boolean isKnownToUser, int numberOfPassengers, String riderName, boolean isPickup, String qrCode, NoShowDetails noShowDetails, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String dropoffAddress, String dropoffSubAddress, String riderExternalId, List capacityTypes, PaymentData currentPaymentData, List availablePaymentMethods, IdentifierType identifierType, ActionDetails actionDetails, Integer chosenPaymentMethodId, List subServices, boolean riderWasPickedUp, List requestTags, int mask, Object obj) {
        return riderTaskData.copy((mask & 1) != 0 ? riderTaskData.getId() : id, (mask & 2) != 0 ? riderTaskData.getStopPointId() : stopPointId, (mask & 4) != 0 ? riderTaskData.getTaskStatus() : taskStatus, (mask & 8) != 0 ? riderTaskData.isKnownToUser() : isKnownToUser, (mask & 16) != 0 ? riderTaskData.numberOfPassengers : numberOfPassengers, (mask & 32) != 0 ? riderTaskData.riderName : riderName, (mask & 64) != 0 ? riderTaskData.isPickup : isPickup, (mask & 128) != 0 ? riderTaskData.qrCode : qrCode, (mask & 256) != 0 ? riderTaskData.noShowDetails : noShowDetails, (mask & 512) != 0 ? riderTaskData.rideId : rideId, (mask & 1024) != 0 ? riderTaskData.bookingWindow : bookingWindow, (mask & 2048) != 0 ? riderTaskData.taskNotes : taskNotes, (mask & 4096) != 0 ? riderTaskData.dropoffAddress : dropoffAddress, (mask & 8192) != 0 ? riderTaskData.dropoffSubAddress : dropoffSubAddress, (mask & 16384) != 0 ? riderTaskData.riderExternalId : riderExternalId, (mask & 32768) != 0 ? riderTaskData.capacityTypes : capacityTypes, (mask & 65536) != 0 ? riderTaskData.currentPaymentData : currentPaymentData, (mask & 131072) != 0 ? riderTaskData.availablePaymentMethods : availablePaymentMethods, (mask & 262144) != 0 ? riderTaskData.identifierType : identifierType, (mask & 524288) != 0 ? riderTaskData.actionDetails : actionDetails, (mask & 1048576) != 0 ? riderTaskData.chosenPaymentMethodId : chosenPaymentMethodId, (mask & 2097152) != 0 ? riderTaskData.subServices : subServices, (mask & 4194304) != 0 ? riderTaskData.riderWasPickedUp : riderWasPickedUp, (mask & 8388608) != 0 ? riderTaskData.requestTags : requestTags);
    }

    /**
     * Builds a new instance from the arguments alone, so nothing is taken from this one; the lists
     * and other objects are shared with the caller rather than duplicated, and no null checks run
     * here, unlike WaitTaskData.copy.
     */
    public final RiderTaskData copy(String id, String stopPointId, StopTask.TaskStatus2 taskStatus, boolean isKnownToUser, int numberOfPassengers, String riderName, boolean isPickup, String qrCode, NoShowDetails noShowDetails, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String dropoffAddress, String dropoffSubAddress, String riderExternalId, List<CapacityType> capacityTypes, PaymentData currentPaymentData, List<PaymentData> availablePaymentMethods, IdentifierType identifierType, ActionDetails actionDetails, Integer chosenPaymentMethodId, List<String> subServices, boolean riderWasPickedUp, List<String> requestTags) {
        return new RiderTaskData(id, stopPointId, taskStatus, isKnownToUser, numberOfPassengers, riderName, isPickup, qrCode, noShowDetails, rideId, bookingWindow, taskNotes, dropoffAddress, dropoffSubAddress, riderExternalId, capacityTypes, currentPaymentData, availablePaymentMethods, identifierType, actionDetails, chosenPaymentMethodId, subServices, riderWasPickedUp, requestTags);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the object must be a RiderTaskData, and
        // since the class is final that means exactly this type.
        if (this != obj) {
            if (obj instanceof RiderTaskData) {
                RiderTaskData riderTaskData = (RiderTaskData) obj;
                // Compares all 24 fields: Intrinsics.areEqual treats two nulls as equal and
                // otherwise calls equals, so lists match element by element in order, while the
                // int and the booleans are compared with ==. Any single difference, including in
                // the mutable dropoff addresses, makes the result false.
                return Intrinsics.areEqual(getId(), riderTaskData.getId()) && Intrinsics.areEqual(getStopPointId(), riderTaskData.getStopPointId()) && Intrinsics.areEqual(getTaskStatus(), riderTaskData.getTaskStatus()) && isKnownToUser() == riderTaskData.isKnownToUser() && this.numberOfPassengers == riderTaskData.numberOfPassengers && Intrinsics.areEqual(this.riderName, riderTaskData.riderName) && this.isPickup == riderTaskData.isPickup && Intrinsics.areEqual(this.qrCode, riderTaskData.qrCode) && Intrinsics.areEqual(this.noShowDetails, riderTaskData.noShowDetails) && Intrinsics.areEqual(this.rideId, riderTaskData.rideId) && Intrinsics.areEqual(this.bookingWindow, riderTaskData.bookingWindow) && Intrinsics.areEqual(this.taskNotes, riderTaskData.taskNotes) && Intrinsics.areEqual(this.dropoffAddress, riderTaskData.dropoffAddress) && Intrinsics.areEqual(this.dropoffSubAddress, riderTaskData.dropoffSubAddress) && Intrinsics.areEqual(this.riderExternalId, riderTaskData.riderExternalId) && Intrinsics.areEqual(this.capacityTypes, riderTaskData.capacityTypes) && Intrinsics.areEqual(this.currentPaymentData, riderTaskData.currentPaymentData) && Intrinsics.areEqual(this.availablePaymentMethods, riderTaskData.availablePaymentMethods) && Intrinsics.areEqual(this.identifierType, riderTaskData.identifierType) && Intrinsics.areEqual(this.actionDetails, riderTaskData.actionDetails) && Intrinsics.areEqual(this.chosenPaymentMethodId, riderTaskData.chosenPaymentMethodId) && Intrinsics.areEqual(this.subServices, riderTaskData.subServices) && this.riderWasPickedUp == riderTaskData.riderWasPickedUp && Intrinsics.areEqual(this.requestTags, riderTaskData.requestTags);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields into a multiply-by-31 polynomial in the same order equals compares
        // them, so equal objects give equal hashes; nulls add 0, booleans add 1 or 0, and int
        // overflow simply wraps. Example: id "a" (hash 97) and a null stopPointId give hashCode2 =
        // (97 * 31 + 0) * 31 = 93217.
        int hashCode = getId() != null ? getId().hashCode() : 0;
        int hashCode2 = ((hashCode * 31) + (getStopPointId() != null ? getStopPointId().hashCode() : 0)) * 31;
        int hashCode3 = getTaskStatus() != null ? getTaskStatus().hashCode() : 0;
        boolean knownToUser = isKnownToUser();
        // Each step adds the next field and then multiplies by 31 before the following field is
        // added, so the trailing * 31 here belongs to riderName's term.
        int prefix = (((((hashCode2 + hashCode3) * 31) + (knownToUser ? 1 : 0)) * 31) + this.numberOfPassengers) * 31;
        hashCode = this.riderName != null ? this.riderName.hashCode() : 0;
        int result = (((prefix + hashCode) * 31) + (this.isPickup ? 1 : 0)) * 31;
        String str = this.qrCode;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        NoShowDetails noShowDetails = this.noShowDetails;
        result = (result + (noShowDetails != null ? noShowDetails.hashCode() : 0)) * 31;
        str = this.rideId;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        BookingWindow bookingWindow = this.bookingWindow;
        result = (result + (bookingWindow != null ? bookingWindow.hashCode() : 0)) * 31;
        TaskNotes taskNotes = this.taskNotes;
        result = (result + (taskNotes != null ? taskNotes.hashCode() : 0)) * 31;
        str = this.dropoffAddress;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.dropoffSubAddress;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.riderExternalId;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        List<CapacityType> list = this.capacityTypes;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        PaymentData paymentData = this.currentPaymentData;
        result = (result + (paymentData != null ? paymentData.hashCode() : 0)) * 31;
        List<PaymentData> availablePaymentMethods = this.availablePaymentMethods;
        result = (result + (availablePaymentMethods != null ? availablePaymentMethods.hashCode() : 0)) * 31;
        IdentifierType identifierType = this.identifierType;
        result = (result + (identifierType != null ? identifierType.hashCode() : 0)) * 31;
        ActionDetails actionDetails = this.actionDetails;
        result = (result + (actionDetails != null ? actionDetails.hashCode() : 0)) * 31;
        Integer chosenPaymentMethodId = this.chosenPaymentMethodId;
        result = (result + (chosenPaymentMethodId != null ? chosenPaymentMethodId.hashCode() : 0)) * 31;
        List<String> subServices = this.subServices;
        result = (result + (subServices != null ? subServices.hashCode() : 0)) * 31;
        boolean pickedUp = this.riderWasPickedUp;
        result = (result + (pickedUp ? 1 : 0)) * 31;
        List<String> requestTags = this.requestTags;
        // The last field, requestTags, is added without a final * 31, which ends the polynomial.
        return result + (requestTags != null ? requestTags.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value, with nulls shown as null and
        // lists through their own toString.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("RiderTaskData(id=");
        sb2.append(getId());
        sb2.append(", stopPointId=");
        sb2.append(getStopPointId());
        sb2.append(", taskStatus=");
        sb2.append(getTaskStatus());
        sb2.append(", isKnownToUser=");
        sb2.append(isKnownToUser());
        sb2.append(", numberOfPassengers=");
        sb2.append(this.numberOfPassengers);
        sb2.append(", riderName=");
        sb2.append(this.riderName);
        sb2.append(", isPickup=");
        sb2.append(this.isPickup);
        sb2.append(", qrCode=");
        sb2.append(this.qrCode);
        sb2.append(", noShowDetails=");
        sb2.append(this.noShowDetails);
        sb2.append(", rideId=");
        sb2.append(this.rideId);
        sb2.append(", bookingWindow=");
        sb2.append(this.bookingWindow);
        sb2.append(", taskNotes=");
        sb2.append(this.taskNotes);
        sb2.append(", dropoffAddress=");
        sb2.append(this.dropoffAddress);
        sb2.append(", dropoffSubAddress=");
        sb2.append(this.dropoffSubAddress);
        sb2.append(", riderExternalId=");
        sb2.append(this.riderExternalId);
        sb2.append(", capacityTypes=");
        sb2.append(this.capacityTypes);
        sb2.append(", currentPaymentData=");
        sb2.append(this.currentPaymentData);
        sb2.append(", availablePaymentMethods=");
        sb2.append(this.availablePaymentMethods);
        sb2.append(", identifierType=");
        sb2.append(this.identifierType);
        sb2.append(", actionDetails=");
        sb2.append(this.actionDetails);
        sb2.append(", chosenPaymentMethodId=");
        sb2.append(this.chosenPaymentMethodId);
        sb2.append(", subServices=");
        sb2.append(this.subServices);
        sb2.append(", riderWasPickedUp=");
        sb2.append(this.riderWasPickedUp);
        sb2.append(", requestTags=");
        sb2.append(this.requestTags);
        sb2.append(")");
        return sb2.toString();
    }

    /**
     * This task as a row of its stop's task list (as StopPointViewModel shows it): a pickup can be
     * marked a no-show once the driver is at the stop; isNextStop marks the plan's current stop.
     */
    public StopTaskUiData.RiderTaskUiData toUiData(StopPointData stop, boolean isNextStop) {
        // stop must not be null, since its methods are called directly. The fifth argument is true
        // only when this is a pickup and the stop is arrived or pending, so dropoffs never get it.
        // The address and description come from the stop, not from this task's dropoff fields, and
        // the other flags, the nulls, the empty list and the empty string are the same on every
        // call, so only isPickup, the stop's state, its address and description, and isNextStop
        // change the result.
        return via.driver.viewmodel.TaskUiExtensionsKt.toRiderTaskUiData(this, true, false, false, false, isPickup && stop.isArrivedOrPending(),
                true, isNextStop, stop.getAddress(), stop.getDescription(), null, null, java.util.Collections.emptyList(), false, "");
    }
}
