/*
 * Immutable value that pairs a stop id with a flag telling whether the rider counter should open
 * along with that stop's details; equality, hashing and the text form use both fields.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoOpenDetailsEvent {
    private final boolean autoOpenRiderCounter;

    @NotNull
    private final String stopId;

    public AutoOpenDetailsEvent(@NotNull String stopId, boolean autoOpenRiderCounter) {
        // Throws at once, naming stopId, if it is null, so later reads need no null check.
        Intrinsics.checkNotNullParameter(stopId, "stopId");
        this.stopId = stopId;
        this.autoOpenRiderCounter = autoOpenRiderCounter;
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof AutoOpenDetailsEvent) {
                AutoOpenDetailsEvent autoOpenDetailsEvent = (AutoOpenDetailsEvent) obj;
                return Intrinsics.areEqual((Object) this.stopId, (Object) autoOpenDetailsEvent.stopId) && this.autoOpenRiderCounter == autoOpenDetailsEvent.autoOpenRiderCounter;
            }
            return false;
        }
        return true;
    }

    public final boolean getAutoOpenRiderCounter() {
        return this.autoOpenRiderCounter;
    }

    @NotNull
    public final String getStopId() {
        return this.stopId;
    }

    public int hashCode() {
        String id = this.stopId;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        // Example: stopId "a" (hash 97) with the flag true gives 97*31+1 = 3008.
        return hashCode + (this.autoOpenRiderCounter ? 1 : 0);
    }

    @NotNull
    public String toString() {
        return "AutoOpenDetailsEvent(stopId=" + this.stopId + ", autoOpenRiderCounter=" + this.autoOpenRiderCounter + ')';
    }
}
