/*
 * Five named events exchanged around a shift dialog; the enum itself holds no behavior.
 */
package via.driver.v2.shift;

public enum ShiftDialogEvent {

    SHOW,

    CLOSE,

    CONFIRM,

    INCORRECT_PLATE,

    HANDLED
}
