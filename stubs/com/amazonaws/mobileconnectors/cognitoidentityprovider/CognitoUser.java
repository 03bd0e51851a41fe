// Stands in for the AWS Cognito Identity Provider SDK's CognitoUser: signs in against no service; any non-blank password or challenge answer is accepted, and the session's id token is an unsigned JWT naming the user's driver id.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class CognitoUser {
    private static final long SESSION_MS = 60 * 60 * 1000;
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** A signed-in user gets a fresh session; otherwise the handler is asked for the sign-in details. */
    public void getSession(AuthenticationHandler handler) {
        if (userId != null && pool.getSession(userId) != null) {
            handler.onSuccess(newSession(), null);
            return;
        }
        handler.getAuthenticationDetails(new AuthenticationContinuation(details -> signIn(details, handler, false)), userId);
    }

    public void signOut() {
        pool.setSession(userId, null);
    }

    /** CUSTOM_CHALLENGE first asks for the auth type; other types sign in with the password. */
    public Runnable initiateUserAuthentication(AuthenticationDetails details, AuthenticationHandler handler, boolean runInBackground) {
        return () -> {
            if ("CUSTOM_CHALLENGE".equals(details.getAuthenticationType()) && !TextUtils.isEmpty(details.getUserId())) {
                challenge(handler, runInBackground, "AUTH_TYPE", null);
            } else {
                signIn(details, handler, runInBackground);
            }
        };
    }

    private void signIn(AuthenticationDetails details, AuthenticationHandler handler, boolean background) {
        if (details == null || TextUtils.isEmpty(details.getUserId())) {
            deliver(background, () -> handler.onFailure(new UserNotFoundException("User does not exist.")));
        } else if (TextUtils.isEmpty(details.getPassword())) {
            deliver(background, () -> handler.onFailure(new NotAuthorizedException("Incorrect username or password.")));
        } else {
            CognitoUserSession session = newSession();
            deliver(background, () -> handler.onSuccess(session, null));
        }
    }

    private void challenge(AuthenticationHandler handler, boolean background, String type, String errorKey) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("auth_challenge_type", type);
        if (errorKey != null) {
            parameters.put("error_key", errorKey);
        }
        ChallengeContinuation continuation = new ChallengeContinuation("CUSTOM_CHALLENGE", parameters,
                answered -> answer(answered, type, handler, background));
        deliver(background, () -> handler.authenticationChallenge(continuation));
    }

    /** An auth-type answer leads to the password or one-time-password challenge; a blank answer repeats the challenge with an error key. */
    private void answer(ChallengeContinuation answered, String asked, AuthenticationHandler handler, boolean background) {
        Map<String, String> meta = answered.getClientMetaData();
        String type = meta != null && meta.get("auth_challenge_type") != null ? meta.get("auth_challenge_type") : asked;
        String answer = answered.getChallengeResponses().get("ANSWER");
        if ("AUTH_TYPE".equals(type) || "PROVIDE_AUTH_TYPE".equals(type)) {
            challenge(handler, background, meta != null && "PASSWORD".equals(meta.get("auth_type")) ? "PASSWORD" : "ONE_TIME_PASSWORD", null);
        } else if (TextUtils.isEmpty(answer)) {
            challenge(handler, background, asked, "PASSWORD".equals(type) ? "INCORRECT_USER_NAME_OR_PASSWORD" : "INCORRECT_ONE_TIME_PASSWORD");
        } else {
            CognitoUserSession session = newSession();
            deliver(background, () -> handler.onSuccess(session, null));
        }
    }

    private CognitoUserSession newSession() {
        long expiresAt = System.currentTimeMillis() + SESSION_MS;
        CognitoUserSession session = new CognitoUserSession(new CognitoIdToken(idToken(expiresAt)), expiresAt);
        pool.setSession(userId, session);
        return session;
    }

    /** An unsigned JWT (header.payload.signature, base64url) whose claims name the user and the driver the pool gave them. */
    private String idToken(long expiresAt) {
        String claims = "{\"sub\":\"" + userId + "\",\"custom:driver_id\":\"" + pool.driverId(userId) + "\",\"exp\":" + expiresAt / 1000 + "}";
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** Background flows answer on the main thread, as the app's callbacks expect. */
    private static void deliver(boolean background, Runnable callback) {
        if (background) {
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }
}
