/*
 * Helpers over stop-point and stop-task lists. One helper keeps only the rider-task entries of a
 * UI task list. Another asks whether any stop holds an active dropoff by handing each stop's rider
 * tasks to TaskListsKt.hasActiveDropoffs. A third checks whether a stop id belongs to the final
 * stop in the list.
 */
package via.driver.v2.analytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.viewmodel.stops.StopTaskUiData;

public final class StopListsKt {
    /**
     * Returns a new list holding the elements that are RiderTaskUiData instances, in input order.
     * A null list gives null, and an empty list gives an empty list.
     */
    public static final List<StopTaskUiData.RiderTaskUiData> filterDropoffs(List<? extends StopTaskUiData> list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            if (next instanceof StopTaskUiData.RiderTaskUiData) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static final boolean hasActiveDropoffs(List<StopPointData> list) {
        // A List is always a Collection, so this only skips the loop for an empty list, which
        // gives false.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            for (StopPointData stopPointData : list) {
                if (TaskListsKt.hasActiveDropoffs(stopPointData.getRiderTasks())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isLastStopPoint(List<StopPointData> list, String stopId) {
        // CollectionsKt.last throws on an empty list, and areEqual compares null-safely, so a null
        // stopId matches only a null last id.
        return Intrinsics.areEqual(CollectionsKt.last(list).getId(), stopId);
    }
}
