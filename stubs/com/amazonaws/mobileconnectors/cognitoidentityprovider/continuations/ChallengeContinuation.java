// Stands in for the AWS Cognito Identity Provider SDK's ChallengeContinuation (a named challenge and the answer to it).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ChallengeContinuation {
    private final String challengeName;
    private final Map<String, String> parameters;
    private final Consumer<ChallengeContinuation> next;
    private final Map<String, String> challengeResponses = new HashMap<>();
    private Map<String, String> clientMetaData = new HashMap<>();

    public ChallengeContinuation(String challengeName, Map<String, String> parameters, Consumer<ChallengeContinuation> next) {
        this.challengeName = challengeName;
        this.parameters = parameters;
        this.next = next;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setChallengeResponse(String name, String value) {
        challengeResponses.put(name, value);
    }

    public Map<String, String> getChallengeResponses() {
        return challengeResponses;
    }

    public void setClientMetaData(Map<String, String> clientMetaData) {
        this.clientMetaData = clientMetaData;
    }

    public Map<String, String> getClientMetaData() {
        return clientMetaData;
    }

    /**
     * This only hands this continuation and its responses to the given consumer; the SDK's
     * continueTask sends the responses to Cognito and reports the outcome to the handler.
     */
    public void continueTask() {
        next.accept(this);
    }
}
