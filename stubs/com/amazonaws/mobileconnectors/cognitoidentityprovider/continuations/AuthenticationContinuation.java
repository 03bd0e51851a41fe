// Stands in for the AWS Cognito Identity Provider SDK's AuthenticationContinuation (asks for the sign-in details).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.Consumer;

public class AuthenticationContinuation {
    private final Consumer<AuthenticationDetails> next;
    private AuthenticationDetails details;

    public AuthenticationContinuation(Consumer<AuthenticationDetails> next) {
        this.next = next;
    }

    public void setAuthenticationDetails(AuthenticationDetails details) {
        this.details = details;
    }

    public void continueTask() {
        next.accept(details);
    }
}
