/*
 * Client for the lines service. Each method asks the Retrofit proxy from getService for a call,
 * wraps it with the caller's callback in a matching ViaBaseRequest subclass, and passes that to
 * sendRequest. Only getLinesRequest takes its endpoint path from the city config; the other
 * endpoints are fixed by LinesApi.
 */
package via.driver.network.lines;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

/**
 * Lines service client
 */
public class LinesService extends BaseNetworkClient<LinesApi> implements ILinesApi {


    public LinesService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getLinesRequest(BaseLinesRequestBody baseLinesRequestBody,
                                ViaCallback<GetLinesResponse> callback) {
        // Needs the city config and its fixedLineSelection feature to be loaded; the path is read
        // again on each call, so a config change takes effect on the next request.
        String path = ViaDriverApp.getConfigManager().getCityConfig().features.fixedLineSelection.getLinesCallPath;
        sendRequest(new GetLinesRequest(getService().getLines(path,baseLinesRequestBody), callback));
    }

    @Override
    public void setLineRequest(SetLineRequestBody setLineRequestBody,
                               ViaCallback<ViaBaseResponse> callback) {
        // Unlike the other methods, this takes a SetLineRequestBody and reports a plain
        // ViaBaseResponse.
        sendRequest(new SetLineRequest(getService().setLine(setLineRequestBody), callback));
    }

    @Override
    public void endLineRequest(BaseLinesRequestBody endLineRequestBody,
                               ViaCallback<ViaBaseResponse> callback) {
        // Ending a line reuses BaseLinesRequestBody, with no extra fields, and reports a plain
        // ViaBaseResponse.
        sendRequest(new EndLineRequest(getService().endLine(endLineRequestBody), callback));
    }

    @Override
    public void getCurrentLineRequest(BaseLinesRequestBody currentLineRequestBody,
                                      ViaCallback<GetCurrentLineResponse> callback) {

        sendRequest(new GetCurrentLineRequest(getService().getCurrentLine(currentLineRequestBody), callback));
    }

    @Override
    public void getLinesStopsRequest(GetLinesStopsRequestBody getLinesStopsRequestBody, ViaCallback<GetLinesStopsResponse> viaCallback) {
        sendRequest(new GetLinesStopsRequest(getService().getLinesStops(getLinesStopsRequestBody), viaCallback));
    }

    @Override
    public void getLinesTripsRequest(GetLinesTripsRequestBody getLinesTripsRequestBody, ViaCallback<GetLinesTripsResponse> viaCallback) {
        sendRequest(new GetLinesTripsRequest(getService().getLinesTrips(getLinesTripsRequestBody), viaCallback));
    }
}
