/*
 * Describes two fixed force-update prompts as singleton subclasses. Each carries string resource
 * ids for its title and description, plus whether the user may dismiss it. Reminder is dismissable
 * and Blocked is not. Each subclass has a private constructor used once for its INSTANCE, so
 * callers can compare states by identity.
 */
package via.driver.v2.forceupdate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.viavan.driver.R;

public abstract class ForceUpdateState {

    private final int titleRes;
    private final int descriptionRes;
    private final boolean dismissable;

    private ForceUpdateState(int titleRes, int descriptionRes, boolean dismissable) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.dismissable = dismissable;
    }

    /**
     * Subclasses call this with null; the marker is ignored and only selects this overload.
     */
    public ForceUpdateState(int titleRes, int descriptionRes, boolean dismissable, DefaultConstructorMarker marker) {
        this(titleRes, descriptionRes, dismissable);
    }

    public final boolean isDismissable() {
        return this.dismissable;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public static final class Reminder extends ForceUpdateState {
        public static final Reminder INSTANCE;

        private Reminder() {
            super(R.string.force_update_reminder_title, R.string.force_update_reminder_description, true, null);
        }

        static {
            INSTANCE = new Reminder();
        }
    }

    public static final class Blocked extends ForceUpdateState {
        public static final Blocked INSTANCE;

        private Blocked() {
            super(R.string.force_update_block_title, R.string.force_update_block_description, false, null);
        }

        static {
            INSTANCE = new Blocked();
        }
    }
}
