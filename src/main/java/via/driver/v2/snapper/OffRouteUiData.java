/*
 * Holds an off-route flag together with an int message value, with value equality and hashing over
 * both fields.
 */
package via.driver.v2.snapper;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OffRouteUiData {

    private final boolean isOffRoute;
    private final int message;

    public OffRouteUiData(boolean isOffRoute, int message) {
        this.isOffRoute = isOffRoute;
        this.message = message;
    }

    public final int getMessage() {
        return this.message;
    }

    public final boolean isOffRoute() {
        return this.isOffRoute;
    }

    // Bit 2 of mask replaces message with its default value 0.
    public OffRouteUiData(boolean isOffRoute, int message, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested; bit 1 has no effect here, so isOffRoute is always taken from the
        // argument. For example, mask 3 gives message 0 and keeps isOffRoute as passed.
        this(isOffRoute, (mask & 2) != 0 ? 0 : message);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OffRouteUiData) {
                OffRouteUiData data = (OffRouteUiData) other;
                // Both the flag and the message must match for two instances to be equal.
                if (isOffRoute == data.isOffRoute && message == data.message) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean offRoute = isOffRoute;

        // For example, isOffRoute true with message 5 gives 1 * 31 + 5 = 36; false with message 5
        // gives 5.
        return (offRoute ? 1 : 0) * 31 + message;
    }

    @NotNull
    @Override
    public String toString() {
        return "OffRouteUiData(isOffRoute=" + isOffRoute + ", message=" + message + ")";
    }
}
