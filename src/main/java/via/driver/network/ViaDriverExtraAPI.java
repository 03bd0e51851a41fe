package via.driver.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Calls outside the main API, made against a URL typed in the server settings.
 */
public interface ViaDriverExtraAPI {

    // Requests the base URL itself; any answer shows the server is reachable.
    @GET(".")
    Call<ResponseBody> testServer();
}
