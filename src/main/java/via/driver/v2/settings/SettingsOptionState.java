/*
 * Models a closed set of settings-option states as data-free singletons. Each nested class has a
 * private constructor and one INSTANCE built in its static initializer, so states can be compared
 * by identity. The base constructor is private, and the public one taking a
 * DefaultConstructorMarker only forwards to it, which lets the nested classes call super(null).
 * Callers tell states apart by type checks or by comparing against INSTANCE.
 */
package via.driver.v2.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsOptionState {
    private SettingsOptionState() {
    }

    /**
     * The marker is ignored and may be null; it only gives this constructor a signature distinct
     * from the private no-argument one.
     */
    public SettingsOptionState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class AdminSettingsState extends SettingsOptionState {
        /**
         * Assigned once during class initialization, so every reference to
         * AdminSettingsState.INSTANCE yields this same object.
         */
        public static final SettingsOptionState.AdminSettingsState INSTANCE;

        private AdminSettingsState() {
            super(null);
        }

        static {
            // JVM class initialization runs once and is synchronized, so concurrent first access
            // cannot create a second instance.
            SettingsOptionState.AdminSettingsState instance = new SettingsOptionState.AdminSettingsState();
            INSTANCE = instance;
        }
    }


    public static final class CopyrightState extends SettingsOptionState {
        public static final SettingsOptionState.CopyrightState INSTANCE;

        private CopyrightState() {
            super(null);
        }

        static {
            SettingsOptionState.CopyrightState instance = new SettingsOptionState.CopyrightState();
            INSTANCE = instance;
        }
    }


    public static final class DeveloperModeState extends SettingsOptionState {
        public static final SettingsOptionState.DeveloperModeState INSTANCE;

        private DeveloperModeState() {
            super(null);
        }

        static {
            SettingsOptionState.DeveloperModeState instance = new SettingsOptionState.DeveloperModeState();
            INSTANCE = instance;
        }
    }


    public static final class LanguageSelectionState extends SettingsOptionState {
        public static final SettingsOptionState.LanguageSelectionState INSTANCE;

        private LanguageSelectionState() {
            super(null);
        }

        static {
            SettingsOptionState.LanguageSelectionState instance = new SettingsOptionState.LanguageSelectionState();
            INSTANCE = instance;
        }
    }


    /**
     * This is the only state with no matching SettingsOption constant.
     */
    public static final class NavigationUnitState extends SettingsOptionState {
        public static final SettingsOptionState.NavigationUnitState INSTANCE;

        private NavigationUnitState() {
            super(null);
        }

        static {
            SettingsOptionState.NavigationUnitState instance = new SettingsOptionState.NavigationUnitState();
            INSTANCE = instance;
        }
    }


    public static final class SwitchServiceState extends SettingsOptionState {
        public static final SettingsOptionState.SwitchServiceState INSTANCE;

        private SwitchServiceState() {
            super(null);
        }

        static {
            SettingsOptionState.SwitchServiceState instance = new SettingsOptionState.SwitchServiceState();
            INSTANCE = instance;
        }
    }
}
