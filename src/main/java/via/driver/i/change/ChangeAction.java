/*
 * Kinds of change carried alongside map data: add, remove, update, ignore.
 */
package via.driver.i.change;

public enum ChangeAction {
    ADD,
    REMOVE,
    UPDATE,
    IGNORE
}
