/*
 * Models two arrival events, a stop being arrived at and being finished, as nested subclasses of
 * one abstract type. Each event carries a required id and an auto flag, and compares, hashes and
 * prints by those two values.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ArrivalEvent {
    private ArrivalEvent() {
    }

    public /* synthetic */ ArrivalEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Arrived extends ArrivalEvent {
        private final String arrivalId;
        private final boolean isAuto;

        public Arrived(String id, boolean isAuto) {
            super(null);
            // The id check runs right after super(null); a null id throws here, so no Arrived ever
            // holds a null id.
            Intrinsics.checkNotNullParameter(id, "id");
            this.arrivalId = id;
            this.isAuto = isAuto;
        }

        public final String getArrivalId() {
            return this.arrivalId;
        }

        /**
         * Defaulting constructor: when bit 2 of the mask is set, the isAuto argument is ignored
         * and false is used, so mask 2 gives Arrived(id, false); the marker is unused.
         */
        public /* synthetic */ Arrived(String id, boolean isAuto, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(id, (i & 2) != 0 ? false : isAuto);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Arrived) && Intrinsics.areEqual(this.arrivalId, ((Arrived) obj).arrivalId) && this.isAuto == ((Arrived) obj).isAuto;
            }
            return true;
        }

        public int hashCode() {
            String arrivalId = this.arrivalId;
            // The hash is the id's hash times 31, plus 1 when auto and 0 otherwise: id "a" (hash
            // 97) with isAuto true gives 97*31+1 = 3008.
            int hashCode = (arrivalId != null ? arrivalId.hashCode() : 0) * 31;
            boolean isAuto = this.isAuto;
            return hashCode + (isAuto ? 1 : isAuto ? 1 : 0);
        }

        public String toString() {
            return "Arrived(id=" + this.arrivalId + ", isAuto=" + this.isAuto + ")";
        }
    }

    public static final class Finished extends ArrivalEvent {
        private final String finishId;
        private final boolean isAuto;

        public Finished(String id, boolean isAuto) {
            super(null);
            Intrinsics.checkNotNullParameter(id, "id");
            this.finishId = id;
            this.isAuto = isAuto;
        }

        public final String getFinishId() {
            return this.finishId;
        }

        public final boolean isAuto() {
            return this.isAuto;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Finished) && Intrinsics.areEqual(this.finishId, ((Finished) obj).finishId) && this.isAuto == ((Finished) obj).isAuto;
            }
            return true;
        }

        public int hashCode() {
            String finishId = this.finishId;
            int hashCode = (finishId != null ? finishId.hashCode() : 0) * 31;
            boolean isAuto = this.isAuto;
            // Uses the same scheme as Arrived, so an Arrived and a Finished with equal id and flag
            // hash alike but stay unequal because of the instanceof test.
            return hashCode + (isAuto ? 1 : isAuto ? 1 : 0);
        }

        public String toString() {
            return "Finished(id=" + this.finishId + ", isAuto=" + this.isAuto + ")";
        }
    }
}
