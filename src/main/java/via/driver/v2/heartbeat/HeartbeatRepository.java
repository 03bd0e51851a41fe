/*
 * Forwards heartbeat traffic to a PlanService. One method asks for the heartbeat configuration by
 * id and the other sends a heartbeat body. Both hand the caller's ViaCallback straight to the
 * service, so results arrive wherever the service delivers them. The repository keeps no state
 * beyond the service it was built with.
 */
package via.driver.v2.heartbeat;

import kotlin.jvm.internal.Intrinsics;

import via.driver.network.ViaCallback;
import via.driver.v2.network.plan.HeartbeatConfigResponse;
import via.driver.v2.network.plan.HeartbeatRequestBody;
import via.driver.v2.network.plan.HeartbeatResponse;
import via.driver.v2.network.plan.PlanService;

public final class HeartbeatRepository {

    private final PlanService planService;

    public HeartbeatRepository(PlanService planService) {
        super();
        Intrinsics.checkNotNullParameter(planService, "planService");
        this.planService = planService;
    }

    /**
     * configId is not checked and goes to planService as given, even when null. Only the callback
     * passes through Intrinsics.checkNotNullParameter.
     */
    public final void fetchHeartbeatConfig(String configId,
                                           ViaCallback<HeartbeatConfigResponse> viaCallback) {
        Intrinsics.checkNotNullParameter(viaCallback, "callback");
        this.planService.heartbeatConfigRequest(configId, viaCallback);
    }

    /**
     * Both arguments are null-checked before the service is called, so a null body fails here
     * rather than inside PlanService.
     */
    public final void sendHeartbeat(HeartbeatRequestBody body, ViaCallback<HeartbeatResponse> viaCallback) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(viaCallback, "callback");
        this.planService.sendHeartbeat(body, viaCallback);
    }
}
