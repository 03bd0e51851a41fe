/*
 * Retrofit interface posting a token body to the base URL itself ("."), answered with a string.
 */
package via.driver.network.savetoken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SaveTokenApi {
    String SAVE_TOKEN = ".";

    @POST(".")
    Call<String> saveToken(@Body SaveTokenRequestBody saveTokenRequestBody);
}
