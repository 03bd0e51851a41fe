// Stands in for the AWS Cognito Identity Provider SDK's CodeMismatchException.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class CodeMismatchException extends AmazonServiceException {
    public CodeMismatchException(String message) {
        super(message);
        setErrorCode("CodeMismatchException");
    }
}
