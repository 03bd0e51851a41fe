// Stands in for the AWS Cognito Identity Provider SDK's CognitoUser: signs in against the stand-in pool's users (CognitoUserPool).
// A new user (created with a temporary password) is asked for it, then for a new password; a user with a password is asked
// for it; a user the pool does not hold signs in by its phone: with any non-blank password it is asked for the code the pool
// texts it (SMS MFA), or it chooses how to sign in (password or code). The code is the one the pool sent to that user
// (CognitoUserPool.sentCode); a wrong code is refused.
// The session's id token is an unsigned JWT naming the user's driver id.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class CognitoUser {
    private static final long SESSION_MS = 60 * 60 * 1000;
    /** The pool's password policy, as the create-password screen reads it (password_policy): 8 characters, a digit among them. */
    private static final String PASSWORD_POLICY = "{\"min_characters_required\":8,\"min_digits_required\":1}";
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

    /** CUSTOM_CHALLENGE asks a new user for its temporary password, a user with a password for it, others for the auth type; other types sign in with the password. */
    public Runnable initiateUserAuthentication(AuthenticationDetails details, AuthenticationHandler handler, boolean runInBackground) {
        return () -> {
            if ("CUSTOM_CHALLENGE".equals(details.getAuthenticationType()) && !TextUtils.isEmpty(details.getUserId())) {
                CognitoUserPool.User user = CognitoUserPool.user(userId);
                challenge(handler, runInBackground, user == null ? "AUTH_TYPE" : user.temporaryPassword != null ? "TEMP_PASSWORD"
                        : user.password != null ? "PASSWORD" : "AUTH_TYPE", null);
            } else {
                signIn(details, handler, runInBackground);
            }
        };
    }

    private void signIn(AuthenticationDetails details, AuthenticationHandler handler, boolean background) {
        if (details == null || TextUtils.isEmpty(details.getUserId())) {
            deliver(background, () -> handler.onFailure(new UserNotFoundException("User does not exist.")));
        } else if (isTemporaryPassword(details.getPassword())) {
            // a new user signing in with its temporary password must choose its own (NEW_PASSWORD_REQUIRED)
            NewPasswordContinuation continuation = new NewPasswordContinuation(new HashMap<>(), answered -> {
                String password = answered.getChallengeResponses().get("NEW_PASSWORD");
                if (TextUtils.isEmpty(password)) {
                    deliver(background, () -> handler.onFailure(new NotAuthorizedException("A new password is required.")));
                } else {
                    CognitoUserPool.setPassword(userId, password);
                    CognitoUserSession session = newSession();
                    deliver(background, () -> handler.onSuccess(session, null));
                }
            });
            deliver(background, () -> handler.authenticationChallenge(continuation));
        } else if (CognitoUserPool.user(userId) == null && !TextUtils.isEmpty(details.getPassword())) {
            // a phone user: the pool texts it a code (SMS MFA) and takes only that code
            CognitoUserPool.sendCode(userId);
            MultiFactorAuthenticationContinuation mfa = new MultiFactorAuthenticationContinuation(code -> {
                if (CognitoUserPool.isSentCode(userId, code)) {
                    succeed(handler, background);
                } else {
                    deliver(background, () -> handler.onFailure(new CodeMismatchException("Invalid code provided, please try again.")));
                }
            });
            deliver(background, () -> handler.getMFACode(mfa));
        } else if (!isPassword(details.getPassword())) {
            deliver(background, () -> handler.onFailure(new NotAuthorizedException("Incorrect username or password.")));
        } else {
            CognitoUserSession session = newSession();
            deliver(background, () -> handler.onSuccess(session, null));
        }
    }

    /** Whether this is the user's own password; a user without one takes any non-blank password. */
    private boolean isPassword(String password) {
        CognitoUserPool.User user = CognitoUserPool.user(userId);
        if (user != null && user.temporaryPassword != null) return false;
        return user != null && user.password != null ? user.password.equals(password) : !TextUtils.isEmpty(password);
    }

    private boolean isTemporaryPassword(String password) {
        CognitoUserPool.User user = CognitoUserPool.user(userId);
        return user != null && user.temporaryPassword != null && user.temporaryPassword.equals(password);
    }

    /** The pool's policy: at least 8 characters, a digit among them. */
    private static boolean meetsPolicy(String password) {
        return password != null && password.length() >= 8 && password.matches(".*\\d.*");
    }

    private void challenge(AuthenticationHandler handler, boolean background, String type, String errorKey) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("auth_challenge_type", type);
        if ("PROVIDE_NEW_PASSWORD".equals(type)) {
            parameters.put("password_policy", PASSWORD_POLICY);
        }
        if (errorKey != null) {
            parameters.put("error_key", errorKey);
        } else if ("ONE_TIME_PASSWORD".equals(type)) {
            CognitoUserPool.sendCode(userId);
        }
        ChallengeContinuation continuation = new ChallengeContinuation("CUSTOM_CHALLENGE", parameters,
                answered -> answer(answered, type, handler, background));
        deliver(background, () -> handler.authenticationChallenge(continuation));
    }

    /**
     * A new password (after the temporary one, or chosen by a user without one) is set if it meets the policy; an auth-type
     * answer leads to the password (checked when it comes along) or one-time-password challenge; a password or temporary
     * password is checked against the user's; a wrong answer repeats the challenge with an error key.
     */
    private void answer(ChallengeContinuation answered, String asked, AuthenticationHandler handler, boolean background) {
        Map<String, String> meta = answered.getClientMetaData() != null ? answered.getClientMetaData() : new HashMap<>();
        String type = meta.get("auth_challenge_type") != null ? meta.get("auth_challenge_type") : asked;
        String answer = answered.getChallengeResponses().get("ANSWER");
        CognitoUserPool.User user = CognitoUserPool.user(userId);
        String newPassword = meta.get("new_password");
        boolean mayChoose = "PROVIDE_NEW_PASSWORD".equals(asked) || "AUTH_TYPE".equals(asked) && (user == null || user.password == null && user.temporaryPassword == null);
        if (newPassword != null && mayChoose) {
            if (meetsPolicy(newPassword)) {
                CognitoUserPool.setPassword(userId, newPassword);
                succeed(handler, background);
            } else {
                challenge(handler, background, asked, "INVALID_NEW_PASSWORD");
            }
        } else if (("AUTH_TYPE".equals(type) || "PROVIDE_AUTH_TYPE".equals(type)) && !"PASSWORD".equals(meta.get("auth_type"))) {
            challenge(handler, background, "ONE_TIME_PASSWORD", null);
        } else if ("AUTH_TYPE".equals(type) || "PROVIDE_AUTH_TYPE".equals(type) || "PASSWORD".equals(type)) {
            if (meta.get("password") == null) {
                challenge(handler, background, "PASSWORD", null);
            } else if (isPassword(meta.get("password"))) {
                succeed(handler, background);
            } else {
                challenge(handler, background, "PASSWORD", "INCORRECT_USER_NAME_OR_PASSWORD");
            }
        } else if ("TEMP_PASSWORD".equals(type)) {
            boolean right = isTemporaryPassword(meta.get("temp_password"));
            challenge(handler, background, right ? "PROVIDE_NEW_PASSWORD" : "TEMP_PASSWORD", right ? null : "INCORRECT_TEMP_PASSWORD");
        } else if (!CognitoUserPool.isSentCode(userId, meta.get("one_time_password") != null ? meta.get("one_time_password") : answer)) {
            challenge(handler, background, asked, "INCORRECT_ONE_TIME_PASSWORD");
        } else {
            succeed(handler, background);
        }
    }

    private void succeed(AuthenticationHandler handler, boolean background) {
        CognitoUserSession session = newSession();
        deliver(background, () -> handler.onSuccess(session, null));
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
