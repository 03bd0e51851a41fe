// Stands in for the AWS Cognito Identity Provider SDK's TooManyRequestsException.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class TooManyRequestsException extends AmazonServiceException {
    public TooManyRequestsException(String message) {
        super(message);
        setErrorCode("TooManyRequestsException");
    }
}
