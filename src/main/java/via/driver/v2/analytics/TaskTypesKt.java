/*
 * Classifies a stop point for analytics events as pickup, dropoff, both, break or terminal. Two
 * overloads accept a stop point's data form and its UI form. Rider tasks decide first, then break
 * tasks, and a stop with neither is TERMINAL. For rider tasks, each list is scanned for any pickup
 * and any non-pickup, and the two flags are mapped to a task type.
 */
package via.driver.v2.analytics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import via.driver.analytics.event.ImHereBaseEvent;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopTaskUiData;

public final class TaskTypesKt {
    public static final ImHereBaseEvent.TaskType getAnalyticsTaskType(StopPointData stopPointData) {
        // A stop with both rider and break tasks is classified by its rider tasks alone.
        if (!stopPointData.getRiderTasks().isEmpty()) {
            return resolveTaskTypeFromTasks(stopPointData.getRiderTasks());
        }
        if (!stopPointData.getBreakTasks().isEmpty()) {
            return ImHereBaseEvent.TaskType.BREAK_TASK;
        }
        return ImHereBaseEvent.TaskType.TERMINAL;
    }

    public static final ImHereBaseEvent.TaskType getAnalyticsTaskType(StopPointUiData stopPointUiData) {
        if (!stopPointUiData.getRiderTasks().isEmpty()) {
            return resolveTaskTypeFromDropoffs(stopPointUiData.getRiderTasks());
        }
        if (!stopPointUiData.getBreakTasks().isEmpty()) {
            return ImHereBaseEvent.TaskType.BREAK_TASK;
        }
        return ImHereBaseEvent.TaskType.TERMINAL;
    }

    /**
     * Pickup only gives PICKUP, dropoff only gives DROPOFF, and both give PICKUP_AND_DROPOFF.
     * Neither flag also gives PICKUP, though callers pass non-empty lists, so at least one flag is
     * always set.
     */
    private static final ImHereBaseEvent.TaskType resolveTaskType(boolean hasPickup, boolean hasDropoff) {
        if (hasPickup && !hasDropoff) {
            return ImHereBaseEvent.TaskType.PICKUP;
        }
        if (!hasPickup && hasDropoff) {
            return ImHereBaseEvent.TaskType.DROPOFF;
        }
        if (!hasPickup || !hasDropoff) {
            return ImHereBaseEvent.TaskType.PICKUP;
        }
        return ImHereBaseEvent.TaskType.PICKUP_AND_DROPOFF;
    }

    private static final ImHereBaseEvent.TaskType resolveTaskTypeFromTasks(List<RiderTaskData> list) {
        boolean hasPickup;
        boolean hasDropoff;
        Collection collection = list;
        // Each scan stops at its first match, so a list like [pickup, dropoff] sets both flags
        // after checking one element per scan.
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    hasPickup = false;
                    break;
                } else if (((RiderTaskData) it.next()).isPickup()) {
                    hasPickup = true;
                    break;
                }
            }
        } else {
            hasPickup = false;
        }
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    hasDropoff = false;
                    break;
                } else if (!((RiderTaskData) it2.next()).isPickup()) {
                    hasDropoff = true;
                    break;
                }
            }
        } else {
            hasDropoff = false;
        }
        return resolveTaskType(hasPickup, hasDropoff);
    }

    private static final ImHereBaseEvent.TaskType resolveTaskTypeFromDropoffs(List<StopTaskUiData.RiderTaskUiData> list) {
        boolean hasPickup;
        boolean hasDropoff;
        Collection collection = list;
        // Same two-scan logic as for RiderTaskData, applied to the UI task type.
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    hasPickup = false;
                    break;
                } else if (((StopTaskUiData.RiderTaskUiData) it.next()).isPickup()) {
                    hasPickup = true;
                    break;
                }
            }
        } else {
            hasPickup = false;
        }
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    hasDropoff = false;
                    break;
                } else if (!((StopTaskUiData.RiderTaskUiData) it2.next()).isPickup()) {
                    hasDropoff = true;
                    break;
                }
            }
        } else {
            hasDropoff = false;
        }
        return resolveTaskType(hasPickup, hasDropoff);
    }
}
