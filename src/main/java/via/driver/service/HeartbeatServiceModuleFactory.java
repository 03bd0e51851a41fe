package via.driver.service;

import i.a.c;
import i.a.e_2;

/**
 * Every get() calls the module's provideHeartbeatHelper. This class keeps no instance between
 * calls.
 */
public final class HeartbeatServiceModuleFactory implements c<HeartbeatApiClient> {
  private final HeartbeatServiceModule module;

  public HeartbeatServiceModuleFactory(HeartbeatServiceModule module) {
    this.module = module;
  }

  @Override
  public HeartbeatApiClient get() {
    return provideProxy(module);
  }

  /**
   * create() and the constructor are equivalent.
   */
  public static HeartbeatServiceModuleFactory create(HeartbeatServiceModule module) {
    return new HeartbeatServiceModuleFactory(module);
  }

  public static HeartbeatApiClient provideProxy(HeartbeatServiceModule instance) {
    return provideChecked(instance);
  }

  public static HeartbeatApiClient provideChecked(HeartbeatServiceModule instance) {
    return e_2.c(instance.provideHeartbeatHelper(), "Cannot return null from a "
        + "non-@Nullable @Provides method");
  }
}
