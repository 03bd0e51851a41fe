/*
 * Tells whether the offline queue holds any request; ViaOfflineQueue reports moves between the
 * two.
 */
package via.driver.network.offline;

public enum OfflineQueueStatus {
    EMPTY, NOT_EMPTY
}
