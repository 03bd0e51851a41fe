/*
 * Holds one map marker together with a ChangeAction status and an int icon resource id as a small
 * value object. The marker and status can be replaced through setters, while the icon id stays as
 * constructed. equals, hashCode and toString all cover the three fields.
 */
package via.driver.v2.markers;

import com.pelvevan.mapprovider.data.MapMarker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.i.change.ChangeAction;

public final class StopPointMarkerData {
    @NotNull
    private MapMarker markerOptions;
    @NotNull
    private ChangeAction dataDisplayStatus;
    /**
     * Set only by the constructor and has no setter, so it is fixed for the object's life.
     */
    private int iconId;

    public StopPointMarkerData(@NotNull MapMarker markerOptions, @NotNull ChangeAction dataDisplayStatus, int iconId) {
        Intrinsics.checkNotNullParameter(markerOptions, "markerOptions");
        Intrinsics.checkNotNullParameter(dataDisplayStatus, "dataDisplayStatus");
        this.markerOptions = markerOptions;
        this.dataDisplayStatus = dataDisplayStatus;
        this.iconId = iconId;
    }

    @NotNull
    public final ChangeAction getDataDisplayStatus() {
        return this.dataDisplayStatus;
    }

    public final int getIconId() {
        return this.iconId;
    }

    @NotNull
    public final MapMarker getMarkerOptions() {
        return this.markerOptions;
    }

    /**
     * Replacing the status or the marker changes what equals and hashCode return, so an instance
     * used as a hash set element or map key may not be found again after a setter call.
     */
    public final void setDataDisplayStatus(@NotNull ChangeAction changeAction) {
        Intrinsics.checkNotNullParameter(changeAction, "<set-?>");
        this.dataDisplayStatus = changeAction;
    }

    public final void setMarkerOptions(@NotNull MapMarker mapMarker) {
        Intrinsics.checkNotNullParameter(mapMarker, "<set-?>");
        this.markerOptions = mapMarker;
    }

    /**
     * Identity short-circuits first; otherwise equality needs equal markers, equal statuses and
     * the same icon id.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof StopPointMarkerData) {
            StopPointMarkerData stopPointMarkerData = (StopPointMarkerData) object;
            if (Intrinsics.areEqual(this.markerOptions, stopPointMarkerData.markerOptions) && Intrinsics.areEqual(this.dataDisplayStatus, stopPointMarkerData.dataDisplayStatus) && this.iconId == stopPointMarkerData.iconId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the field hashes with multiplier 31 in declaration order, with a null field
     * counting as 0. For example, marker hash 5, status hash 7 and icon id 2 give (5 * 31 + 7) *
     * 31 + 2 = 5024.
     */
    @Override
    public int hashCode() {
        MapMarker mapMarker = this.markerOptions;
        int statusHash = 0;
        int markerHash = mapMarker != null ? mapMarker.hashCode() : 0;
        ChangeAction changeAction = this.dataDisplayStatus;
        if (changeAction != null) {
            statusHash = changeAction.hashCode();
        }
        return (markerHash * 31 + statusHash) * 31 + this.iconId;
    }

    @Override
    @NotNull
    public String toString() {
        return "StopPointMarkerData(markerOptions=" + this.markerOptions + ", dataDisplayStatus=" + this.dataDisplayStatus + ", iconId=" + this.iconId + ")";
    }
}
