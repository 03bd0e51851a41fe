/*
 * Extension helpers over rider task data for the stop screen. They pick the id used for search
 * matching and decide when task notes count as important or should auto-open. They also convert a
 * RiderTaskData into a RiderTaskUiData, choosing icons, hints and selectors by pickup or dropoff
 * and by passenger count. The $default variant supplies defaults for the optional flags and
 * labels.
 */
package via.driver.viewmodel;

import android.text.TextUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import via.driver.general.config.CityFeatureToggles;
import via.driver.util.ui.CapacityTypeUiData;
import via.driver.v2.network.plan.TaskNotes;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopTask;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

public final class TaskUiExtensionsKt {
    public static final String getIdForSearching(RiderTaskData riderTaskData, boolean searchByRider) {
        Intrinsics.checkNotNullParameter(riderTaskData, "$this$getIdForSearching");
        // When searching by rider, the external id wins if non-null, else the QR code. Otherwise
        // the ride id is used. For example, a rider with no external id is matched by QR code.
        return searchByRider ? riderTaskData.getRiderExternalId() != null ? riderTaskData.getRiderExternalId() : riderTaskData.getQrCode() : riderTaskData.getRideId();
    }

    public static final boolean hasImportantTaskInfo(StopTaskUiData.RiderTaskUiData riderTaskUiData) {
        Intrinsics.checkNotNullParameter(riderTaskUiData, "$this$hasImportantTaskInfo");
        TaskNotes taskNotes = riderTaskUiData.getTaskNotes();
        // Null notes give false. Emergency phone or rider notes always count, pickup notes only
        // for pickups and dropoff notes only for dropoffs, so a dropoff with only pickup notes
        // returns false. TextUtils.isEmpty treats null and empty alike.
        return taskNotes != null && (!TextUtils.isEmpty(taskNotes.getEmergencyPhone()) || !TextUtils.isEmpty(taskNotes.getRiderNotes()) || (riderTaskUiData.isPickup() && !TextUtils.isEmpty(taskNotes.getPickupNotes())) || (!riderTaskUiData.isPickup() && !TextUtils.isEmpty(taskNotes.getDropoffNotes())));
    }

    public static final boolean isActivePickup(RiderTaskData riderTaskData) {
        Intrinsics.checkNotNullParameter(riderTaskData, "$this$isActivePickup");
        // True only for a pickup whose status equals the Ready singleton.
        return riderTaskData.isPickup() && Intrinsics.areEqual(riderTaskData.getTaskStatus(), StopTask.TaskStatus2.Ready.INSTANCE);
    }

    public static final boolean shouldShowTaskInfoForDropoff(StopTaskUiData.RiderTaskUiData riderTaskUiData) {
        Intrinsics.checkNotNullParameter(riderTaskUiData, "$this$shouldShowTaskInfoForDropoff");
        // Needs both a dropoff task and the city toggle enabled.
        return !riderTaskUiData.isPickup() && CityFeatureToggles.shouldAutoOpenRiderNotesForDropoff();
    }

    public static final boolean shouldShowTaskInfoForPickup(StopTaskUiData.RiderTaskUiData riderTaskUiData) {
        Intrinsics.checkNotNullParameter(riderTaskUiData, "$this$shouldShowTaskInfoForPickup");
        // Needs both a pickup task and the city toggle enabled.
        return riderTaskUiData.isPickup() && CityFeatureToggles.shouldAutoOpenRiderNotesForPickup();
    }

    public static final StopTaskUiData.RiderTaskUiData toRiderTaskUiData(RiderTaskData riderTaskData, boolean selected, boolean expanded, boolean enabled, boolean checked, boolean showCapacity, boolean showPayment, boolean showIcon, String address, String subAddress, String secondaryLabel, String label, List<? extends CapacityTypeUiData> capacityTypes, boolean highlighted, String iconUrl) {
        Intrinsics.checkNotNullParameter(riderTaskData, "$this$toRiderTaskUiData");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        // The unknown flag inverts isKnownToUser. More than one passenger selects the group icon
        // (2 gives group, 1 single), and any positive count sets the passenger flag. Pickup versus
        // dropoff picks the hint string, small icon and selector drawable.
        return new StopTaskUiData.RiderTaskUiData(riderTaskData.getId(), riderTaskData.getStopPointId(), !riderTaskData.isKnownToUser(), riderTaskData.getNumberOfPassengers() > 1 ? R.drawable.ic_task_icon_group : R.drawable.ic_task_icon, selected, riderTaskData.getTaskStatus(), riderTaskData.isPickup() ? R.string.stop_point_task_hint_pickup : R.string.stop_point_task_hint_dropoff, riderTaskData.isPickup() ? R.drawable.ic_task_pickup_small : R.drawable.ic_task_dropoff_small, riderTaskData.getRiderName(), riderTaskData.isPickup() ? R.drawable.selector_task_pickup : R.drawable.selector_task_dropoff, highlighted, riderTaskData.getRiderExternalId(), riderTaskData.getQrCode(), riderTaskData.getNumberOfPassengers() > 0, riderTaskData.isPickup(), riderTaskData.getNumberOfPassengers(), expanded, enabled, checked, riderTaskData.getRideId(), riderTaskData.getBookingWindow(), riderTaskData.getTaskNotes(), address, subAddress, riderTaskData.getDropoffAddress(), riderTaskData.getDropoffSubAddress(), capacityTypes, showCapacity, riderTaskData.getCurrentPaymentData(), riderTaskData.getAvailablePaymentMethods(), showPayment, riderTaskData.getRiderWasPickedUp(), label, secondaryLabel, iconUrl, showIcon, false, 0, 16, null);
    }

    // Applies the default value of every argument whose bit is set in mask.
    public static StopTaskUiData.RiderTaskUiData toRiderTaskUiData$default(RiderTaskData riderTaskData, boolean selected, boolean expanded, boolean enabled, boolean checked, boolean showCapacity, boolean showPayment, boolean showIcon, String address, String subAddress, String secondaryLabel, String label, List capacityTypes, boolean highlighted, String iconUrl, int mask, Object marker) {
        // Bits 1 to 64 default the seven flags to false. Address and subAddress have no defaults.
        // Bits 512, 1024 and 2048 null the labels and capacity types, 4096 clears highlighted, and
        // 8192 gives iconUrl an empty string that passes the non-null check.
        return toRiderTaskUiData(riderTaskData, (mask & 1) != 0 ? false : selected, (mask & 2) != 0 ? false : expanded, (mask & 4) != 0 ? false : enabled, (mask & 8) != 0 ? false : checked, (mask & 16) != 0 ? false : showCapacity, (mask & 32) != 0 ? false : showPayment, (mask & 64) != 0 ? false : showIcon, address, subAddress, (mask & 512) != 0 ? null : secondaryLabel, (mask & 1024) != 0 ? null : label, (mask & 2048) != 0 ? null : capacityTypes, (mask & 4096) != 0 ? false : highlighted, (mask & 8192) != 0 ? "" : iconUrl);
    }
}
