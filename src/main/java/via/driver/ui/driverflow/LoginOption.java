/*
 * Models the login choices offered to a driver as a closed set, because the private constructor
 * lets only the nested ShiftPlanLogin and ViaCalLogin extend it. Each subclass builds its label
 * from an app string resource through the given Context and marks itself enabled. In each
 * subclass, equality and hashing rest only on that Context, so the label and flag play no part.
 */
package via.driver.ui.driverflow;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import via.driver.location.StringUtils;
import via.viavan.driver.R;

public abstract class LoginOption {
    /**
     * Resolved once at construction and stored, so it does not follow later resource changes.
     */
    private final String label;
    private final boolean enabled;

    private LoginOption(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static final class ShiftPlanLogin extends LoginOption {
        private final Context context;

        public ShiftPlanLogin(Context context) {
            // Every ShiftPlanLogin is enabled. The Context only chooses the text of the label.
            super(StringUtils.getAppString(context, R.string.shift_plan_login), true);
            this.context = context;
        }

        /**
         * Two ShiftPlanLogin objects built from the same Context are equal. A ViaCalLogin with
         * that Context is not, because the type check names this class.
         */
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof ShiftPlanLogin) {
                    return Intrinsics.areEqual(this.context, ((ShiftPlanLogin) object).context);
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * Matches equals by using only the Context's hash, or 0 when the Context is null.
         */
        public int hashCode() {
            Context context = this.context;
            if (context != null) {
                return context.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "ShiftPlanUiData(context=" + this.context + ")";
        }
    }

    public static final class ViaCalLogin extends LoginOption {
        private final Context context;

        public ViaCalLogin(Context context) {
            // Enabled like ShiftPlanLogin. Only the string resource differs.
            super(StringUtils.getAppString(context, R.string.via_cal_login), true);
            this.context = context;
        }

        /**
         * Equal only to another ViaCalLogin with an equal Context, or a null Context on both.
         */
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof ViaCalLogin) {
                    return Intrinsics.areEqual(this.context, ((ViaCalLogin) object).context);
                }
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Context context = this.context;
            if (context != null) {
                return context.hashCode();
            }
            return 0;
        }

        public String toString() {
            // The label prefix ViaCalUiData differs from the class name.
            return "ViaCalUiData(context=" + this.context + ")";
        }
    }
}
