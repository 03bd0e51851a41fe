/*
 * Holds the client settings for the Cognito login and the MFA code flow, with empty strings, false
 * flags and zero as defaults.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Cognito extends BaseModel {
    public String clientId = "";
    public String clientSecret = "";
    public String userPoolId = "";
    public String userPoolRegion = "";
    public String domain = "";

    public String[] mfaCodeSupportOptions = new String[0];
    public String codeRequestSupportUrl = "";
    public int mfaCodeWaitTime;
    public boolean useCustomAuthEndpoint = false;
    public boolean displayCountdownTimer = false;
    /**
     * By default the timer runs 180 seconds and changes colour 30 seconds before its end, which is
     * at 150 seconds. mfaCodeWaitTime has no initializer and starts at 0.
     */
    public long timerLengthInSeconds = 180;
    public boolean showNewTempPasswordRequiredDialog = false;
    public long timerChangesColorSecondsBeforeEnd = 30;
    public boolean showDialogWhenSessionExpires = false;

    /**
     * No default, so it is null until supplied, unlike the other strings here.
     */
    public String drmGwUrl;
}
