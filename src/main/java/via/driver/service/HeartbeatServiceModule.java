/*
 * Supplies dependency injection with a heartbeat API client built around the service given to the
 * constructor.
 */
package via.driver.service;

import javax.inject.Singleton;

public class HeartbeatServiceModule {
  protected HeartbeatService service;

  public HeartbeatServiceModule(HeartbeatService inService) {
    service = inService;
  }

  @Singleton
  public HeartbeatApiClient provideHeartbeatHelper() {
    return new HeartbeatApiClient(service);
  }
}
