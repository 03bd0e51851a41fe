/*
 * Declares one callback method per LinesApi endpoint. Each result or error reaches its
 * ViaCallback, not a return value.
 */
package via.driver.network.lines;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

/**
 * Callback form of LinesApi.
 */
public interface ILinesApi {

    /**
     * Takes no path parameter, unlike LinesApi.getLines.
     */
    void getLinesRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<GetLinesResponse> callback);

    void setLineRequest(SetLineRequestBody setLineRequestBody, ViaCallback<ViaBaseResponse> callback);

    /**
     * Ending a line uses the plain base body, so no line id is sent.
     */
    void endLineRequest(BaseLinesRequestBody endLineRequestBody, ViaCallback<ViaBaseResponse> callback);

    void getCurrentLineRequest(BaseLinesRequestBody currentLineRequestBody, ViaCallback<GetCurrentLineResponse> callback);

    /**
     * The stops and trips requests take bodies that carry a lineId.
     */
    void getLinesStopsRequest(GetLinesStopsRequestBody getLinesStopsRequestBody, ViaCallback<GetLinesStopsResponse> viaCallback);

    void getLinesTripsRequest(GetLinesTripsRequestBody getLinesTripsRequestBody, ViaCallback<GetLinesTripsResponse> viaCallback);
}
