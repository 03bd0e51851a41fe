// Stands in for the AWS Cognito Identity Provider SDK's CognitoIdToken.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoIdToken {
    private final String jwt;

    public CognitoIdToken(String jwt) {
        this.jwt = jwt;
    }

    public String getJWTToken() {
        return jwt;
    }
}
