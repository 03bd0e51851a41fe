// Stands in for the AWS Cognito Identity Provider SDK's NewPasswordContinuation (a NEW_PASSWORD_REQUIRED challenge).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;
import java.util.function.Consumer;

public class NewPasswordContinuation extends ChallengeContinuation {
    public NewPasswordContinuation(Map<String, String> parameters, Consumer<ChallengeContinuation> next) {
        super("NEW_PASSWORD_REQUIRED", parameters, next);
    }

    public void setPassword(String password) {
        setChallengeResponse("NEW_PASSWORD", password);
    }
}
