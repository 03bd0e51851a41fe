// Stands in for the AWS Cognito Identity Provider SDK's ChallengeNameType.
package com.amazonaws.services.cognitoidentityprovider.model;

public enum ChallengeNameType {
    CUSTOM_CHALLENGE,
    NEW_PASSWORD_REQUIRED
}
