/*
 * Describes what a stop label can show, as a closed set of nested variants under one abstract
 * base. The variants differ by which of dropoff, pickup and break the stop has. Most variants hold
 * amount strings, one holds two int resource ids, and Unset holds nothing. Each data-carrying
 * variant is immutable and defines value-based equals, hashCode and toString, so labels can be
 * compared by content. Callers branch on the concrete type to decide what to render.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contains all the information needed for on what to show on stop label.
 */
public abstract class StopLabel {

    /**
     * The private constructor means only the classes nested here can extend StopLabel, so the set
     * of variants is fixed to those listed below.
     */
    private StopLabel() {
    }

    /**
     * The stop has only pickup
     */
    public static final class PickupOnly extends StopLabel {
        /**
         * The amount is stored exactly as passed and may be null; equals, hashCode and toString
         * below all handle a null value.
         */
        private final String pickupAmount;

        public PickupOnly(String pickupAmount) {
            super();
            this.pickupAmount = pickupAmount;
        }

        public final String getPickupAmount() {
            return pickupAmount;
        }

        @Override
        public boolean equals(Object obj) {
            // The identity check is a shortcut; a non-identical object must then be a PickupOnly
            // with an equal amount, and instanceof is false for null, so equals(null) returns
            // false.
            if (this != obj) {
                if (obj instanceof PickupOnly) {
                    PickupOnly pickupOnly = (PickupOnly) obj;
                    // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on
                    // the first value, so PickupOnly(null) equals PickupOnly(null).
                    if (Intrinsics.areEqual(this.pickupAmount, pickupOnly.pickupAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String pickupAmount = this.pickupAmount;
            // A null amount hashes to 0, which matches equals treating two null amounts as equal.
            return pickupAmount != null ? pickupAmount.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PickupOnly");
            sb.append("(pickupAmount=");
            // A null amount is appended as the text null, so PickupOnly("3") prints as
            // PickupOnly(pickupAmount=3) and PickupOnly(null) as PickupOnly(pickupAmount=null).
            sb.append(this.pickupAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has only dropoff
     */
    public static final class DropoffOnly extends StopLabel {
        /**
         * DropoffOnly has the same shape as PickupOnly, but the instanceof check in equals keeps
         * them apart: DropoffOnly("2") does not equal PickupOnly("2"), even though their hash
         * codes match.
         */
        private final String dropoffAmount;

        public DropoffOnly(String dropoffAmount) {
            super();
            this.dropoffAmount = dropoffAmount;
        }

        public final String getDropoffAmount() {
            return dropoffAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DropoffOnly) {
                    DropoffOnly dropoffOnly = (DropoffOnly) obj;
                    if (Intrinsics.areEqual(this.dropoffAmount, dropoffOnly.dropoffAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String dropoffAmount = this.dropoffAmount;
            return dropoffAmount != null ? dropoffAmount.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DropoffOnly");
            sb.append("(dropoffAmount=");
            sb.append(this.dropoffAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has both dropoff and pickup
     */
    public static final class DropoffPickup extends StopLabel {
        private final String dropoffAmount;
        private final String pickupAmount;

        public DropoffPickup(String dropoffAmount, String pickupAmount) {
            super();
            this.dropoffAmount = dropoffAmount;
            this.pickupAmount = pickupAmount;
        }

        public final String getDropoffAmount() {
            return dropoffAmount;
        }

        public final String getPickupAmount() {
            return pickupAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DropoffPickup) {
                    DropoffPickup dropoffPickup = (DropoffPickup) obj;
                    // Both amounts must match and their positions matter, so DropoffPickup("1",
                    // "2") does not equal DropoffPickup("2", "1").
                    if (Intrinsics.areEqual(this.dropoffAmount, dropoffPickup.dropoffAmount) && Intrinsics.areEqual(this.pickupAmount, dropoffPickup.pickupAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String dropoffAmount = this.dropoffAmount;
            int hashCode = dropoffAmount != null ? dropoffAmount.hashCode() : 0;
            String pickupAmount = this.pickupAmount;
            // The amounts are combined with the usual 31 multiplier, so the order of the two
            // fields changes the result. For dropoff "a" (hash 97) and pickup null the result is
            // 97 * 31 + 0 = 3007.
            return (hashCode * 31) + (pickupAmount != null ? pickupAmount.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DropoffPickup");
            sb.append("(dropoffAmount=");
            sb.append(this.dropoffAmount);
            sb.append(", pickupAmount=");
            sb.append(this.pickupAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has dropoff and break
     */
    public static final class DropoffBreak extends StopLabel {
        /**
         * The break carries no data of its own, so only the dropoff amount is stored and the type
         * itself conveys that a break is present.
         */
        private final String dropoffAmount;

        public DropoffBreak(String dropoffAmount) {
            super();
            this.dropoffAmount = dropoffAmount;
        }

        public final String getDropoffAmount() {
            return dropoffAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DropoffBreak) {
                    DropoffBreak dropoffBreak = (DropoffBreak) obj;
                    if (Intrinsics.areEqual(this.dropoffAmount, dropoffBreak.dropoffAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String dropoffAmount = this.dropoffAmount;
            return dropoffAmount != null ? dropoffAmount.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DropoffBreak");
            sb.append("(dropoffAmount=");
            sb.append(this.dropoffAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has break and pickup
     */
    public static final class BreakPickup extends StopLabel {
        /**
         * As with DropoffBreak, the break is implied by the type, so only the pickup amount is
         * kept and compared.
         */
        private final String pickupAmount;

        public BreakPickup(String pickupAmount) {
            super();
            this.pickupAmount = pickupAmount;
        }

        public final String getPickupAmount() {
            return pickupAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BreakPickup) {
                    BreakPickup breakPickup = (BreakPickup) obj;
                    if (Intrinsics.areEqual(this.pickupAmount, breakPickup.pickupAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String pickupAmount = this.pickupAmount;
            return pickupAmount != null ? pickupAmount.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("BreakPickup");
            sb.append("(pickupAmount=");
            sb.append(this.pickupAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has only wait or break information
     */
    public static final class WaitOrBreakOnlyLabel extends StopLabel {
        /**
         * The icon and text are held as int resource ids rather than strings. Equality compares
         * the ids numerically, with no lookup of what they resolve to.
         */
        private final int iconRes;
        private final int textRes;

        /**
         * The text id comes first and the icon id second, which is the reverse of the field
         * declaration order, so callers must pass the arguments in this order.
         */
        public WaitOrBreakOnlyLabel(int textRes, int iconRes) {
            super();
            this.textRes = textRes;
            this.iconRes = iconRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getTextRes() {
            return this.textRes;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof WaitOrBreakOnlyLabel) {
                    WaitOrBreakOnlyLabel waitOrBreakOnlyLabel = (WaitOrBreakOnlyLabel) obj;
                    // Both ids must match, so swapping the text and icon values yields an unequal
                    // label.
                    if (this.textRes == waitOrBreakOnlyLabel.textRes && this.iconRes == waitOrBreakOnlyLabel.iconRes) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, textRes 2 and iconRes 5 hash to 2 * 31 + 5 = 67. Large ids simply wrap
            // around in int arithmetic, which is harmless for hashing.
            return (this.textRes * 31) + this.iconRes;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("WaitOrBreakOnlyLabel");
            sb.append("(textRes=");
            sb.append(this.textRes);
            sb.append(", iconRes=");
            sb.append(this.iconRes);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The stop has dropoff, break and pickup
     */
    public static final class DropoffBreakPickupLabel extends StopLabel {
        /**
         * The fields are the same as in DropoffPickup, but the two classes never compare equal
         * because each equals method checks its own type.
         */
        private final String dropoffAmount;
        private final String pickupAmount;

        public DropoffBreakPickupLabel(String dropoffAmount, String pickupAmount) {
            super();
            this.dropoffAmount = dropoffAmount;
            this.pickupAmount = pickupAmount;
        }

        public final String getDropoffAmount() {
            return dropoffAmount;
        }

        public final String getPickupAmount() {
            return pickupAmount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DropoffBreakPickupLabel) {
                    DropoffBreakPickupLabel dropoffBreakPickupLabel = (DropoffBreakPickupLabel) obj;
                    // Equality needs both the dropoff and pickup amounts to match in position,
                    // each compared with null-safe equality.
                    if (Intrinsics.areEqual(this.dropoffAmount, dropoffBreakPickupLabel.dropoffAmount) && Intrinsics.areEqual(this.pickupAmount, dropoffBreakPickupLabel.pickupAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String dropoffAmount = this.dropoffAmount;
            int hashCode = dropoffAmount != null ? dropoffAmount.hashCode() : 0;
            String pickupAmount = this.pickupAmount;
            // The hash has the same shape as DropoffPickup's, so equal amounts give equal hashes
            // across the two types; equals still separates them.
            return (hashCode * 31) + (pickupAmount != null ? pickupAmount.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DropoffBreakPickupLabel");
            sb.append("(dropoffAmount=");
            sb.append(this.dropoffAmount);
            sb.append(", pickupAmount=");
            sb.append(this.pickupAmount);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Label without any information
     */
    public static final class Unset extends StopLabel {
        /**
         * Unset is shared through this single instance. Because it does not override equals or
         * hashCode, it is compared by identity, which works only because no other instance is
         * created.
         */
        public static final Unset instance = new Unset();

        /**
         * The private constructor means instance is the only Unset that can exist.
         */
        private Unset() {
            super();
        }
    }

}
