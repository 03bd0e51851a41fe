// Stands in for the AWS Cognito Identity Provider SDK's CognitoUserSession: an id token with an expiry time.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

public class CognitoUserSession {
    /** A session counts as expiring when it has less than this left. */
    private static final long REFRESH_THRESHOLD_MS = 5 * 60 * 1000;
    private final CognitoIdToken idToken;
    private final long expiresAt;

    public CognitoUserSession(CognitoIdToken idToken, long expiresAt) {
        this.idToken = idToken;
        this.expiresAt = expiresAt;
    }

    public CognitoIdToken getIdToken() {
        return idToken;
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public boolean isValidForThreshold() {
        return System.currentTimeMillis() < expiresAt - REFRESH_THRESHOLD_MS;
    }
}
