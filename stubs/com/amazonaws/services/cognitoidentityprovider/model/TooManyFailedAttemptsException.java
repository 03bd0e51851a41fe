// Stands in for the AWS Cognito Identity Provider SDK's TooManyFailedAttemptsException.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class TooManyFailedAttemptsException extends AmazonServiceException {
    public TooManyFailedAttemptsException(String message) {
        super(message);
        setErrorCode("TooManyFailedAttemptsException");
    }
}
