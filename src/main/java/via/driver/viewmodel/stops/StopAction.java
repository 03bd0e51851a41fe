/*
 * Describes the actions that can be triggered on a stop as value objects under one abstract type:
 * starting or ending a pickup or drop-off, a no-show, a break, or an undo. Each subtype carries
 * the task id plus the data its action needs. Each rejects a null for its required arguments at
 * construction and compares, hashes and prints by its fields. Every subtype keeps its own taskId
 * field and overrides getTaskId, and equality and hashing go through that override.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.analytics.event.EndBreakSource;
import via.driver.model.task.NoShowDetails;
import via.driver.v2.network.plan.IdentifierType;

public abstract class StopAction {
    private final String taskId;

    /**
     * The subtypes call the marker constructor below, passing null for the marker, which forwards
     * here.
     */
    private StopAction(String taskId) {
        this.taskId = taskId;
    }

    /**
     * The marker argument only distinguishes the signature; it is ignored and the call forwards to
     * the private constructor.
     */
    public /* synthetic */ StopAction(String taskId, DefaultConstructorMarker defaultConstructorMarker) {
        this(taskId);
    }

    public String getTaskId() {
        return this.taskId;
    }

    /**
     * Ending a break at a stop: the stop, where the request came from, and an optional number of
     * seconds still left.
     */
    public static final class EndBreakAction extends StopAction {
        private final String stopId;
        private final String taskId;
        private final Double durationLeftSec;
        private final EndBreakSource source;

        /**
         * taskId, stopId and source must be non-null or the checks throw; durationLeftSec may be
         * null, and equals, hashCode and toString accept that.
         */
        public EndBreakAction(String taskId, String stopId, EndBreakSource source, Double durationLeftSec) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(stopId, "stopId");
            Intrinsics.checkNotNullParameter(source, "source");
            this.taskId = taskId;
            this.stopId = stopId;
            this.source = source;
            this.durationLeftSec = durationLeftSec;
        }

        @Override
        public String getTaskId() {
            // Returns this subtype's own field, which holds the same value that was passed to the
            // base constructor.
            return this.taskId;
        }

        public final Double getDurationLeftSec() {
            return this.durationLeftSec;
        }

        public final EndBreakSource getSource() {
            return this.source;
        }

        public final String getStopId() {
            return this.stopId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Fields are compared in the order taskId, stopId, source, duration, stopping at
                // the first mismatch. Two durations of 5.0 match through Double.equals, and two
                // nulls also match.
                return (obj instanceof EndBreakAction) && Intrinsics.areEqual(getTaskId(), ((EndBreakAction) obj).getTaskId()) && Intrinsics.areEqual(this.stopId, ((EndBreakAction) obj).stopId) && Intrinsics.areEqual(this.source, ((EndBreakAction) obj).source) && Intrinsics.areEqual(this.durationLeftSec, ((EndBreakAction) obj).durationLeftSec);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            // stopId is hashed without a null guard because the constructor already rejected null.
            // With taskId "a" and stopId "b", this part is (97*31+98)*31 = 96255 before source and
            // duration are added.
            int hashCode = (((taskId != null ? taskId.hashCode() : 0) * 31) + this.stopId.hashCode()) * 31;
            EndBreakSource endBreakSource = this.source;
            int hashCode2 = (hashCode + (endBreakSource != null ? endBreakSource.hashCode() : 0)) * 31;
            Double durationLeftSec = this.durationLeftSec;
            return hashCode2 + (durationLeftSec != null ? durationLeftSec.hashCode() : 0);
        }

        public String toString() {
            // Prints every field, with durationLeftSec=null when no duration was given.
            return "EndBreakAction(taskId=" + getTaskId() + ", stopId=" + this.stopId + ", source=" + this.source + ", durationLeftSec=" + this.durationLeftSec + ")";
        }
    }

    /**
     * Starting a no-show on a task, with the identifier type and optional no-show details.
     */
    public static final class NoShowActionStart extends StopAction {
        private final IdentifierType identifierType;
        /**
         * May be null; a null value hashes as 0 and compares equal only to another null.
         */
        private NoShowDetails noShowDetails;
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * taskId and identifierType are required and throw on null; noShowDetails is not checked.
         */
        public NoShowActionStart(String taskId, IdentifierType identifierType, NoShowDetails noShowDetails) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(identifierType, "identifierType");
            this.taskId = taskId;
            this.identifierType = identifierType;
            this.noShowDetails = noShowDetails;
        }

        public final IdentifierType getIdentifierType() {
            return this.identifierType;
        }

        public final NoShowDetails getNoShowDetails() {
            return this.noShowDetails;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Equal only to another NoShowActionStart whose task id, identifier type and
                // details all match by equals, with nulls matching nulls.
                return (obj instanceof NoShowActionStart) && Intrinsics.areEqual(getTaskId(), ((NoShowActionStart) obj).getTaskId()) && Intrinsics.areEqual(this.identifierType, ((NoShowActionStart) obj).identifierType) && Intrinsics.areEqual(this.noShowDetails, ((NoShowActionStart) obj).noShowDetails);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            int hashCode = (taskId != null ? taskId.hashCode() : 0) * 31;
            IdentifierType identifierType = this.identifierType;
            int hashCode2 = (hashCode + (identifierType != null ? identifierType.hashCode() : 0)) * 31;
            NoShowDetails noShowDetails = this.noShowDetails;
            // With null details the last term adds 0, leaving (taskHash*31 + typeHash)*31.
            return hashCode2 + (noShowDetails != null ? noShowDetails.hashCode() : 0);
        }

        public String toString() {
            return "NoShowActionStart(taskId=" + getTaskId() + ", identifierType=" + this.identifierType + ", noShowDetails=" + this.noShowDetails + ")";
        }
    }

    public static final class NoShowActionEnd extends StopAction {
        private final String stopId;
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * Both ids are required; a null for either throws before the fields are set.
         */
        public NoShowActionEnd(String taskId, String stopId) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(stopId, "stopId");
            this.taskId = taskId;
            this.stopId = stopId;
        }

        public final String getStopId() {
            return this.stopId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof NoShowActionEnd) && Intrinsics.areEqual(getTaskId(), ((NoShowActionEnd) obj).getTaskId()) && Intrinsics.areEqual(this.stopId, ((NoShowActionEnd) obj).stopId);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            // taskId "a" and stopId "b" give 97*31 + 98 = 3105, while swapping them gives 98*31 +
            // 97 = 3135, so the order of the ids matters.
            return ((taskId != null ? taskId.hashCode() : 0) * 31) + this.stopId.hashCode();
        }

        public String toString() {
            return "NoShowActionEnd(taskId=" + getTaskId() + ", stopId=" + this.stopId + ")";
        }
    }

    public static final class PickupDropOffActionEnd extends StopAction {
        private final String stopId;
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * Same shape as NoShowActionEnd, with two required ids, but never equal to a
         * NoShowActionEnd, even one holding identical ids, because of the instanceof test.
         */
        public PickupDropOffActionEnd(String taskId, String stopId) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(stopId, "stopId");
            this.taskId = taskId;
            this.stopId = stopId;
        }

        public final String getStopId() {
            return this.stopId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof PickupDropOffActionEnd) && Intrinsics.areEqual(getTaskId(), ((PickupDropOffActionEnd) obj).getTaskId()) && Intrinsics.areEqual(this.stopId, ((PickupDropOffActionEnd) obj).stopId);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            return ((taskId != null ? taskId.hashCode() : 0) * 31) + this.stopId.hashCode();
        }

        public String toString() {
            return "PickupDropOffActionEnd(taskId=" + getTaskId() + ", stopId=" + this.stopId + ")";
        }
    }

    /**
     * Starting a pickup or drop-off on a task, with the identifier type and an optional payment
     * method id.
     */
    public static final class PickupDropOffActionStart extends StopAction {
        /**
         * Nullable; null hashes as 0 and equals only another null.
         */
        private final Integer chosenPaymentMethodId;
        private final IdentifierType identifierType;
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * identifierType is required; chosenPaymentMethodId is passed through unchecked and may be
         * null.
         */
        public PickupDropOffActionStart(String taskId, IdentifierType identifierType, Integer chosenPaymentMethodId) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(identifierType, "identifierType");
            this.taskId = taskId;
            this.identifierType = identifierType;
            this.chosenPaymentMethodId = chosenPaymentMethodId;
        }

        public final Integer getChosenPaymentMethodId() {
            return this.chosenPaymentMethodId;
        }

        public final IdentifierType getIdentifierType() {
            return this.identifierType;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof PickupDropOffActionStart) && Intrinsics.areEqual(getTaskId(), ((PickupDropOffActionStart) obj).getTaskId()) && Intrinsics.areEqual(this.identifierType, ((PickupDropOffActionStart) obj).identifierType) && Intrinsics.areEqual(this.chosenPaymentMethodId, ((PickupDropOffActionStart) obj).chosenPaymentMethodId);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            int hashCode = (taskId != null ? taskId.hashCode() : 0) * 31;
            IdentifierType identifierType = this.identifierType;
            int hashCode2 = (hashCode + (identifierType != null ? identifierType.hashCode() : 0)) * 31;
            Integer chosenPaymentMethodId = this.chosenPaymentMethodId;
            // Integer.hashCode is the int value itself, so taskId "a", an identifier hash h and
            // payment id 7 give (3007 + h)*31 + 7.
            return hashCode2 + (chosenPaymentMethodId != null ? chosenPaymentMethodId.hashCode() : 0);
        }

        public String toString() {
            return "PickupDropOffActionStart(taskId=" + getTaskId() + ", identifierType=" + this.identifierType + ", chosenPaymentMethodId=" + this.chosenPaymentMethodId + ")";
        }
    }

    public static final class StartBreakAction extends StopAction {
        private final String stopId;
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * Needs only the task and stop ids, unlike EndBreakAction, which also needs a source and
         * may carry the seconds left.
         */
        public StartBreakAction(String taskId, String stopId) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            Intrinsics.checkNotNullParameter(stopId, "stopId");
            this.taskId = taskId;
            this.stopId = stopId;
        }

        public final String getStopId() {
            return this.stopId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof StartBreakAction) && Intrinsics.areEqual(getTaskId(), ((StartBreakAction) obj).getTaskId()) && Intrinsics.areEqual(this.stopId, ((StartBreakAction) obj).stopId);
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            return ((taskId != null ? taskId.hashCode() : 0) * 31) + this.stopId.hashCode();
        }

        public String toString() {
            return "StartBreakAction(taskId=" + getTaskId() + ", stopId=" + this.stopId + ")";
        }
    }

    public static final class UndoAction extends StopAction {
        private final String taskId;

        @Override
        public String getTaskId() {
            return this.taskId;
        }

        /**
         * The only subtype without a stopId; its identity is the task id alone.
         */
        public UndoAction(String taskId) {
            super(taskId, null);
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            this.taskId = taskId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Two undos for the same task are equal, so a set of actions holds at most one
                // undo per task id.
                return (obj instanceof UndoAction) && Intrinsics.areEqual(getTaskId(), ((UndoAction) obj).getTaskId());
            }
            return true;
        }

        public int hashCode() {
            String taskId = getTaskId();
            // The hash is simply the task id's hash, e.g. 97 for "a".
            if (taskId != null) {
                return taskId.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "UndoAction(taskId=" + getTaskId() + ")";
        }
    }
}
