// Stands in for the AWS Cognito Identity Provider SDK's UserNotFoundException.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class UserNotFoundException extends AmazonServiceException {
    public UserNotFoundException(String message) {
        super(message);
        setErrorCode("UserNotFoundException");
    }
}
