package via.driver.network.via;

import via.driver.model.status.StatusType;
import via.driver.network.BaseRequestBodyV1;

/**
 * Reports the app's status (e.g. in the foreground or not).
 */
public class UpdateClientStatusRequestBody extends BaseRequestBodyV1 {
    private StatusType status;

    public UpdateClientStatusRequestBody(StatusType status) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.status = status;
    }
}
