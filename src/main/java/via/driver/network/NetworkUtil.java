package via.driver.network;

import java.io.IOException;

import l.f_2;

import okhttp3.RequestBody;

import via.driver.json.GsonProvider;

public class NetworkUtil {

    /**
     * clazz must be a BaseRequestBody subtype or the cast throws. A missing or unwritable body
     * yields null, because Gson returns null for null input.
     */
    public static BaseRequestBody getRequestBody(ViaBaseRequest request, Class clazz) {
        RequestBody requestBody = request.getCall().request().body();

        String body = getRequestContent(requestBody);
        return (BaseRequestBody) GsonProvider.getGson().fromJson(body, clazz);
    }

    // Returns null when there is no body or it can't be written.
    private static String getRequestContent(RequestBody requestBody) {
        try {
            f_2 buffer = new f_2();
            // A null body skips writing and falls through to null; an IOException does the same.
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                return buffer.X();
            }
        } catch (IOException e) {
        }
        return null;
    }
}
