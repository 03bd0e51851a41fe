/*
 * Supplies HeartbeatService with its HeartbeatApiClient. The builder must be given a
 * HeartbeatServiceModule before build. The component wraps the module's factory in a memoizing
 * provider, and inject hands the resulting client to the service through
 * HeartbeatServiceAccessor.setTransport.
 */
package via.driver.general;

import javax.inject.Provider;

import via.driver.service.HeartbeatApiClient;
import via.driver.service.HeartbeatService;
import via.driver.service.HeartbeatServiceAccessor;
import via.driver.service.HeartbeatServiceModule;
import via.driver.service.HeartbeatServiceModuleFactory;

public final class DaggerHeartbeatServiceComponent implements HeartbeatServiceComponent {
  private Provider<HeartbeatApiClient> serviceProvider;

  private DaggerHeartbeatServiceComponent(HeartbeatServiceComponentBuilder builder) {
    initialize(builder);
  }

  public static HeartbeatServiceComponentBuilder builder() {
    return new HeartbeatServiceComponentBuilder();
  }

  private void initialize(final HeartbeatServiceComponentBuilder builder) {
    // DoubleCheck runs the factory on the first get() and returns that same client on every later
    // call, so every service injected by this component shares one client.
    this.serviceProvider = dagger.internal.DoubleCheck.provider(HeartbeatServiceModuleFactory.create(builder.serviceModule));
  }

  @Override
  public void inject(HeartbeatService heartbeatService) {
    injectHeartbeatService(heartbeatService);
  }

  private HeartbeatService injectHeartbeatService(HeartbeatService instance) {
    HeartbeatServiceAccessor.setTransport(instance, serviceProvider.get());
    return instance;
  }

  public static final class HeartbeatServiceComponentBuilder {
    private HeartbeatServiceModule serviceModule;

    private HeartbeatServiceComponentBuilder() {
    }

    public HeartbeatServiceComponent build() {
      // Fails fast if setServiceModule was never called, since the provider factory needs the
      // module.
      if (this.serviceModule == null) {
        throw new IllegalStateException(HeartbeatServiceModule.class.getCanonicalName() + " must be set");
      }

      return new DaggerHeartbeatServiceComponent(this);
    }

    public HeartbeatServiceComponentBuilder setServiceModule(HeartbeatServiceModule module) {
      // A null module is rejected here, at set time, rather than later in build.
      dagger.internal.Preconditions.checkNotNull(module);
      this.serviceModule = module;
      return this;
    }
  }
}
