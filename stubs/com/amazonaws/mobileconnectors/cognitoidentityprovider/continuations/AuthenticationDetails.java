// Stands in for the AWS Cognito Identity Provider SDK's AuthenticationDetails (what a sign-in sends).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

public class AuthenticationDetails {
    private final String userId;
    private String password;
    private Map<String, String> authenticationParameters;
    private final Map<String, String> validationData;
    private String authenticationType = "PASSWORD_VERIFIER";

    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.userId = userId;
        this.password = password;
        this.validationData = validationData;
    }

    /**
     * This constructor leaves the type at PASSWORD_VERIFIER, while the SDK's constructor with
     * authentication parameters sets a custom-challenge type.
     */
    public AuthenticationDetails(String userId, Map<String, String> authenticationParameters, Map<String, String> validationData) {
        this.userId = userId;
        this.authenticationParameters = authenticationParameters;
        this.validationData = validationData;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
