/*
 * Packs queued offline requests into one bulk request body with van-id and who-asking fields; each
 * RequestData copies one request's path and body and takes a sequential id.
 */
package via.driver.network.via;

import java.util.ArrayList;

import via.driver.network.BaseRequestBody;
import via.driver.network.BaseRequestBodyV1;
import via.driver.network.offline.OfflineRequestData;

public class BulkOperationsRequestBody extends BaseRequestBodyV1 {

    private ArrayList<RequestData> requests;
    private static int mCounter;

    public BulkOperationsRequestBody(ArrayList<RequestData> requests) {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
        this.requests = requests;
        mCounter = 0;
    }

    public static class RequestData {

        public int id;
        public String path;
        public BaseRequestBody body;

        public RequestData(OfflineRequestData offlineRequestData) {
            // The counter is static and shared by every instance: a bulk body's constructor resets
            // it to 0, and each RequestData then pre-increments it, so items created after a reset
            // are numbered 1, 2, 3 and so on.
            id = ++mCounter;
            path = offlineRequestData.getRequestPath();
            body = offlineRequestData.getRequestBody();
        }
    }
}
