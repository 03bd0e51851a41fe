// Stands in for the AWS Cognito Identity Provider SDK's CognitoSecretHash: HMAC-SHA256 of user id + client id, keyed by the client secret, Base64.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CognitoSecretHash {
    private CognitoSecretHash() {
    }

    public static String getSecretHash(String userId, String clientId, String clientSecret) {
        if (clientSecret == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update(userId.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(mac.doFinal(clientId.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("secret hash failed", e);
        }
    }
}
