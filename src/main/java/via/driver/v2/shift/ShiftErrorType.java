/*
 * A closed set of shift error kinds. The private constructor limits subclasses to the three nested
 * ones, and each is a singleton reached through INSTANCE, so callers tell the kinds apart with
 * instanceof or identity. ErrorDialogUiData treats network and generic errors as blocking.
 */
package via.driver.v2.shift;

public abstract class ShiftErrorType {

    private ShiftErrorType() {
    }

    public static final class ShiftErrorNetwork extends ShiftErrorType {
        public static final ShiftErrorNetwork INSTANCE = new ShiftErrorNetwork();

        private ShiftErrorNetwork() {
            super();
        }
    }

    public static final class ShiftErrorGeneric extends ShiftErrorType {
        public static final ShiftErrorGeneric INSTANCE = new ShiftErrorGeneric();

        private ShiftErrorGeneric() {
            super();
        }
    }

    public static final class ShiftErrorValidation extends ShiftErrorType {
        public static final ShiftErrorValidation INSTANCE = new ShiftErrorValidation();

        private ShiftErrorValidation() {
            super();
        }
    }
}
