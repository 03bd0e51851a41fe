/*
 * Carries a user's answer to a sign-in challenge: the challenge type fixed at construction, an
 * answer string and a string metadata map. CognitoAuthManager.respondToChallenge reads these to
 * build the response.
 */
package via.driver.location;

import java.util.HashMap;
import java.util.Map;

import via.driver.location.AuthChallenge.ChallengeType;

public class AuthAttempt {
    /**
     * getMetaData returns this same map, so keys added there, such as auth_challenge_type from
     * respondToChallenge, change this attempt.
     */
    private Map<String, String> metaData = new HashMap<>();
    private String answer = "answer";
    private ChallengeType challengeType;

    public AuthAttempt(ChallengeType challengeType) {
        this.challengeType = challengeType;
    }

    public void putMetaData(String key, String value) {
        metaData.put(key, value);
    }

    String getAnswer() {
        return answer;
    }

    ChallengeType getChallengeType() {
        return challengeType;
    }

    Map<String, String> getMetaData() {
        return metaData;
    }

    public void setAnswer(String answer){
        this.answer = answer;
    }

    public enum DeliveryMedium {
        SMS, PHONE_CALL, EMAIL
    }

    public enum AuthMode {
        PASSWORDLESS, PASSWORD
    }

    @Override
    public String toString() {
        return String.format("auth_challenge_type = %s with meta: %s", this.challengeType, this.metaData);
    }
}
