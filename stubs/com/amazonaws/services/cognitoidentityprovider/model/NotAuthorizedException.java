// Stands in for the AWS Cognito Identity Provider SDK's NotAuthorizedException.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class NotAuthorizedException extends AmazonServiceException {
    public NotAuthorizedException(String message) {
        super(message);
        setErrorCode("NotAuthorizedException");
    }
}
