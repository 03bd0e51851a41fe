/*
 * Recovers the typed body of a request that has already been built: it writes the OkHttp body into
 * a buffer, decodes it as UTF-8, and parses that text back with the shared Gson instance.
 */
package via.driver.network;

import java.io.IOException;

import okio.Buffer;

import okhttp3.RequestBody;

import via.driver.json.GsonProvider;

public class NetworkUtil {

    public static BaseRequestBody getRequestBody(ViaBaseRequest request, Class clazz) {
        RequestBody requestBody = request.getCall().request().body();

        String body = getRequestContent(requestBody);
        // When the body is missing or can't be written, the content is null, and Gson returns null
        // for null input, so the result is null rather than an exception.
        return (BaseRequestBody) GsonProvider.getGson().fromJson(body, clazz);
    }

    // Returns null when there is no body or it can't be written.
    private static String getRequestContent(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (IOException e) {
        }
        return null;
    }
}
