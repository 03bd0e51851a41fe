/*
 * Connects the login screens to the authentication and network services. A Cognito login and a
 * challenge answer both publish their progress into one LiveData: first an in-progress state, then
 * success, an error or a new challenge. An observer of getCognitoState therefore sees both kinds
 * of call through the same stream. The other methods hand their callbacks straight to the network
 * or config managers and never touch that state.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.general.config.CityConfigManager;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.via.GetDriverInfoRequestBody;
import via.driver.network.via.HeartbeatRequestBody;
import via.driver.v2.network.account.GetDriverDrmIdResponse;
import via.driver.v2.network.account.GetDriverInfoResponse;

public class ChooseLoginRepository {
    /**
     * Shared by loginWithCognito and submitChallenge, so the states of a later call replace those
     * of an earlier one.
     */
    private final MutableLiveData<CognitoNetworkCallState> cognitoState = new MutableLiveData<>();

    void loginWithCognito(String username, String password) {
        // The running state is posted before the call so observers can show progress. Because
        // setValue is used, this method and the callbacks below must run on the main thread.
        cognitoState.setValue(new CognitoNetworkCallState(true, false));

        AuthenticationManager.getInstance().login(username, password, new AuthCallback() {
            @Override
            public void onSuccess() {
                cognitoState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                cognitoState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge challenge) {
                // A challenge is not an error; the observer gets it as its own state, and
                // submitChallenge can then answer it.
                cognitoState.setValue(new CognitoNetworkCallState(challenge));
            }
        });
    }

    void sendHeartbeat(ArrayList<LocationObservation> locationData, ViaCallback<HeartbeatResponse> heartbeatCallback) {
        // Wraps the location samples in a heartbeat body; the result goes only to the given
        // callback.
        HeartbeatRequestBody body = new HeartbeatRequestBody();
        body.setLocationData(locationData);
        ViaDriverApp.getNetworkManager().via().heartbeatRequest(body, heartbeatCallback);
    }

    LiveData<CognitoNetworkCallState> getCognitoState() {
        return cognitoState;
    }

    public void saveRealCity(CityConfigCallback callback) {
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        // Requests the city config for the real city id held in the current config; the response
        // goes to the callback, and this class keeps nothing.
        configManager.requestCityConfig(configManager.getCityConfig().getRealCityId(), callback);
    }

    void fetchConfig(ViaCallback<ViaConfigResponse> callback) {
        ViaDriverApp.getConfigManager().fetchViaConfig(callback);
    }

    public void fetchDriverDrmId(String sessionToken, String deviceToken, String deviceId, ViaCallback<GetDriverDrmIdResponse> callback) {
        ViaDriverApp.getNetworkManager().preLogin().getDriverDrmId(sessionToken, deviceToken, deviceId, callback);
    }

    /**
     * Asks the account service for driver info. fetchViaDriverInfo is different: it posts an empty
     * body to the via service and returns another response type.
     */
    public void fetchDriverInfo(ViaCallback<GetDriverInfoResponse> callback) {
        ViaDriverApp.getNetworkManager().account().getDriverInfoRequest(callback);
    }

    public void fetchViaDriverInfo(ViaCallback<via.driver.network.response.GetDriverInfoResponse> callback) {
        ViaDriverApp.getNetworkManager().via().getDriverInfoRequest(new GetDriverInfoRequestBody(), callback);
    }

    void submitChallenge(AuthAttempt authAttemptRequest) {
        // Follows the same state sequence as loginWithCognito, but answers a pending challenge
        // through the Cognito flow instead of starting a new login.
        cognitoState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttemptRequest, new AuthCallback() {
            @Override
            public void onSuccess() {
                cognitoState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                cognitoState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge challenge) {
                cognitoState.setValue(new CognitoNetworkCallState(challenge));
            }
        });
    }
}
