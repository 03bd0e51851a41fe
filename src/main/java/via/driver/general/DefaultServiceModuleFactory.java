/*
 * The factory ViaDriverApp.getServiceFactory returns; it wraps the given service in a new
 * HeartbeatServiceModule on each call.
 */
package via.driver.general;

import via.driver.service.HeartbeatService;
import via.driver.service.HeartbeatServiceModule;

class DefaultServiceModuleFactory implements ServiceModuleFactory {

  @Override
  public HeartbeatServiceModule createServiceModule(HeartbeatService service) {
    return new HeartbeatServiceModule(service);
  }
}
