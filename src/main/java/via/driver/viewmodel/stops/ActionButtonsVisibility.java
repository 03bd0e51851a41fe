/*
 * Holds the visibility of five stop action buttons as nullable flags, where null means the state
 * is not known yet, and derives two summaries from them once, at construction.
 * allVisibilitiesKnown and riderCountersWithoutScanner are computed in the main constructor. Every
 * path that builds an instance, including the no-argument constructor, the mask constructor and
 * copy, goes through it, so both are always recomputed. equals, hashCode and toString look only at
 * the five flags. The two derived fields always follow from those flags, so equal instances also
 * agree on them.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionButtonsVisibility {

    @Nullable
    private final Boolean addWalkOnButtonVisible;
    /**
     * True only when none of the five flags is null; it is set in the main constructor and never
     * changes.
     */
    private final boolean allVisibilitiesKnown;

    @Nullable
    private final Boolean leaveStationButtonVisible;

    @Nullable
    private final Boolean moreOptionsButtonVisible;

    @Nullable
    private final Boolean openScannerButtonVisible;

    @Nullable
    private final Boolean riderCounterButtonVisible;
    /**
     * True when the rider counter or walk-on button is known to be visible while the scanner
     * button is not known to be visible; the constructor shows a traced case.
     */
    private final boolean riderCountersWithoutScanner;

    public ActionButtonsVisibility() {
        // Mask 31 sets all five low bits, so the mask constructor replaces every argument with
        // null and every state starts unknown.
        this((Boolean) null, (Boolean) null, (Boolean) null, (Boolean) null, (Boolean) null, 31, (DefaultConstructorMarker) null);
    }

    /**
     * Fills defaults from the receiver: a set bit keeps that field from visibility, and a clear
     * bit takes the passed value. For example, mask 30 keeps all but the first flag, so only
     * moreOptionsButtonVisible changes. The trailing obj argument is not read.
     */
    public static /* synthetic */ ActionButtonsVisibility copy$default(ActionButtonsVisibility visibility, Boolean moreOptionsButtonVisible, Boolean leaveStationButtonVisible, Boolean riderCounterButtonVisible, Boolean addWalkOnButtonVisible, Boolean openScannerButtonVisible, int mask, Object obj) {
        return visibility.copy((mask & 1) != 0 ? visibility.moreOptionsButtonVisible : moreOptionsButtonVisible, (mask & 2) != 0 ? visibility.leaveStationButtonVisible : leaveStationButtonVisible, (mask & 4) != 0 ? visibility.riderCounterButtonVisible : riderCounterButtonVisible, (mask & 8) != 0 ? visibility.addWalkOnButtonVisible : addWalkOnButtonVisible, (mask & 16) != 0 ? visibility.openScannerButtonVisible : openScannerButtonVisible);
    }

    @NotNull
    public final ActionButtonsVisibility copy(@Nullable Boolean moreOptionsButtonVisible, @Nullable Boolean leaveStationButtonVisible, @Nullable Boolean riderCounterButtonVisible, @Nullable Boolean addWalkOnButtonVisible, @Nullable Boolean openScannerButtonVisible) {
        // Builds through the main constructor, so the derived flags match the new values rather
        // than the old ones.
        return new ActionButtonsVisibility(moreOptionsButtonVisible, leaveStationButtonVisible, riderCounterButtonVisible, addWalkOnButtonVisible, openScannerButtonVisible);
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ActionButtonsVisibility) {
                ActionButtonsVisibility actionButtonsVisibility = (ActionButtonsVisibility) obj;
                // Each comparison treats two nulls as equal and null as unequal to either Boolean,
                // so an unknown state and a hidden button stay distinct.
                if (Intrinsics.areEqual((Object) this.moreOptionsButtonVisible, (Object) actionButtonsVisibility.moreOptionsButtonVisible) && Intrinsics.areEqual((Object) this.leaveStationButtonVisible, (Object) actionButtonsVisibility.leaveStationButtonVisible) && Intrinsics.areEqual((Object) this.riderCounterButtonVisible, (Object) actionButtonsVisibility.riderCounterButtonVisible) && Intrinsics.areEqual((Object) this.addWalkOnButtonVisible, (Object) actionButtonsVisibility.addWalkOnButtonVisible) && Intrinsics.areEqual((Object) this.openScannerButtonVisible, (Object) actionButtonsVisibility.openScannerButtonVisible)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Nullable
    public final Boolean getAddWalkOnButtonVisible() {
        return this.addWalkOnButtonVisible;
    }

    @Nullable
    public final Boolean getLeaveStationButtonVisible() {
        return this.leaveStationButtonVisible;
    }

    @Nullable
    public final Boolean getMoreOptionsButtonVisible() {
        return this.moreOptionsButtonVisible;
    }

    @Nullable
    public final Boolean getOpenScannerButtonVisible() {
        return this.openScannerButtonVisible;
    }

    @Nullable
    public final Boolean getRiderCounterButtonVisible() {
        return this.riderCounterButtonVisible;
    }

    public int hashCode() {
        Boolean moreOptions = this.moreOptionsButtonVisible;
        int lastHash = 0;
        // Chains the hashes with a multiplier of 31 in field order, and a null flag adds 0.
        // Boolean.TRUE and FALSE hash to 1231 and 1237, so in a given position a null flag never
        // hashes like a known one.
        int hashCode = (moreOptions == null ? 0 : moreOptions.hashCode()) * 31;
        Boolean leaveStation = this.leaveStationButtonVisible;
        int hashCode2 = (hashCode + (leaveStation == null ? 0 : leaveStation.hashCode())) * 31;
        Boolean riderCounter = this.riderCounterButtonVisible;
        int hashCode3 = (hashCode2 + (riderCounter == null ? 0 : riderCounter.hashCode())) * 31;
        Boolean addWalkOn = this.addWalkOnButtonVisible;
        int hashCode4 = (hashCode3 + (addWalkOn == null ? 0 : addWalkOn.hashCode())) * 31;
        Boolean openScanner = this.openScannerButtonVisible;
        if (openScanner != null) {
            lastHash = openScanner.hashCode();
        }
        return hashCode4 + lastHash;
    }

    public final boolean isAllVisibilitiesKnown() {
        return this.allVisibilitiesKnown;
    }

    public final boolean isAnyButtonVisible() {
        // Compares each flag with Boolean.TRUE, so null and false both count as not visible; an
        // instance with every state unknown returns false.
        return Intrinsics.areEqual((Object) this.moreOptionsButtonVisible, (Object) Boolean.TRUE) || Intrinsics.areEqual((Object) this.leaveStationButtonVisible, (Object) Boolean.TRUE) || Intrinsics.areEqual((Object) this.riderCounterButtonVisible, (Object) Boolean.TRUE) || Intrinsics.areEqual((Object) this.addWalkOnButtonVisible, (Object) Boolean.TRUE) || Intrinsics.areEqual((Object) this.openScannerButtonVisible, (Object) Boolean.TRUE);
    }

    public final boolean isRiderCountersWithoutScanner() {
        return this.riderCountersWithoutScanner;
    }

    @NotNull
    public String toString() {
        Boolean moreOptions = this.moreOptionsButtonVisible;
        Boolean leaveStation = this.leaveStationButtonVisible;
        Boolean riderCounter = this.riderCounterButtonVisible;
        Boolean addWalkOn = this.addWalkOnButtonVisible;
        Boolean openScanner = this.openScannerButtonVisible;
        return "ActionButtonsVisibility(moreOptionsButtonVisible=" + moreOptions + ", leaveStationButtonVisible=" + leaveStation + ", riderCounterButtonVisible=" + riderCounter + ", addWalkOnButtonVisible=" + addWalkOn + ", openScannerButtonVisible=" + openScanner + ')';
    }

    public ActionButtonsVisibility(@Nullable Boolean moreOptionsButtonVisible, @Nullable Boolean leaveStationButtonVisible, @Nullable Boolean riderCounterButtonVisible, @Nullable Boolean addWalkOnButtonVisible, @Nullable Boolean openScannerButtonVisible) {
        this.moreOptionsButtonVisible = moreOptionsButtonVisible;
        this.leaveStationButtonVisible = leaveStationButtonVisible;
        this.riderCounterButtonVisible = riderCounterButtonVisible;
        this.addWalkOnButtonVisible = addWalkOnButtonVisible;
        this.openScannerButtonVisible = openScannerButtonVisible;
        // Example: if four flags are set and openScannerButtonVisible is null, the result is
        // false.
        this.allVisibilitiesKnown = moreOptionsButtonVisible != null && leaveStationButtonVisible != null && riderCounterButtonVisible != null && addWalkOnButtonVisible != null && openScannerButtonVisible != null;
        Boolean visible = Boolean.TRUE;
        // Example: riderCounter TRUE, addWalkOn null and openScanner null gives true, because null
        // is not TRUE. With openScanner TRUE the result is false, whatever the other two hold.
        this.riderCountersWithoutScanner = (Intrinsics.areEqual((Object) riderCounterButtonVisible, (Object) visible) || Intrinsics.areEqual((Object) addWalkOnButtonVisible, (Object) visible)) && !Intrinsics.areEqual((Object) openScannerButtonVisible, (Object) visible);
    }

    public /* synthetic */ ActionButtonsVisibility(Boolean moreOptionsButtonVisible, Boolean leaveStationButtonVisible, Boolean riderCounterButtonVisible, Boolean addWalkOnButtonVisible, Boolean openScannerButtonVisible, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces the matching argument with null: bit 1 moreOptions, 2
        // leaveStation, 4 riderCounter, 8 addWalkOn and 16 openScanner. The marker is not read.
        this((mask & 1) != 0 ? null : moreOptionsButtonVisible, (mask & 2) != 0 ? null : leaveStationButtonVisible, (mask & 4) != 0 ? null : riderCounterButtonVisible, (mask & 8) != 0 ? null : addWalkOnButtonVisible, (mask & 16) != 0 ? null : openScannerButtonVisible);
    }
}
