/*
 * Contract for injecting a HeartbeatService, implemented by DaggerHeartbeatServiceComponent.
 */
package via.driver.general;

import javax.inject.Singleton;

import via.driver.service.HeartbeatService;

@Singleton
public interface HeartbeatServiceComponent {
  void inject(HeartbeatService heartbeatService);
}
