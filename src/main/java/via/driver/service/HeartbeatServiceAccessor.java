/*
 * Replaces a HeartbeatService's heartbeatRepository field with the given client.
 */
package via.driver.service;

public final class HeartbeatServiceAccessor {
  public static void setTransport(HeartbeatService heartbeatService, HeartbeatApiClient transport) {
    heartbeatService.heartbeatRepository = transport;
  }
}
