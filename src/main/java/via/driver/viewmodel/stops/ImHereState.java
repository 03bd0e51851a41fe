package via.driver.viewmodel.stops;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImHereState {
    private final boolean isValidByDistance;
    private final ImHereValidByTimeState validByTime;

    public ImHereState(boolean isValidByDistance, ImHereValidByTimeState validByTime) {
        Intrinsics.checkNotNullParameter(validByTime, "validByTime");
        this.isValidByDistance = isValidByDistance;
        this.validByTime = validByTime;
    }

    public final ImHereValidByTimeState getValidByTime() {
        return this.validByTime;
    }

    /**
     * Defaulting constructor: mask bit 1 replaces the distance flag with false. Bit 2 replaces the
     * time state with a new ImHereValidByTimeState built from false through that class's own
     * defaulting constructor.
     */
    public /* synthetic */ ImHereState(boolean isValidByDistance, ImHereValidByTimeState validByTime, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : isValidByDistance, (i & 2) != 0 ? new ImHereValidByTimeState(false, null, null, 6, null) : validByTime);
    }

    public ImHereState() {
        // Mask 3 sets both bits, so a no-argument state is invalid by distance and carries a fresh
        // time state; isValid is then false whatever the time state reports.
        this(false, null, 3, null);
    }

    public final boolean isValid() {
        // Short-circuits: when the distance flag is false, the time state is not consulted.
        return this.isValidByDistance && isValidByTime();
    }

    public final boolean isValidByDistance() {
        return this.isValidByDistance;
    }

    public final boolean isValidByTime() {
        return this.validByTime.isValid();
    }

    /**
     * Mask bit 1 keeps this state's distance flag and bit 2 keeps its time state; mask 1 with a
     * new time state changes only the time part.
     */
    public static /* synthetic */ ImHereState copyWithDefaults$default(ImHereState imHereState, boolean isValidByDistance, ImHereValidByTimeState validByTime, int i, Object obj) {
        if ((i & 1) != 0) {
            isValidByDistance = imHereState.isValidByDistance;
        }
        if ((i & 2) != 0) {
            validByTime = imHereState.validByTime;
        }
        return imHereState.copy(isValidByDistance, validByTime);
    }

    public final ImHereState copy(boolean isValidByDistance, ImHereValidByTimeState validByTime) {
        Intrinsics.checkNotNullParameter(validByTime, "validByTime");
        return new ImHereState(isValidByDistance, validByTime);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ImHereState) && this.isValidByDistance == ((ImHereState) obj).isValidByDistance && Intrinsics.areEqual(this.validByTime, ((ImHereState) obj).validByTime);
        }
        return true;
    }

    public int hashCode() {
        boolean isValidByDistance = this.isValidByDistance;
        int distanceHash = isValidByDistance ? 1 : isValidByDistance ? 1 : 0;
        int hashCode = distanceHash * 31;
        ImHereValidByTimeState imHereValidByTimeState = this.validByTime;
        return hashCode + (imHereValidByTimeState != null ? imHereValidByTimeState.hashCode() : 0);
    }

    public String toString() {
        return "ImHereState(isValidByDistance=" + this.isValidByDistance + ", validByTime=" + this.validByTime + ")";
    }
}
