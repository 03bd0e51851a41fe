// Stands in for the AWS Cognito Identity Provider SDK's CognitoUserPool: users, their sessions and the driver id each was given, kept in memory.
// Its users (the service's side, shared by every pool object of the process) are created by the pool's administrator with a
// temporary password (createUser) or with its password (setPassword); a user the pool never created has no password of its own.
// A one-time code the pool sends (by SMS) is kept for its user; whoever holds the phone reads it with sentCode.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class CognitoUserPool {
    private final String userPoolId;
    private final String clientId;
    private final Map<String, CognitoUserSession> sessions = new HashMap<>();
    private String currentUserId;
    /** The driver id each user was given, in order of first sign-in (kept for every pool of this process). */
    private static final Map<String, String> DRIVER_IDS = new HashMap<>();

    /** A user of the service: its password once set, its temporary password while it is new. */
    static final class User {
        String password;
        String temporaryPassword;
    }

    private static final Map<String, User> USERS = new HashMap<>();
    /** The last one-time code sent to each user, in the order they were sent. */
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    /** Stands for the pool's administrator creating a user (AdminCreateUser): new, with a temporary password its first sign-in replaces. */
    public static synchronized void createUser(String userId, String temporaryPassword) {
        User user = new User();
        user.temporaryPassword = temporaryPassword;
        USERS.put(userId, user);
    }

    /** The user the pool holds under this id, or null. */
    static synchronized User user(String userId) {
        return USERS.get(userId);
    }

    /** Sends the user a new six-digit one-time code (as by SMS). */
    static synchronized void sendCode(String userId) {
        CODES.remove(userId);
        CODES.put(userId, String.format("%06d", RANDOM.nextInt(1_000_000)));
    }

    /** Whether code is the last code sent to this user. */
    static synchronized boolean isSentCode(String userId, String code) {
        return code != null && code.equals(CODES.get(userId));
    }

    /** The last code sent to this user; given only its phone number (the digits its id ends with), the last sent to a user whose id ends so. */
    public static synchronized String sentCode(String userIdOrNumber) {
        if (CODES.containsKey(userIdOrNumber)) return CODES.get(userIdOrNumber);
        String digits = userIdOrNumber.replaceAll("\\D", "");
        String last = null;
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            if (!digits.isEmpty() && e.getKey().replaceAll("\\D", "").endsWith(digits)) last = e.getValue();
        }
        return last;
    }

    /** Sets the user's own password (made if the pool did not hold it, as the pool's administrator does); its temporary password is spent. */
    public static synchronized void setPassword(String userId, String password) {
        User user = USERS.computeIfAbsent(userId, id -> new User());
        user.password = password;
        user.temporaryPassword = null;
    }

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret, AmazonCognitoIdentityProviderClient client) {
        this.userPoolId = userPoolId;
        this.clientId = clientId;
    }

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret, Regions region) {
        this.userPoolId = userPoolId;
        this.clientId = clientId;
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /** The last user signed in here, or a user with a null id. */
    public CognitoUser getCurrentUser() {
        return new CognitoUser(this, currentUserId);
    }

    CognitoUserSession getSession(String userId) {
        return sessions.get(userId);
    }

    String driverId(String userId) {
        synchronized (DRIVER_IDS) {
            return DRIVER_IDS.computeIfAbsent(userId, id -> String.valueOf(DRIVER_IDS.size() + 1));
        }
    }

    void setSession(String userId, CognitoUserSession session) {
        if (session == null) {
            sessions.remove(userId);
            if (userId != null && userId.equals(currentUserId)) {
                currentUserId = null;
            }
        } else {
            sessions.put(userId, session);
            currentUserId = userId;
        }
    }
}
