/*
 * Describes a challenge received during sign-in: its type, an error key and the raw parameter map
 * it arrived with. CognitoAuthManager builds instances by parsing challenge parameters and hands
 * them to the UI through its auth callback. When the error key is not NONE, toErrorType turns it
 * into an ErrorType for reporting.
 */
package via.driver.location;

import java.util.Map;

import via.driver.model.error.ErrorType;

public class AuthChallenge {
    private ChallengeType challengeType;
    private ChallengeErrorKey errorKey;
    /**
     * Holds the map that was passed in, not a copy; CognitoAuthManager passes null here for MFA
     * challenges.
     */
    private final Map<String, String> challengeMetaData;

    public AuthChallenge(ChallengeType challengeType, ChallengeErrorKey errorKey, Map<String, String> metaData) {
        this.challengeType = challengeType;
        this.errorKey = errorKey;
        this.challengeMetaData = metaData;
    }

    public ChallengeType getChallengeType() {
        return challengeType;
    }

    ChallengeErrorKey getErrorKey() {
        return errorKey;
    }

    /**
     * Both MFA-method keys share CognitoInvalidMfaAuthMethod, and LOCKOUT and NONE have no case,
     * so they fall out of the switch to CognitoGeneralError. The error key must not be null,
     * because switching on a null enum throws NullPointerException.
     */
    ErrorType toErrorType() {
        switch (this.errorKey) {
            case INCORRECT_USER_NAME_OR_PASSWORD:
                return ErrorType.CognitoIncorrectUsernameOrPassword;
            case INCORRECT_ONE_TIME_PASSWORD:
                return ErrorType.CognitoIncorrectCode;
            case INVALID_IMEI_NUMBER:
                return ErrorType.CognitoInvalidImei;
            case INVALID_MFA_AUTH_METHOD:
            case INVALID_MFA_COMM_TYPE:
                return ErrorType.CognitoInvalidMfaAuthMethod;
            case INVALID_NEW_PASSWORD:
                return ErrorType.CognitoInvalidNewPassword;
            case INVALID_PHONE_NUMBER:
                return ErrorType.CognitoInvalidPhoneNumber;
            case INVALID_AUTH_TYPE:
                return ErrorType.CognitoInvalidAuthType;
            case INCORRECT_TEMP_PASSWORD:
                return ErrorType.CognitoIncorrectTempPassword;
            case INVALID_USER_AUTH_TYPE:
                return ErrorType.CognitoInvalidUserAuthType;
            case TEMP_PASSWORD_EXPIRED:
                return ErrorType.CognitoTempPasswordExpired;
            case PHONE_USAGE_EXCEEDED:
                return ErrorType.CognitoPhoneUsageExceeded;
            case BREACHED_CREDENTIALS:
                return ErrorType.BreachedCredentials;
            case INACTIVE_DRIVER:
                return ErrorType.InactiveDriver;
        }
        return ErrorType.CognitoGeneralError;
    }

    /**
     * Names must match the auth_challenge_type parameter exactly for valueOf to succeed; UNKNOWN
     * is the result when parsing fails and no other rule applies.
     */
    public enum ChallengeType {
        MFA,
        CUSTOM_MFA_OPTION,
        CUSTOM_MFA_CODE,
        TEMP_PASSWORD,
        PROVIDE_NEW_PASSWORD,
        PASSWORD,
        AUTH_TYPE,
        PROVIDE_AUTH_TYPE,
        ONE_TIME_PASSWORD,
        PROVIDE_ONE_TIME_PASSWORD,
        PASSWORDLESS,
        UNKNOWN
    }

    /**
     * Parsed from the error_key parameter. NONE means no error and is also used when the key is
     * missing or unrecognised. LOCKOUT is handled apart from toErrorType, using the remaining
     * lockout time.
     */
    public enum ChallengeErrorKey {
        INCORRECT_USER_NAME_OR_PASSWORD,
        INCORRECT_TEMP_PASSWORD,
        INCORRECT_ONE_TIME_PASSWORD,
        INVALID_IMEI_NUMBER,
        INVALID_MFA_AUTH_METHOD,
        INVALID_MFA_COMM_TYPE,
        INVALID_NEW_PASSWORD,
        INVALID_PHONE_NUMBER,
        INVALID_AUTH_TYPE,
        INVALID_USER_AUTH_TYPE,
        TEMP_PASSWORD_EXPIRED,
        PHONE_USAGE_EXCEEDED,
        LOCKOUT,
        BREACHED_CREDENTIALS,
        INACTIVE_DRIVER,
        NONE
    }

    public Map<String, String> getChallengeMetaData() {
        return challengeMetaData;
    }

    @Override
    public String toString() {
        return String.format("(%s) with error key: %s\nChallenge meta data: %s", this.challengeType, this.errorKey, this.challengeMetaData);
    }
}
