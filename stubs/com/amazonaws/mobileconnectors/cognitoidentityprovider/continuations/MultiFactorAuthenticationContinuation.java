// Stands in for the AWS Cognito Identity Provider SDK's MultiFactorAuthenticationContinuation (asks for an MFA code).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.Consumer;

public class MultiFactorAuthenticationContinuation {
    private final Consumer<String> next;
    private String mfaCode;

    public MultiFactorAuthenticationContinuation(Consumer<String> next) {
        this.next = next;
    }

    public void setMfaCode(String mfaCode) {
        this.mfaCode = mfaCode;
    }

    public void continueTask() {
        next.accept(mfaCode);
    }
}
