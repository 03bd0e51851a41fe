/*
 * Builds the payload that identifies a driver when a channel is set up, filling every field once
 * from global app state at construction. City, driver and tenant come from the settings and the
 * city config, and the client timestamp and details come from ClientUtil. Nothing can be changed
 * afterwards, so the body reflects the state at the moment it is created.
 */
package via.driver.network.pusher;

import java.math.BigDecimal;

import logging.core.Logger;

import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.location.ClientUtil;
import via.driver.model.account.DriverAccount;
import via.driver.model.clientinfo.ClientDetails;

public class GenerateChannelRequestBody {

    private Long cityId;
    private Long driverId;
    private String tenantId;
    private BigDecimal clientTs;
    private ClientDetails clientDetails;

    public GenerateChannelRequestBody() {
        DriverAccount driverAccount = ViaAppContext.getAppSettings().getDriverAccount();
        // The account's own city wins only when the account, its driver info and that city ID are
        // all non-null. For example, driver info with city 7 gives 7 whatever the settings hold,
        // while a null driver info falls back to the settings city.
        cityId = driverAccount != null
                && driverAccount.getDriverInfo() != null
                && driverAccount.getDriverInfo().getCityId() != null
                ? driverAccount.getDriverInfo().getCityId()
                : ViaAppContext.getAppSettings().getCityId();
        // Long.parseLong throws NumberFormatException when the stored driver ID is null or not
        // numeric, so a body can only be built once a numeric driver ID is stored.
        driverId = Long.parseLong(ViaAppContext.getAppSettings().getDriverId());

        tenantId = ViaDriverApp.getConfigManager().getCityConfig().base.tenantId;

        // The timestamp and the details come from two separate getClientDetails() calls, not one
        // shared reference.
        clientTs = ClientUtil.getClientDetails().getClientState().getClientTimeStamp();
        clientDetails = ClientUtil.getClientDetails();

        Logger.d("Pusher: generateChannelId params:  driverId = %s, cityId = %s, tenantId = %s", driverId, cityId, tenantId);
    }
}
