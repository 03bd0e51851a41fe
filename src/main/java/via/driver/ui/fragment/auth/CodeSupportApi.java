package via.driver.ui.fragment.auth;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoint that posts a code support request as JSON to a path the caller gives;
 * encoded=true keeps slashes in that path unescaped.
 */
public interface CodeSupportApi {
    @Headers("Content-type: application/json")
    @POST("{path}")
    Call<String> postRequest(@Path(value = "path", encoded = true) String path, @Body CodeSupportRequest body);
}
