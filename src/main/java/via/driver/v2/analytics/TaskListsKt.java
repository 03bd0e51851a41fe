/*
 * Pure functions over rider, break and wait task lists. Filters select Ready tasks, active pickups
 * and pending or current dropoffs. Earliest-time helpers build on those filters to choose a
 * booking window, or a single time, for display as a ScheduledForDataWindow. The update helpers
 * return new lists in which entries with a matching id are replaced, so the caller's list is left
 * unchanged. Two helpers read city timeliness config from ViaDriverApp, so their result depends on
 * that global state as well as on the input.
 */
package via.driver.v2.analytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import via.driver.general.ViaDriverApp;
import via.driver.viewmodel.TaskUiExtensionsKt;
import via.driver.v2.network.plan.BookingWindow;
import via.driver.viewmodel.stops.BreakTaskData;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.ScheduledForDataWindow;
import via.driver.viewmodel.stops.StopTask;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.viewmodel.stops.WaitTaskData;

public final class TaskListsKt {
    /**
     * Keeps tasks whose status is Ready, in input order. Any other status is dropped, and an empty
     * input gives an empty list.
     */
    public static final List<RiderTaskData> getActiveTasks(List<RiderTaskData> list) {
        ArrayList<RiderTaskData> activeTasks = new ArrayList<>();
        for (RiderTaskData riderTaskData : list) {
            if (riderTaskData.getTaskStatus() instanceof StopTask.TaskStatus2.Ready) {
                activeTasks.add(riderTaskData);
            }
        }
        return activeTasks;
    }

    /**
     * Keeps tasks that are not pickups and report pending or current, in input order.
     */
    public static final List<StopTaskUiData.RiderTaskUiData> getAllActiveOrPendingDropoffs(List<StopTaskUiData.RiderTaskUiData> list) {
        ArrayList<StopTaskUiData.RiderTaskUiData> dropoffs = new ArrayList<>();
        for (StopTaskUiData.RiderTaskUiData riderTaskUiData : list) {
            if (riderTaskUiData.isPendingOrCurrent() && !riderTaskUiData.isPickup()) {
                dropoffs.add(riderTaskUiData);
            }
        }
        return dropoffs;
    }

    /**
     * Selection is left entirely to TaskUiExtensionsKt.isActivePickup.
     */
    public static final List<RiderTaskData> getAllActivePickups(List<RiderTaskData> list) {
        ArrayList<RiderTaskData> pickups = new ArrayList<>();
        for (RiderTaskData riderTaskData : list) {
            if (TaskUiExtensionsKt.isActivePickup(riderTaskData)) {
                pickups.add(riderTaskData);
            }
        }
        return pickups;
    }

    /**
     * Only Ready tasks with a booking window that has a start time are considered. The result is
     * the window with the smallest start, or null when none qualify.
     */
    public static final BookingWindow getEarliestBookingWindow(List<RiderTaskData> list) {
        ArrayList<BookingWindow> bookingWindows = new ArrayList<>();
        for (RiderTaskData riderTaskData : getActiveTasks(list)) {
            BookingWindow bookingWindow = riderTaskData.getBookingWindow();
            if (bookingWindow != null) {
                bookingWindows.add(bookingWindow);
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Object bookingWindow : bookingWindows) {
            if (((BookingWindow) bookingWindow).getStartTs() != null) {
                arrayList.add(bookingWindow);
            }
        }
        Iterator it = arrayList.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        // A single candidate is returned without any comparison.
        if (!it.hasNext()) {
            return (BookingWindow) next;
        }
        Long firstStartTs = ((BookingWindow) next).getStartTs();
        // Cannot fail, because the filter above dropped windows without a start time.
        Intrinsics.checkNotNull(firstStartTs);
        long longValue = firstStartTs.longValue();
        do {
            Object candidate = it.next();
            Long candidateStartTs = ((BookingWindow) candidate).getStartTs();
            Intrinsics.checkNotNull(candidateStartTs);
            long candidateValue = candidateStartTs.longValue();
            // The strict comparison keeps the earlier window on ties: starts 300, 100, 100 give
            // the second window.
            if (longValue > candidateValue) {
                next = candidate;
                longValue = candidateValue;
            }
        } while (it.hasNext());
        return (BookingWindow) next;
    }

    /**
     * Returns the earliest single time among the chosen tasks, leaving the window's end unset.
     * Config picks the task set: all Ready tasks when dropoff times are shown, otherwise only
     * active pickups. Config also picks which part of each booking window is used.
     */
    public static final ScheduledForDataWindow getEarliestScheduledForTimeAsPart(List<RiderTaskData> list) {
        List<RiderTaskData> tasks;
        Collection<Long> times;
        boolean showScheduledTimeForDropoff = ViaDriverApp.getConfigManager().getCityConfig().features.timeliness.getShowScheduledTimeForDropoff();
        if (showScheduledTimeForDropoff) {
            tasks = getActiveTasks(list);
        } else if (!showScheduledTimeForDropoff) {
            tasks = getAllActivePickups(list);
        } else {
            // Unreachable for a boolean; it only closes the branch chain.
            throw new NoWhenBranchMatchedException();
        }
        switch (ViaDriverApp.getConfigManager().getCityConfig().features.timeliness.getBookingWindowPart()) {
            case START:
                times = new ArrayList<>();
                for (RiderTaskData riderTaskData : tasks) {
                    BookingWindow bookingWindow = riderTaskData.getBookingWindow();
                    Long startTs = null;
                    if (bookingWindow != null) {
                        startTs = bookingWindow.getStartTs();
                    }
                    if (startTs != null) {
                        times.add(startTs);
                    }
                }
                break;
            case MIDDLE:
                times = new ArrayList<>();
                for (RiderTaskData riderTaskData : tasks) {
                    BookingWindow bookingWindow = riderTaskData.getBookingWindow();
                    Long middle = null;
                    if (bookingWindow != null) {
                        // A window with start 100 and end 201 gives 151, because 150.5 is rounded
                        // to the nearest long with halves going up.
                        middle = getMiddle(bookingWindow);
                    }
                    if (middle != null) {
                        times.add(middle);
                    }
                }
                break;
            case END:
                times = new ArrayList<>();
                for (RiderTaskData riderTaskData : tasks) {
                    BookingWindow bookingWindow = riderTaskData.getBookingWindow();
                    Long endTs = null;
                    if (bookingWindow != null) {
                        endTs = bookingWindow.getEndTs();
                    }
                    if (endTs != null) {
                        times.add(endTs);
                    }
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Tasks without a usable time were skipped, so if none remain this is null and the window
        // carries no time.
        Long earliest = CollectionsKt.minOrNull(times);
        return new ScheduledForDataWindow(earliest, null, 2, null);
    }

    public static final ScheduledForDataWindow getEarliestScheduledForTimeAsRange(List<RiderTaskData> list) {
        // Uses the earliest Ready window by start time, then collapses short windows as
        // toScheduledTimeRange does.
        return toScheduledTimeRange(getEarliestBookingWindow(list));
    }

    public static final Long getMiddle(BookingWindow bookingWindow) {
        // When one bound is missing, the other is returned unchanged; otherwise the average is
        // taken in double arithmetic and rounded.
        if (bookingWindow.getStartTs() == null && bookingWindow.getEndTs() == null) {
            return null;
        }
        if (bookingWindow.getStartTs() == null) {
            return bookingWindow.getEndTs();
        }
        if (bookingWindow.getEndTs() == null) {
            return bookingWindow.getStartTs();
        }
        return Long.valueOf(MathKt.roundToLong(((double) bookingWindow.getStartTs().longValue() + bookingWindow.getEndTs().longValue()) / 2.0d));
    }

    /**
     * A null window gives a ScheduledForDataWindow built with every argument left at its default.
     * A window with a missing bound is passed through as it is.
     */
    public static final ScheduledForDataWindow toScheduledTimeRange(BookingWindow bookingWindow) {
        if (bookingWindow == null) {
            return new ScheduledForDataWindow(null, null, 3, null);
        }
        if (bookingWindow.getStartTs() == null || bookingWindow.getEndTs() == null) {
            return new ScheduledForDataWindow(bookingWindow.getStartTs(), bookingWindow.getEndTs());
        }
        long longValue = bookingWindow.getEndTs().longValue() - bookingWindow.getStartTs().longValue();
        // Windows shorter than two minutes are shown as a single time
        if (longValue < TimeUnit.MINUTES.toSeconds(2)) {
            return new ScheduledForDataWindow(bookingWindow.getStartTs(), null, 2, null);
        }
        return new ScheduledForDataWindow(bookingWindow.getStartTs(), bookingWindow.getEndTs());
    }

    public static final boolean hasActiveDropoffs(List<RiderTaskData> list) {
        if (!(list instanceof Collection) || !list.isEmpty()) {
            for (RiderTaskData riderTaskData : list) {
                // Counts only non-pickup tasks whose status equals the Ready instance and that
                // also report active. The first such task returns true, and an empty list gives
                // false.
                if (((riderTaskData.isPickup() || !Intrinsics.areEqual(riderTaskData.getTaskStatus(), StopTask.TaskStatus2.Ready.INSTANCE)) ? 0 : 1) != 0 && riderTaskData.isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Status is ignored here; every non-pickup task counts toward the two.
     */
    public static final boolean hasAtLeastTwoDropoffTasks(List<RiderTaskData> list) {
        ArrayList<RiderTaskData> dropoffTasks = new ArrayList<>();
        for (RiderTaskData riderTaskData : list) {
            if (!riderTaskData.isPickup()) {
                dropoffTasks.add(riderTaskData);
            }
        }
        if (dropoffTasks.size() < 2) {
            return false;
        }
        return true;
    }

    public static final boolean hasPendingOrActiveTasks(List<RiderTaskData> list) {
        if (!(list instanceof Collection) || !list.isEmpty()) {
            for (RiderTaskData riderTaskData : list) {
                // A task counts here when it reports itself undoable.
                if (riderTaskData.isUndoable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a same-size list in the same order. Every entry whose id equals the given task's id
     * is replaced, duplicates included, and the given task is not added if no id matches.
     */
    public static final List<BreakTaskData> updateBreakTask(List<BreakTaskData> list, BreakTaskData breakTaskData) {
        ArrayList<BreakTaskData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (BreakTaskData existingTask : list) {
            if (Intrinsics.areEqual(existingTask.getId(), breakTaskData.getId())) {
                existingTask = breakTaskData;
            }
            arrayList.add(existingTask);
        }
        return arrayList;
    }

    public static final List<RiderTaskData> updateRiderTask(List<RiderTaskData> list, RiderTaskData riderTaskData) {
        ArrayList<RiderTaskData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (RiderTaskData existingTask : list) {
            if (Intrinsics.areEqual(existingTask.getId(), riderTaskData.getId())) {
                existingTask = riderTaskData;
            }
            arrayList.add(existingTask);
        }
        return arrayList;
    }

    /**
     * Each entry is replaced by the first task in tasksToUpdate with the same id. Updates whose id
     * is absent from the list are dropped, not appended, and the cost grows with the product of
     * the two list sizes.
     */
    public static final List<RiderTaskData> updateRiderTasks(List<RiderTaskData> list, List<RiderTaskData> tasksToUpdate) {
        ArrayList<RiderTaskData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (RiderTaskData riderTaskData : list) {
            Iterator<RiderTaskData> it = tasksToUpdate.iterator();
            RiderTaskData updatedTask;
            while (true) {
                if (!it.hasNext()) {
                    updatedTask = null;
                    break;
                }
                RiderTaskData next = it.next();
                if (Intrinsics.areEqual(riderTaskData.getId(), next.getId())) {
                    updatedTask = next;
                    break;
                }
            }
            if (updatedTask != null) {
                riderTaskData = updatedTask;
            }
            arrayList.add(riderTaskData);
        }
        return arrayList;
    }

    public static final List<WaitTaskData> updateWaitTaskStatus(List<WaitTaskData> list, String taskId, StopTask.TaskStatus2 newStatus) {
        ArrayList<WaitTaskData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (WaitTaskData waitTaskData : list) {
            if (Intrinsics.areEqual(waitTaskData.getId(), taskId)) {
                // Data-class copy that sets only the status, so every other field is carried over
                // from the existing task.
                waitTaskData = WaitTaskData.copy$default(waitTaskData, null, null, newStatus, null, 0.0d, 0.0d, null, null, 251, null);
            }
            arrayList.add(waitTaskData);
        }
        return arrayList;
    }
}
