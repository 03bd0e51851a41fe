/*
 * Builds a HeartbeatServiceModule for a given HeartbeatService; ViaAppContext keeps the app's
 * instance.
 */
package via.driver.general;

import via.driver.service.HeartbeatService;
import via.driver.service.HeartbeatServiceModule;

public interface ServiceModuleFactory {
  HeartbeatServiceModule createServiceModule(HeartbeatService service);
}
