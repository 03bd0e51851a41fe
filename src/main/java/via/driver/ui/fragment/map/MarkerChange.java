/*
 * Names three kinds of marker change: add, update and remove.
 */
package via.driver.ui.fragment.map;

public enum MarkerChange {
    ADD,
    UPDATE,
    REMOVE,
}
