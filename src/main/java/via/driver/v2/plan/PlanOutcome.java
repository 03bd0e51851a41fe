/*
 * Closed set of three stateless outcomes, each a single shared INSTANCE, so callers can compare by
 * identity or instanceof. The base constructor is private, and the public one taking a
 * DefaultConstructorMarker only delegates to it; the nested subclasses call it with null.
 */
package via.driver.v2.plan;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PlanOutcome {

    public static final class ConfirmedOutcome extends PlanOutcome {
        public static final ConfirmedOutcome INSTANCE = new ConfirmedOutcome();

        private ConfirmedOutcome() {
            super(null);
        }
    }

    public static final class DismissedOutcome extends PlanOutcome {
        public static final DismissedOutcome INSTANCE = new DismissedOutcome();

        private DismissedOutcome() {
            super(null);
        }
    }

    public static final class NoneOutcome extends PlanOutcome {
        public static final NoneOutcome INSTANCE = new NoneOutcome();

        private NoneOutcome() {
            super(null);
        }
    }

    private PlanOutcome() {
    }

    public /* synthetic */ PlanOutcome(DefaultConstructorMarker marker) {
        this();
    }
}
