/*
 * Request body for saving a push token: the driver id read from app settings at construction, the
 * given tenant id and token, and a fixed "android" client OS.
 */
package via.driver.network.savetoken;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseRequestBodyV1;

public class SaveTokenRequestBody extends BaseRequestBodyV1 {

    private String driverId = ViaAppContext.getAppSettings().getDriverId();
    private String client_os;
    private String tenantId;
    private String token;

    public SaveTokenRequestBody(String tenantId, String token) {
        this.tenantId = tenantId;
        this.token = token;
        client_os = "android";
    }
}
