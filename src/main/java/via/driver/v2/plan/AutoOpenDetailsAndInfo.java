/*
 * Pairs a required stop id with a flag telling whether info should open automatically, as a
 * serializable immutable value with equality over both fields.
 */
package via.driver.v2.plan;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class AutoOpenDetailsAndInfo implements Serializable {
    private final boolean shouldAutoOpenInfo;
    private final String stopId;

    public AutoOpenDetailsAndInfo(String stopId, boolean shouldAutoOpenInfo) {
        // Rejects a null stopId by throwing, so getStopId never returns null.
        Intrinsics.checkNotNullParameter(stopId, "stopId");
        this.stopId = stopId;
        this.shouldAutoOpenInfo = shouldAutoOpenInfo;
    }

    public final boolean isShouldAutoOpenInfo() {
        return this.shouldAutoOpenInfo;
    }

    public final String getStopId() {
        return this.stopId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AutoOpenDetailsAndInfo) {
            AutoOpenDetailsAndInfo autoOpenDetailsAndInfo = (AutoOpenDetailsAndInfo) other;
            if (Intrinsics.areEqual(this.stopId, autoOpenDetailsAndInfo.stopId) && this.shouldAutoOpenInfo == autoOpenDetailsAndInfo.shouldAutoOpenInfo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: stopId "a" hashes to 97, so with the flag true the result is 97 * 31 + 1 = 3008,
     * and 3007 with it false.
     */
    public int hashCode() {
        return ((this.stopId != null ? this.stopId.hashCode() : 0) * 31) + (this.shouldAutoOpenInfo ? 1 : 0);
    }

    public String toString() {
        return "AutoOpenDetailsAndInfo(stopId=" + this.stopId + ", shouldAutoOpenInfo=" + this.shouldAutoOpenInfo + ")";
    }
}
