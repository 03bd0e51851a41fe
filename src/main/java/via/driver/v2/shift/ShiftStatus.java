/*
 * The three shift states; ShiftStatusUiData.isActive treats every value except OFF as active.
 */
package via.driver.v2.shift;

public enum ShiftStatus {
    OFF,
    ON,
    DELAYED,
}
