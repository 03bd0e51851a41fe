/*
 * Models the arrival animation shown at a stop as two variants, one for a non-terminal stop and
 * one for a terminal stop. Each carries a visibility flag, a raw animation resource id and a
 * string resource id. The base constructor is private, so only the two nested classes can extend
 * it. Each variant stores its own copies of the three values and overrides the getters, so callers
 * reading through the base type get the subclass values. Equality is per variant: a terminal and a
 * non-terminal instance with identical values are never equal.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import via.viavan.driver.R;

public abstract class ArrivedAnimationData implements Serializable {
    /**
     * Filled by the super call; the subclasses return their own fields instead of these.
     */
    private final int animationId;
    private final boolean isVisible;
    private final int textId;

    public static final class ArrivedNoneTerminalAnimationData extends ArrivedAnimationData {
        private final int animationId;
        private final boolean isVisible;
        private final int textId;

        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj instanceof ArrivedNoneTerminalAnimationData) {
                    ArrivedNoneTerminalAnimationData arrivedNoneTerminalAnimationData = (ArrivedNoneTerminalAnimationData) obj;
                    // Requires the same variant through instanceof, then compares all three values
                    // through the getters.
                    return isVisible() == arrivedNoneTerminalAnimationData.isVisible() && getAnimationId() == arrivedNoneTerminalAnimationData.getAnimationId() && getTextId() == arrivedNoneTerminalAnimationData.getTextId();
                }
                return false;
            }
            return true;
        }

        public int getAnimationId() {
            return this.animationId;
        }

        public int getTextId() {
            return this.textId;
        }

        public int hashCode() {
            // Example: visible, animation id 5 and text id 7 give (1*31+5)*31+7 = 1123.
            return (((isVisible() ? 1 : 0) * 31 + getAnimationId()) * 31) + getTextId();
        }

        public boolean isVisible() {
            return this.isVisible;
        }

        @NotNull
        public String toString() {
            return "ArrivedNoneTerminalAnimationData(isVisible=" + isVisible() + ", animationId=" + getAnimationId() + ", textId=" + getTextId() + ')';
        }

        public /* synthetic */ ArrivedNoneTerminalAnimationData(boolean isVisible, int animationId, int textId, int mask, DefaultConstructorMarker marker) {
            // Bits 2 and 4 select the default animation and arrival text. Bit 1 has no default
            // here, so isVisible is always taken as passed.
            this(isVisible, (mask & 2) != 0 ? R.raw.arrived_lottie_animation : animationId, (mask & 4) != 0 ? R.string.current_stop_arrived : textId);
        }

        public ArrivedNoneTerminalAnimationData(boolean isVisible, @RawRes int animationId, @StringRes int textId) {
            super(isVisible, animationId, textId, (DefaultConstructorMarker) null);
            this.isVisible = isVisible;
            this.animationId = animationId;
            this.textId = textId;
        }
    }

    public static final class ArrivedTerminalAnimationData extends ArrivedAnimationData {
        private final int animationId;
        private final boolean isVisible;
        private final int textId;

        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj instanceof ArrivedTerminalAnimationData) {
                    ArrivedTerminalAnimationData arrivedTerminalAnimationData = (ArrivedTerminalAnimationData) obj;
                    return isVisible() == arrivedTerminalAnimationData.isVisible() && getAnimationId() == arrivedTerminalAnimationData.getAnimationId() && getTextId() == arrivedTerminalAnimationData.getTextId();
                }
                return false;
            }
            return true;
        }

        public int getAnimationId() {
            return this.animationId;
        }

        public int getTextId() {
            return this.textId;
        }

        public int hashCode() {
            return (((isVisible() ? 1 : 0) * 31 + getAnimationId()) * 31) + getTextId();
        }

        public boolean isVisible() {
            return this.isVisible;
        }

        @NotNull
        public String toString() {
            return "ArrivedTerminalAnimationData(isVisible=" + isVisible() + ", animationId=" + getAnimationId() + ", textId=" + getTextId() + ')';
        }

        public /* synthetic */ ArrivedTerminalAnimationData(boolean isVisible, int animationId, int textId, int mask, DefaultConstructorMarker marker) {
            // Uses the same pattern as the non-terminal variant, but the defaults are the
            // searching animation and the terminal default message.
            this(isVisible, (mask & 2) != 0 ? R.raw.searching_lottie_animation : animationId, (mask & 4) != 0 ? R.string.terminal_default_message : textId);
        }

        public ArrivedTerminalAnimationData(boolean isVisible, @RawRes int animationId, @StringRes int textId) {
            super(isVisible, animationId, textId, (DefaultConstructorMarker) null);
            this.isVisible = isVisible;
            this.animationId = animationId;
            this.textId = textId;
        }
    }

    private ArrivedAnimationData(boolean isVisible, @RawRes int animationId, @StringRes int textId) {
        this.isVisible = isVisible;
        this.animationId = animationId;
        this.textId = textId;
    }

    @RawRes
    public int getAnimationId() {
        return this.animationId;
    }

    @StringRes
    public int getTextId() {
        return this.textId;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Gives the nested classes a way to reach the private constructor; the marker is not read.
     */
    public /* synthetic */ ArrivedAnimationData(boolean isVisible, int animationId, int textId, DefaultConstructorMarker marker) {
        this(isVisible, animationId, textId);
    }
}
