/*
 * Immutable bundle of a rider task action and its payment data, the two inputs carried together
 * for a confirmation about cancelling a walk-on ride. Both must be non-null at construction, and
 * both take part in equals, hashCode and toString.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShowCancelWalkOnRideConfirmationData {

    @NotNull
    private final PaymentData paymentData;

    @NotNull
    private final RiderTaskActionData riderTaskActionData;

    public ShowCancelWalkOnRideConfirmationData(@NotNull RiderTaskActionData riderTaskActionData, @NotNull PaymentData paymentData) {
        // Both checks run before any field is set, so a null argument throws and no half-built
        // instance can exist.
        Intrinsics.checkNotNullParameter(riderTaskActionData, "riderTaskActionData");
        Intrinsics.checkNotNullParameter(paymentData, "paymentData");
        this.riderTaskActionData = riderTaskActionData;
        this.paymentData = paymentData;
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ShowCancelWalkOnRideConfirmationData) {
                ShowCancelWalkOnRideConfirmationData showCancelWalkOnRideConfirmationData = (ShowCancelWalkOnRideConfirmationData) obj;
                return Intrinsics.areEqual((Object) this.riderTaskActionData, (Object) showCancelWalkOnRideConfirmationData.riderTaskActionData) && Intrinsics.areEqual((Object) this.paymentData, (Object) showCancelWalkOnRideConfirmationData.paymentData);
            }
            return false;
        }
        return true;
    }

    @NotNull
    public final PaymentData getPaymentData() {
        return this.paymentData;
    }

    @NotNull
    public final RiderTaskActionData getRiderTaskActionData() {
        return this.riderTaskActionData;
    }

    public int hashCode() {
        // Dereferences both fields directly, relying on the constructor checks. Equality and
        // hashing depend on RiderTaskActionData and PaymentData implementing equals and hashCode
        // consistently.
        return (this.riderTaskActionData.hashCode() * 31) + this.paymentData.hashCode();
    }

    @NotNull
    public String toString() {
        return "ShowCancelWalkOnRideConfirmationData(riderTaskActionData=" + this.riderTaskActionData + ", paymentData=" + this.paymentData + ')';
    }
}
