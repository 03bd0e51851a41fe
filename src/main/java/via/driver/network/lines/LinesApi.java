/*
 * Retrofit interface of the lines service. Every call is a POST with a JSON body, and every path
 * except the one for getLines is fixed.
 */
package via.driver.network.lines;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import via.driver.network.ViaBaseResponse;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

/**
 * The lines service's endpoints, relative to its base URL; the lines list path comes from the city
 * config.
 */
public interface LinesApi {

    @POST
    Call<GetLinesResponse> getLines(@Url String path, @Body BaseLinesRequestBody body);

    /**
     * The fixed paths have no leading slash, so they are appended to the base URL's path, which
     * must end with a slash.
     */
    @POST("set_line")
    Call<ViaBaseResponse> setLine(@Body SetLineRequestBody body);

    @POST("end_line")
    Call<ViaBaseResponse> endLine(@Body BaseLinesRequestBody body);

    @POST("get_current_line")
    Call<GetCurrentLineResponse> getCurrentLine(@Body BaseLinesRequestBody body);

    @POST("get_lines_stops")
    Call<GetLinesStopsResponse> getLinesStops(@Body GetLinesStopsRequestBody body);

    @POST("get_lines_trips")
    Call<GetLinesTripsResponse> getLinesTrips(@Body GetLinesTripsRequestBody body);
}
