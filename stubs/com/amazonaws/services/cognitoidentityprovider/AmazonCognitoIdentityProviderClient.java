// Stands in for the AWS Cognito Identity Provider SDK's service client; it keeps the endpoint and calls no service.
package com.amazonaws.services.cognitoidentityprovider;

import com.amazonaws.auth.AWSCredentials;

public class AmazonCognitoIdentityProviderClient {
    private final AWSCredentials credentials;
    private String endpoint;

    public AmazonCognitoIdentityProviderClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
