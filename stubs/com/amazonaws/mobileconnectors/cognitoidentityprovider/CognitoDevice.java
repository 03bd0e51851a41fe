// Stands in for the AWS Cognito Identity Provider SDK's CognitoDevice (a remembered device; none are tracked here).
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoDevice {
}
