/*
 * Adapts the module to Dagger's Factory interface: get() goes through provideProxy to
 * provideChecked, which calls the module's provider and throws with the given message if it
 * returns null. Nothing is cached here, and the provider creates a new client on every call.
 */
package via.driver.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeartbeatServiceModuleFactory implements Factory<HeartbeatApiClient> {
  private final HeartbeatServiceModule module;

  public HeartbeatServiceModuleFactory(HeartbeatServiceModule module) {
    this.module = module;
  }

  @Override
  public HeartbeatApiClient get() {
    return provideProxy(module);
  }

  public static HeartbeatServiceModuleFactory create(HeartbeatServiceModule module) {
    return new HeartbeatServiceModuleFactory(module);
  }

  public static HeartbeatApiClient provideProxy(HeartbeatServiceModule instance) {
    return provideChecked(instance);
  }

  public static HeartbeatApiClient provideChecked(HeartbeatServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideHeartbeatHelper(), "Cannot return null from a "
        + "non-@Nullable @Provides method");
  }
}
