/*
 * Abstract, Serializable base for route-status messages. There are three nested variants: on
 * route, route updated, and rerouting. Each variant stores its own visibility flag, overrides
 * isVisible to return it, and bases equals and hashCode on its own fields. RouteUpdated and
 * Rerouting also expose a message string resource and a sound action for the caller to show and
 * play.
 */
package via.driver.v2.snapper;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import via.driver.audio.SoundAction;
import via.viavan.driver.R;

public abstract class RouteStatusMessage implements Serializable {
    /**
     * Set through the constructor chain, but every nested variant overrides isVisible to read its
     * own copy instead.
     */
    private final boolean isVisible;

    private RouteStatusMessage(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * The marker argument is ignored; every variant here passes null and the same visibility
     * value.
     */
    public RouteStatusMessage(boolean isVisible, DefaultConstructorMarker marker) {
        this(isVisible);
    }

    /**
     * Variant that carries only visibility; no message or sound.
     */
    public static final class OnRoute extends RouteStatusMessage {
        private final boolean isVisible;

        public OnRoute(boolean isVisible) {
            super(isVisible, (DefaultConstructorMarker) null);
            this.isVisible = isVisible;
        }

        @Override
        public boolean isVisible() {
            return this.isVisible;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OnRoute) {
                    OnRoute message = (OnRoute) other;
                    // Two OnRoute messages are equal exactly when their visibility matches.
                    if (this.isVisible() == message.isVisible()) {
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
            boolean visible = this.isVisible();

            return visible ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnRoute(isVisible=" + this.isVisible() + ")";
        }
    }


    /**
     * Variant whose message resource and sound action are fixed at construction and do not depend
     * on any argument.
     */
    public static final class RouteUpdated extends RouteStatusMessage {

        private final SoundAction.SoundActionType soundAction;

        private final int messageRes;
        private final boolean isVisible;

        public RouteUpdated(boolean isVisible) {
            super(isVisible, (DefaultConstructorMarker) null);
            this.isVisible = isVisible;
            this.messageRes = R.string.driver_message_route_updated;
            this.soundAction = SoundAction.SoundActionType.UPDATED;
        }

        @Override
        public boolean isVisible() {
            return this.isVisible;
        }

        public final SoundAction.SoundActionType getSoundAction() {
            return this.soundAction;
        }

        public final int getMessageRes() {
            return this.messageRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RouteUpdated) {
                    RouteUpdated message = (RouteUpdated) other;
                    // messageRes and soundAction are the same for every instance, so visibility
                    // alone decides equality.
                    if (this.isVisible() == message.isVisible()) {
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
            boolean visible = this.isVisible();

            return visible ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "RouteUpdated(isVisible=" + this.isVisible() + ")";
        }
    }

    /**
     * Variant in which isChanged decides whether a sound goes with the rerouting message.
     */
    public static final class Rerouting extends RouteStatusMessage {
        private final boolean isChanged;
        private final boolean isVisible;
        private final int messageRes;
        private final SoundAction.SoundActionType soundAction;

        public Rerouting(boolean isChanged, boolean isVisible) {
            super(isVisible, (DefaultConstructorMarker) null);
            this.isChanged = isChanged;
            this.isVisible = isVisible;
            this.messageRes = R.string.topbar_text_rerouting;
            // For example, Rerouting(true, true) plays OFF_ROUTE, while Rerouting(false, true) has
            // a null sound action that callers must handle.
            this.soundAction = isChanged ? SoundAction.SoundActionType.OFF_ROUTE : null;
        }

        @Override
        public boolean isVisible() {
            return this.isVisible;
        }

        public final SoundAction.SoundActionType getSoundAction() {
            return this.soundAction;
        }

        public final int getMessageRes() {
            return this.messageRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Rerouting) {
                    Rerouting message = (Rerouting) other;
                    // soundAction is derived from isChanged, so comparing isChanged and visibility
                    // covers every field that can differ.
                    if (this.isChanged == message.isChanged && this.isVisible() == message.isVisible()) {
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
            // For example, isChanged true and not visible gives 1 * 31 + 0 = 31.
            int result = this.isChanged ? 1 : 0;

            result *= 31;
            int visible = this.isVisible() ? 1 : 0;
            return result + visible;
        }

        @NotNull
        @Override
        public String toString() {
            return "Rerouting(isChanged=" + this.isChanged + ", isVisible=" + this.isVisible() + ")";
        }
    }
}
