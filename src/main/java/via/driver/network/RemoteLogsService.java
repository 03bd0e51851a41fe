package via.driver.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Uploads the log file to the URL a push message names, as a multipart form with the message's
 * fields.
 */
public interface RemoteLogsService {

    @Multipart
    @POST(".")
    Call<ResponseBody> uploadLogs(@PartMap Map<String, RequestBody> fields, @Part("file") RequestBody file);
}
