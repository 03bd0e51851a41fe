/*
 * Lists the error kinds the driver app distinguishes and turns each into user-facing text.
 * getTypeFromThrowable classifies a caught exception, getMessage and getTitle pick string
 * resources with a general fallback, and isOfflineCompatible marks the few kinds that are not
 * compatible with offline mode. Most constants have no special text and fall through to the
 * defaults.
 */
package via.driver.model.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import via.driver.general.ViaAppContext;
import via.driver.location.HealthStatus;
import via.viavan.driver.R;

public enum ErrorType {
    UnsupportedAppVersion,
    AccountExistsError,
    AuthError,
    DriverAuthenticationError,
    VanMismatchError,
    DeviceMismatchError,
    CannotReachService,
    NoSuchProposal,
    ProposalDoesNotMeetAutoReassignConditions,
    RideShouldNotAutoReassign,
    NoSuchVan,
    NoSuchDriver,
    StaleProposal,
    DoubleBookingError,
    ReassignmentToTheSameVan,
    NoSuchTask,
    NoSuchStopPoint,
    VanNotInPointRange,
    InvalidAtStopPointReport,
    NoSuchRide,
    RideStatusError,
    StatusError,
    ContactDataInvalid,
    NullErrorFromServer,
    TooManyAttempts,
    NoServiceNow,
    WrongRideDirection,
    ProposalAcceptanceRefused,
    ShiftError,
    CapError,
    DriverBreakError,
    DriverAppVersionError,
    IncorrectCurrentPasswordError,
    PaymentError,
    ExplanationMissingError,
    AccountInactiveError,
    ServiceInactiveError,
    ServiceActivationError,
    NameInvalidError,
    IncorrectIdentificationDetailsError,
    NoOverloadSolution,
    RiderInactiveInvalidCC,
    FrequentSpeedChangeError,
    GeoPricingError,
    GeoPricingCantDeleteZoneInUseError,
    GeoPricingNameAlreadyExistsError,
    PassengerCountNotChangedError, TProtocolException, TException, CantLogoutOnShiftError,
    emptyRequest,
    cityIdMissing,
    lineIdMissing,
    tripIdMissing,
    FirstStopIdMissing,
    driverIdMissing,
    tripAlreadyBooked,
    firstBookingFailed,
    internalErrorOccurred,
    noDataFound,
    setLineInProgress,
    AnalyticsValidatorError, NoConnectionError, ErrorResponseParsing, RequestNotPermittedWhileOffline,
    NoSuchRideOffer, IllegalRequestParameters, BadGatewayError, InvalidEmailAddress,
    CognitoError, DriverCallRiderError, CustomChallengeError, ForceLogoutError, InvalidCredentialsError,
    CognitoIncorrectUsernameOrPassword, CognitoIncorrectTempPassword, CognitoIncorrectCode, CognitoInvalidImei,
    CognitoInvalidMfaAuthMethod, CognitoInvalidNewPassword, CognitoInvalidPhoneNumber, CognitoInvalidAuthType, CognitoGeneralError,
    CognitoAuthError, CognitoLockout, CognitoInvalidUserAuthType, CognitoTempPasswordExpired, CognitoPhoneUsageExceeded, BreachedCredentials, InactiveDriver, GeneralError,
    TimeoutError, PlateError, LineError, StartShiftInternalError, EndShiftInternalError, GetAvailableShiftsInternalError,
    DriverAppForceUpdate, AmazonGenericError, DriverTestServerError;

    /**
     * Classifies a throwable by its class. Network-level failures become NoConnectionError, the
     * offline-request exception becomes RequestNotPermittedWhileOffline, and anything else,
     * including null because instanceof is false for null, becomes ErrorResponseParsing.
     */
    public static ErrorType getTypeFromThrowable(Throwable error) {
        // This is the result when the throwable matches none of the checks below.
        ErrorType errorType = ErrorType.ErrorResponseParsing;


        // Subclasses match too, because instanceof is used; for example, a SocketTimeoutException
        // thrown during a request maps to NoConnectionError.
        if (error instanceof UnknownHostException ||
                error instanceof ServerUnavailableException ||
                error instanceof SocketTimeoutException ||
                error instanceof ConnectException ||
                error instanceof SSLHandshakeException)
                errorType = ErrorType.NoConnectionError;
        else if (error instanceof RequestNotPermittedWhileOffline)
                errorType = ErrorType.RequestNotPermittedWhileOffline;


        return errorType;
    }

    /**
     * Resolves a localized message; types without a case, such as NoSuchVan or NoConnectionError,
     * get the general technical error text.
     */
    public String getMessage() {
        int message = R.string.general_tech_error;
        switch (this) {

            // Parsing failures, which are also the fallback of getTypeFromThrowable, get the
            // server error text.
            case ErrorResponseParsing:
                message = R.string.dialog_server_error_content;
                break;
            case NoSuchTask:
                message = R.string.dialog_no_task_error_content;
                break;
            // Offline refusals get offline-specific text, unlike NoConnectionError, which gets the
            // general message.
            case RequestNotPermittedWhileOffline:
                message = R.string.dialog_network_error_content_offline;
                break;
            case InvalidEmailAddress:
                message = R.string.login_dialog_login_error_invalid_email;
                break;
            case BreachedCredentials:
                message = R.string.password_too_weak_breached;
                break;
            case CognitoIncorrectUsernameOrPassword:
                message = R.string.login_passwordless_incorrect_user_or_pass_error;
                break;
            case CognitoIncorrectTempPassword:
                message = R.string.login_passwordless_incorrect_temp_pass;
                break;
            case CognitoIncorrectCode:
                message = R.string.login_passwordless_code_mismatch_dialog_content;
                break;
            // Returns early because this message is formatted with the current health status,
            // unlike the plain resource lookups that reach the final line.
            case CognitoInvalidImei:
                return ViaAppContext.getResources()
                        .getString(R.string.login_passwordless_invalid_imei, HealthStatus.getStatus());
            case CognitoInvalidMfaAuthMethod:
                message = R.string.login_passwordless_invalid_auth_method;
                break;

            case CognitoInvalidNewPassword:
                message = R.string.login_passwordless_invalid_new_password_error;
                break;
            case CognitoInvalidPhoneNumber:
                message = R.string.login_passwordless_invalid_phone_number;
                break;
            case CognitoInvalidAuthType:
                message = R.string.login_passwordless_invalid_auth_type;
                break;
            // Both types share one template filled with the constant's own name, so
            // CognitoAuthError yields that template with "CognitoAuthError" inserted.
            case CognitoGeneralError:
            case CognitoAuthError:
                return ViaAppContext.getResources()
                        .getString(R.string.login_passwordless_default_error, this.name());
            case CognitoInvalidUserAuthType:
                message = R.string.login_invalid_user_auth_type;
                break;
            case CognitoTempPasswordExpired:
                message = R.string.login_temp_password_expired;
                break;
            case CognitoPhoneUsageExceeded:
                message = R.string.login_phone_usage_exceeded;
                break;
            case InactiveDriver:
                message = R.string.inactive_driver_error_message;
                break;
        }

        // Every case that breaks out of the switch, and every type without a case, reaches this
        // line with message holding the chosen resource id.
        return ViaAppContext.getResources().getString(message);
    }

    /**
     * Picks a dialog title; the shift and login groups share titles, and every unlisted type gets
     * the general error title.
     */
    public String getTitle() {
        int titleRes;
        switch (this) {

            case NoSuchTask:
                titleRes = R.string.dialog_no_task_error_title;
                break;
            case ShiftError:
                titleRes = R.string.dialog_error_type_shift;
                break;
            case VanNotInPointRange:
                titleRes = R.string.dialog_error_type_location;
                break;
            case AuthError:
            // Both authentication kinds share the login auth error title.
            case DriverAuthenticationError:
                titleRes = R.string.login_dialog_auth_error_title;
                break;
            case DriverAppVersionError:
                titleRes = R.string.dialog_error_type_version_out_date;
                break;

            // All start-shift related failures share one title, while EndShiftInternalError has
            // its own.
            case PlateError:
            case LineError:
            case StartShiftInternalError:
            case GetAvailableShiftsInternalError:
                titleRes = R.string.start_shift_error_title;
                break;
            case EndShiftInternalError:
                titleRes = R.string.end_shift_error_title;
                break;

            case DriverBreakError:
                titleRes = R.string.break_dialog_break_error_title;
                break;

            // Covers every type without an explicit case, so titleRes is always assigned before
            // use.
            default:
                titleRes = R.string.dialog_error_general_title;
        }

        return ViaAppContext.getResources().getString(titleRes);
    }

    /**
     * Returns false for exactly five types, the authentication, location-range, forced-logout and
     * missing-van errors, and true for every other type.
     */
    public boolean isOfflineCompatible() {

        switch (this) {
            case AuthError:
            case DriverAuthenticationError:
            case VanNotInPointRange:
            case ForceLogoutError:
            case NoSuchVan:
                return false;
            default:
                return true;
        }
    }
}
