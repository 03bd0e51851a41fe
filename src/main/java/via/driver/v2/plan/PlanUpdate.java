/*
 * Carries one plan update of either kind, stops with tasks or stopless tasks. Each subclass passes
 * its matching UpdateType to the base constructor and keeps its own planId. Both are Serializable,
 * so serializing one also needs its list and that list's elements to be serializable. Equality and
 * hashing read the current field values, and StopsUpdateData's stops and source can be replaced
 * through setters, so an instance should not be changed while it sits in a hash-based set or map.
 */
package via.driver.v2.plan;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.v2.analytics.StopListsKt;
import via.driver.v2.analytics.TaskListsKt;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;

public abstract class PlanUpdate implements Serializable {

    /**
     * Update holding stop points and where they came from; planId is not checked and may be null.
     */
    public static final class StopsUpdateData extends PlanUpdate {
        private StopSource source;
        private List<StopPointData> stops;
        private final String planId;

        public StopsUpdateData(List<StopPointData> stops, StopSource source, String planId) {
            super(UpdateType.STOPS_WITH_TASKS, planId, null);
            Intrinsics.checkNotNullParameter(stops, "stops");
            Intrinsics.checkNotNullParameter(source, "source");
            this.stops = stops;
            this.source = source;
            this.planId = planId;
        }

        /**
         * The result comes entirely from StopListsKt.hasActiveDropoffs applied to the list held at
         * call time, so it reflects any earlier setStops call.
         */
        public final boolean hasValidStops() {
            return StopListsKt.hasActiveDropoffs(this.stops);
        }

        public String getPlanId() {
            return this.planId;
        }

        public final StopSource getSource() {
            return this.source;
        }

        public final List<StopPointData> getStops() {
            return this.stops;
        }

        /**
         * Both setters reject null by throwing, which keeps stops and source non-null as the
         * constructor requires.
         */
        public final void setSource(StopSource stopSource) {
            Intrinsics.checkNotNullParameter(stopSource, "<set-?>");
            this.source = stopSource;
        }

        public final void setStops(List<StopPointData> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.stops = list;
        }

        /**
         * Compares stops with the list's own equals, so two lists with equal elements in the same
         * order match. Source and planId must also match, and two null planIds count as equal.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof StopsUpdateData) {
                StopsUpdateData stopsUpdateData = (StopsUpdateData) other;
                if (Intrinsics.areEqual(this.stops, stopsUpdateData.stops) && Intrinsics.areEqual(this.source, stopsUpdateData.source) && Intrinsics.areEqual(getPlanId(), stopsUpdateData.getPlanId())) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return ((((this.stops != null ? this.stops.hashCode() : 0) * 31) + (this.source != null ? this.source.hashCode() : 0)) * 31) + (getPlanId() != null ? getPlanId().hashCode() : 0);
        }

        public String toString() {
            return "StopsUpdateData(stops=" + this.stops + ", source=" + this.source + ", planId=" + getPlanId() + ")";
        }
    }

    /**
     * Update holding rider tasks without stops, plus a shift flag; only tasks is checked for null.
     */
    public static final class StoplessTasksUpdateData extends PlanUpdate {
        private final boolean isOnShift;
        private final String planId;
        private List<RiderTaskData> tasks;

        public StoplessTasksUpdateData(List<RiderTaskData> tasks, boolean isOnShift, String planId) {
            super(UpdateType.STOPLESS_TASKS, planId, null);
            Intrinsics.checkNotNullParameter(tasks, "tasks");
            this.tasks = tasks;
            this.isOnShift = isOnShift;
            this.planId = planId;
        }

        /**
         * Delegates to TaskListsKt.hasActiveDropoffs on the current task list.
         */
        public final boolean hasValidTasks() {
            return TaskListsKt.hasActiveDropoffs(this.tasks);
        }

        public String getPlanId() {
            return this.planId;
        }

        public final List<RiderTaskData> getTasks() {
            return this.tasks;
        }

        public final boolean isOnShift() {
            return this.isOnShift;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof StoplessTasksUpdateData) {
                StoplessTasksUpdateData stoplessTasksUpdateData = (StoplessTasksUpdateData) other;
                if (Intrinsics.areEqual(this.tasks, stoplessTasksUpdateData.tasks) && this.isOnShift == stoplessTasksUpdateData.isOnShift && Intrinsics.areEqual(getPlanId(), stoplessTasksUpdateData.getPlanId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Example: an empty task list hashes to 1 under the List contract, so with isOnShift true
         * and a null planId the result is (1 * 31 + 1) * 31 + 0 = 992.
         */
        public int hashCode() {
            int i = 0;
            int result = (this.tasks != null ? this.tasks.hashCode() : 0) * 31;
            if (this.isOnShift) {
                i = 1;
            }
            return ((result + i) * 31) + (getPlanId() != null ? getPlanId().hashCode() : 0);
        }

        public String toString() {
            return "StopsLessTasksUpdateData(tasks=" + this.tasks + ", isOnShift=" + this.isOnShift + ", planId=" + getPlanId() + ")";
        }
    }

    private PlanUpdate(UpdateType type, String planId) {
    }

    public /* synthetic */ PlanUpdate(UpdateType type, String planId, DefaultConstructorMarker marker) {
        this(type, planId);
    }
}
