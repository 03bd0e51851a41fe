/*
 * An abstract base stores a state name and a cooldown in milliseconds, and two nested subclasses
 * supply the states. Snapped is one shared instance with zero cooldown and identity equality.
 * UnsnapOffRouteSure is created per use and compares by its cooldown only.
 */
package via.driver.v2.snap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SnapState {

    private final long cooldownMs;
    private final String name;

    public static final class Snapped extends SnapState {
        /**
         * The only instance, since the constructor is private; equality is by reference because
         * neither Snapped nor the base overrides equals.
         */
        public static final Snapped instance = new Snapped();

        private Snapped() {
            super("Snapped", 0, (DefaultConstructorMarker)null);
        }
    }

    public static final class UnsnapOffRouteSure extends SnapState {
        /**
         * A copy of the value that is also passed to the base. equals, hashCode and toString use
         * this copy, getCooldownMs reads the base one, and both hold the same number.
         */
        private final long cooldownMs;

        public UnsnapOffRouteSure(long cooldownMs) {
            super("UnsnapOffRouteSure", cooldownMs, null);
            this.cooldownMs = cooldownMs;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof UnsnapOffRouteSure)) {
                    return false;
                }
                if (this.cooldownMs != ((UnsnapOffRouteSure) other).cooldownMs) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Long.hashCode folds the high 32 bits into the low ones, so a cooldown of 5000 ms hashes
         * to 5000.
         */
        public int hashCode() {
            return Long.hashCode(this.cooldownMs);
        }

        public String toString() {
            return "UnsnapOffRouteSure(cooldownMs=" + this.cooldownMs + ")";
        }
    }

    private SnapState(String name, long cooldownMs) {
        this.name = name;
        this.cooldownMs = cooldownMs;
    }

    public final long getCooldownMs() {
        return this.cooldownMs;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Ignores the marker and forwards to the private constructor; both nested subclasses call this
     * overload.
     */
    public SnapState(String name, long cooldownMs, DefaultConstructorMarker marker) {
        this(name, cooldownMs);
    }
}
