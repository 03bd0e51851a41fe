/*
 * Start-break request body with who-asking and van-id fields, whose clientHasLiveTasks flag copies
 * the shouldBreakAfterTasks setting at construction.
 */
package via.driver.network.via;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseRequestBodyV1;

public class StartBreakRequestBody extends BaseRequestBodyV1 {
    private boolean clientHasLiveTasks;

    public StartBreakRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        clientHasLiveTasks = ViaAppContext.getAppSettings().shouldBreakAfterTasks();
    }
}
