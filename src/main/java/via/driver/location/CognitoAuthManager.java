/*
 * Drives Cognito user-pool sign-in and token refresh by passing itself as the
 * AuthenticationHandler to its getSession and authentication calls. The login entry points set the
 * current CognitoUser and a one-shot authCallback; Cognito then calls back into
 * getAuthenticationDetails, authenticationChallenge, getMFACode, onSuccess or onFailure.
 * Continuations from those callbacks are stored so respondToChallenge and continueAuthentication
 * can answer later, and a successful sign-in stores the session and clears them. requestToken
 * serves a still-valid ID token directly, or queues listeners behind one getSession refresh; the
 * queued listeners are notified and cleared together on success or error.
 */
package via.driver.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoSecretHash;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.amazonaws.services.cognitoidentityprovider.model.ChallengeNameType;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyFailedAttemptsException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyRequestsException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;


import via.driver.analytics.event.SuccessfulLogin;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.error.ErrorType;
import via.driver.network.response.config.features.Cognito;
import via.driver.network.via.ViaError;
import via.driver.location.AuthChallenge.ChallengeType;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.AuthenticationManager.AuthFailureReason;
import via.driver.ui.fragment.auth.TokenListener;
import via.viavan.driver.R;

public class CognitoAuthManager implements AuthenticationHandler
{
	private CognitoUser cognitoUser;
	/**
	 * True when the city uses the Via login method or does not use the custom auth endpoint. It
	 * decides which user pool is built and which client ID and secret feed SECRET_HASH.
	 */
	private boolean useCustomAuth;
	/**
	 * Set only in onSuccess and cleared only in signOut. While it is set, the challenge, MFA and
	 * details callbacks treat any request as a failed token refresh rather than a login step.
	 */
	private CognitoUserSession cognitoSession;

	/**
	 * A non-empty registry means a getSession refresh is already in flight, so requestToken adds
	 * to it without starting another.
	 */
	private ListenerRegistry<TokenListener> tokenCallbacks;

	/**
	 * Saved from Cognito callbacks so that a later user answer resumes the same flow. All three
	 * are cleared together after a successful sign-in and on signOut.
	 */
	private MultiFactorAuthenticationContinuation mfaContinuation;
	private AuthenticationContinuation authContinuation;
	private ChallengeContinuation challengeContinuation;

	/**
	 * Password or custom-auth secret, used by buildAuthenticationDetails and to answer
	 * NEW_PASSWORD_REQUIRED.
	 */
	private String password;
	private String loginId;

	/**
	 * One-shot callback for the current login attempt. Success, MFA and failure paths null it
	 * after use, so a later refresh reports only to tokenCallbacks.
	 */
	private AuthCallback authCallback;
	private via.driver.v2.auth.AuthCallback loginStateListener;

	private CognitoUserPool userPool;

	/**
	 * Order matters here: useCustomAuth must be set before initUserPool picks a pool, and the pool
	 * must exist before loadCurrentUser asks it for a user.
	 */
	public CognitoAuthManager()
	{
		Cognito cognitoConfig = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito();
		useCustomAuth = CityFeatureToggles.isViaLoginMethod() || !cognitoConfig.useCustomAuthEndpoint;
		initUserPool(cognitoConfig);
		loadCurrentUser();
		tokenCallbacks = new ListenerRegistry<>(CognitoAuthManager.class.getName());
	}

	private void reportCognitoError(Exception e)
	{

		// Falls back to a localized string when there is no exception or it has no message, so the
		// analytics event always carries text.
		String errorMessage = (e != null && e.getMessage() != null) ? e.getMessage() : ViaAppContext.getResources().getString(R.string.a_val_error_get_token_failed);
		ViaError viaError = new ViaError(ErrorType.CognitoError, errorMessage);
		withExceptionType(viaError, e);
		// Logs the exception type and message as a Cognito error analytics event; nothing is shown
		// to the user here.
		AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
		params.put(R.string.a_key_exception_type, viaError.getExceptionType());
		params.put(R.string.a_key_message, viaError.getMessage());
		AnalyticsTracker.getInstance().logEvent(R.string.a_event_cognito_error, params);
	}

	private void notifyLoginFlowFinished()
	{
		if (loginStateListener != null)
		{
			loginStateListener.onLoginFlowFinished();
		}
	}

	private void notifyLoginStarted()
	{
		if (loginStateListener != null)
		{
			loginStateListener.onLoginStarted();
		}
	}

	private void notifyLoginSucceeded()
	{
		if (loginStateListener != null)
		{
			loginStateListener.onLoginSucceeded();
		}
	}

	private void notifyTokenCallbacks()
	{
		// Each waiting listener gets the current ID token with the refresh flag true. The registry
		// is then emptied, so the next requestToken starts a new refresh.
		tokenCallbacks.notifyAndClear(this::notifyTokenVerified);
	}

	private void createDefaultUserPool(Cognito cognito)
	{
		// The client endpoint comes from the city's liveUrl setting, not from a region.
		String defaultUserPoolRegion = ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl;
		AmazonCognitoIdentityProviderClient cip = new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials());
		cip.setEndpoint(defaultUserPoolRegion);
		userPool = new CognitoUserPool(ViaAppContext.getApp(), "cognito.userPoolId", "YOUR_COGNITO_CLIENT_ID", "YOUR_COGNITO_CLIENT_SECRET", cip);
	}

	private void createUserPool(Cognito cognito)
	{
		// The pool ID, client ID and secret come from the city Cognito config, and the region from
		// resolveUserPoolRegion.
		userPool = new CognitoUserPool(ViaAppContext.getApp(), cognito.userPoolId, cognito.clientId, cognito.clientSecret, resolveUserPoolRegion(cognito));
	}

	private void onTokenSuccess()
	{
		// The stored continuations belong to the finished flow and are cleared before anyone is
		// notified.
		resetContinuations();

		// The saved username lets loadCurrentUser rebuild the same user the next time this manager
		// is constructed.
		ViaAppContext.getAppSettings().saveAuthTypeUsed(AuthenticationManager.getInstance().getMethod().name());
		ViaAppContext.getAppSettings().saveLastUsedUsername(getUsername());

		Timber.tag("CognitoFlow").d("CognitoManager on token success");

		// The SuccessfulLogin event and onSuccess fire only for an interactive login. A background
		// refresh has no authCallback and reaches only the token listeners.
		if (authCallback != null)
		{
			AnalyticsTracker.getInstance().trackEvent(new SuccessfulLogin(loginId));
			authCallback.onSuccess();
			authCallback = null;
		}

		notifyTokenCallbacks();
		notifyLoginSucceeded();
	}

	private void notifyTokenError(AuthFailureReason reason)
	{
		// Sends the failure reason to each waiting listener and empties the registry, so the next
		// requestToken can start a fresh refresh.
		tokenCallbacks.notifyAndClear(tokenListener ->
		{
			if (tokenListener != null)
			{
				tokenListener.onTokenError(reason);
			}
		});
	}

	/**
	 * Starts a CUSTOM_CHALLENGE sign-in that carries only USERNAME and SECRET_HASH.
	 * CognitoSecretHash builds the hash from the username and from the client ID and secret chosen
	 * by useCustomAuth, the same choice initUserPool made for the pool. An exception while
	 * starting is posted to the main looper as message -1 and reported to authCallback as a
	 * general tech error. Later steps arrive through the handler callbacks.
	 */
	private void startCustomAuth(String username)
	{
		Timber.tag("CognitoFlow").d("startCustomAuth");
		HashMap<String, String> map = new HashMap<>();
		map.put("USERNAME", username);
		Cognito cognitoConfig = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito();
		map.put("SECRET_HASH", CognitoSecretHash.getSecretHash(username, useCustomAuth ? cognitoConfig.clientId : "YOUR_COGNITO_CLIENT_ID", useCustomAuth ?
				cognitoConfig.clientSecret : "YOUR_COGNITO_CLIENT_SECRET"));
		AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, map, null);
		authenticationDetails.setAuthenticationType("CUSTOM_CHALLENGE");
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message inputMessage)
			{
				if (inputMessage.what == -1)
				{
					ViaError viaError = new ViaError(ErrorType.BadGatewayError, ViaAppContext.getResources().getString(R.string.general_tech_error));
					Timber.tag("CognitoFlow").d("error " + viaError.getMessage());
					authCallback.onError(viaError);
				}
			}
		};
		// The Cognito call runs on a new thread, so the network work stays off the main looper.
		new Thread(() -> startAuthentication(authenticationDetails, handler)).start();
	}

	/**
	 * Records the exception's simple class name, followed by ':' and the cause's simple class name
	 * when there is a cause. For example, an AmazonClientException caused by UnknownHostException
	 * gives "AmazonClientException:UnknownHostException". A null exception throws inside the try
	 * and leaves the type unset.
	 */
	private ViaError withExceptionType(ViaError viaErr, Exception e)
	{
		try
		{
			String type = e.getClass().getSimpleName();
			if (e.getCause() != null)
			{
				type += ":" + e.getCause().getClass().getSimpleName();
			}
			viaErr.setExceptionType(type);
		} catch (Exception ignored)
		{
		}

		return viaErr;
	}

	private void resetContinuations()
	{
		mfaContinuation = null;
		authContinuation = null;
		challengeContinuation = null;
	}

	private void initUserPool(Cognito cognito)
	{
		if (useCustomAuth)
		{
			createUserPool(cognito);
		} else
		{
			createDefaultUserPool(cognito);
		}
	}

	/**
	 * Reads auth_challenge_type and error_key with exact enum valueOf; a missing or unknown error
	 * key stays NONE. When the type cannot be parsed, a USERNAME parameter selects
	 * CUSTOM_MFA_OPTION and also clears mfaContinuation, a foo parameter selects CUSTOM_MFA_CODE,
	 * and otherwise the type stays UNKNOWN. For example, {USERNAME=d1} with no type gives
	 * CUSTOM_MFA_OPTION with error key NONE.
	 */
	private AuthChallenge parseChallenge(Map<String, String> challengeMetaData)
	{
		ChallengeType challengeType = AuthChallenge.ChallengeType.UNKNOWN;
		String challengeTypeString = challengeMetaData.get("auth_challenge_type");
		String errorKeyString = challengeMetaData.get("error_key");
		AuthChallenge.ChallengeErrorKey errorKey = AuthChallenge.ChallengeErrorKey.NONE;

		try
		{
			errorKey = AuthChallenge.ChallengeErrorKey.valueOf(errorKeyString);
		} catch (Exception ignored)
		{
		}

		try
		{
			challengeType = AuthChallenge.ChallengeType.valueOf(challengeTypeString);
		} catch (Exception e)
		{
			Timber.tag("CognitoFlow").w("unknown challenge");
			if (challengeMetaData.get("USERNAME") != null)
			{
				challengeType = AuthChallenge.ChallengeType.CUSTOM_MFA_OPTION;
				mfaContinuation = null;
			} else if (challengeMetaData.get("foo") != null)
			{
				challengeType = AuthChallenge.ChallengeType.CUSTOM_MFA_CODE;
			}
		}
		Timber.tag("CognitoFlow").w("New custom challenge: (%s) with params: %s", challengeType, challengeMetaData);

		return new AuthChallenge(challengeType, errorKey, challengeMetaData);
	}

	/**
	 * Returns the region of the user pool that the app is tied to.
	 *
	 * @return the region
	 */
	private Regions resolveUserPoolRegion(Cognito cognito)
	{
		// A blank or null userPoolRegion falls back to Regions.DEFAULT_REGION; any other value
		// must be a name Regions.fromName recognises, or it throws.
		return !StringUtils.isBlankOrNullString(cognito.userPoolRegion) ? Regions.fromName(cognito.userPoolRegion) : Regions.DEFAULT_REGION;
	}

	private AuthenticationDetails buildAuthenticationDetails()
	{
		java.util.Map<String, String> map = new HashMap<>();
		// HealthStatus.getStatus() is sent as validation data under imei_hash with the stored
		// username and password.
		map.put("imei_hash", HealthStatus.getStatus());
		return new AuthenticationDetails(getUsername(), password, map);
	}

	/**
	 * Picks the error by exception class, in this order: unknown user, wrong or expired code, a
	 * client exception caused by UnknownHostException, throttling, and finally a generic
	 * CognitoError with no message. Each result carries its exception type from withExceptionType.
	 * The throttling branch casts to AmazonServiceException to read the error code for the
	 * message.
	 */
	private ViaError mapToViaError(Exception e)
	{
		if (e instanceof UserNotFoundException)
		{
			final String errorMessage = ViaAppContext.getResources().getString(
					R.string.login_passwordless_phone_error_dialog_content,
					ViaDriverApp.getConfigManager().getCityConfig().strings.templates.brandNameShort);
			ViaError viaError = new ViaError(ErrorType.NoSuchDriver, errorMessage);
			withExceptionType(viaError, e);
			return viaError;
		} else if (e instanceof CodeMismatchException || e instanceof ExpiredCodeException)
		{
			final String errorMessage = ViaAppContext.getResources().getString(
					R.string.login_passwordless_code_mismatch_dialog_content);
			ViaError error = new ViaError(ErrorType.IncorrectCurrentPasswordError, errorMessage);
			withExceptionType(error, e);
			return error;
		} else if (e instanceof AmazonClientException && e.getCause() != null && e.getCause() instanceof UnknownHostException)
		{
			ViaError noInternetConnectionError = new ViaError(ErrorType.AmazonGenericError, ViaAppContext.getResources().getString(R.string.general_tech_error));
			withExceptionType(noInternetConnectionError, e);
			return noInternetConnectionError;
		} else if (e instanceof TooManyFailedAttemptsException || e instanceof TooManyRequestsException)
		{
			AmazonServiceException awsEx = (AmazonServiceException) e;
			final String errMsg = ViaAppContext.getResources().getString(R.string.login_passwordless_too_many_requests, awsEx.getErrorCode());
			ViaError error = new ViaError(ErrorType.TooManyAttempts, errMsg);
			withExceptionType(error, e);
			return error;
		} else
		{
			ViaError error = new ViaError(ErrorType.CognitoError, null);
			withExceptionType(error, e);
			return error;
		}
	}

	/**
	 * Does nothing without an authCallback. Unless a code resend is in progress, a new custom
	 * challenge arriving while the stored one is a CUSTOM_MFA_CODE is reported as a code mismatch
	 * and ends the flow. Otherwise the new continuation is stored, and the challenge becomes a
	 * lockout message, an error from its key, or an onChallenge call. The lockout path reports
	 * only when lockout_seconds_left is a non-empty numeric string.
	 */
	private void handleCustomChallenge(ChallengeContinuation continuation)
	{
		if (authCallback != null)
		{
			AuthChallenge challenge = parseChallenge(continuation.getParameters());
			AuthChallenge.ChallengeErrorKey errorKey = challenge.getErrorKey();

			if (!AuthenticationManager.getInstance().isResendingCode())
			{
				// Re-parsing the stored continuation also runs parseChallenge's rule that clears
				// mfaContinuation when the parameters have USERNAME but no parsable type.
				if (challengeContinuation != null && parseChallenge(challengeContinuation.getParameters()).getChallengeType() == AuthChallenge.ChallengeType.CUSTOM_MFA_CODE)
				{
					String errorMessage = ViaAppContext.getResources().getString(R.string.login_passwordless_code_mismatch_dialog_content);
					authCallback.onError(new ViaError(ErrorType.CustomChallengeError, errorMessage));
					notifyLoginFlowFinished();
					return;
				}
			}

			// The resend flag is cleared here, so only the first challenge after a resend skips
			// the mismatch check.
			AuthenticationManager.getInstance().setResendingCode(false);
			challengeContinuation = continuation;

			if (errorKey != AuthChallenge.ChallengeErrorKey.NONE)
			{
				if (errorKey == AuthChallenge.ChallengeErrorKey.LOCKOUT)
				{
					String delay = continuation.getParameters().get("lockout_seconds_left");
					if (!TextUtils.isEmpty(delay) && org.apache.commons.lang3.StringUtils.isNumeric(delay))
					{
						// Only the minutes component of the remaining seconds is shown, and that
						// count also picks the plural form.
						int minutes = TimeUtils.getMinutesComponent(Integer.parseInt(delay));
						String lockoutMessage = ViaAppContext.getResources().getQuantityString(R.plurals.login_lockout_error, minutes, minutes);
						authCallback.onError(new ViaError(ErrorType.CognitoLockout, lockoutMessage));
						notifyLoginFlowFinished();
					}
				} else
				{
					authCallback.onError(new ViaError(challenge.toErrorType(), null));
					notifyLoginFlowFinished();
				}
			} else
			{
				authCallback.onChallenge(challenge);
				notifyLoginFlowFinished();
			}
		}
	}

	private void handleNewPasswordChallenge(ChallengeContinuation continuation)
	{
		// Answered straight away with the password the user signed in with, without authCallback.
		continuation.setChallengeResponse(ChallengeNameType.NEW_PASSWORD_REQUIRED.toString(), password);
		((NewPasswordContinuation) continuation).setPassword(password);
		continuation.continueTask();
	}

	private boolean hasSession()
	{
		return cognitoSession != null;
	}

	/**
	 * cognitoUser is checked first because getUsername dereferences it; a user without an ID also
	 * counts as absent.
	 */
	private boolean hasUser()
	{
		return (cognitoUser != null && getUsername() != null);
	}

	private void loadCurrentUser()
	{
		String username = ViaAppContext.getAppSettings().getLastUsedUsername();
		// Uses the username saved by onTokenSuccess when there is one, otherwise the pool's
		// current user.
		cognitoUser = (username != null) ? userPool.getUser(username) : userPool.getCurrentUser();
	}

	private boolean isSessionValid()
	{
		// hasSession goes first so isValidForThreshold() is never called on a null session.
		return hasSession() && cognitoSession.isValidForThreshold();
	}

	private void notifyTokenVerified(TokenListener listener)
	{
		if (listener != null)
		{
			listener.onTokenVerified(getIdToken(), true);
		}
	}

	/**
	 * Runs on the worker thread from startCustomAuth. Any exception is posted to the handler with
	 * what = -1 and the exception as obj.
	 */
	private void startAuthentication(AuthenticationDetails details, Handler handler)
	{
		try
		{
			cognitoUser.initiateUserAuthentication(details, this, true).run();
		} catch (Exception e)
		{
			handler.obtainMessage(-1, e).sendToTarget();
		}
	}

	public void loginWithPassword(String username, String password, AuthCallback authCallback)
	{
		this.authCallback = authCallback;
		// Replaces the current user, so getUsername and buildAuthenticationDetails use this
		// username. The password is kept for the authentication-details callback getAuthenticationDetails.
		this.cognitoUser = userPool.getUser(username);
		this.password = password;
		this.cognitoUser.getSession(this);
	}

	/**
	 * Clears the local session and continuations before signing the Cognito user out. The saved
	 * username and auth type are then dropped, so loadCurrentUser falls back to the pool's current
	 * user.
	 */
	public void signOut()
	{
		this.cognitoSession = null;
		resetContinuations();
		this.cognitoUser.signOut();
		ViaAppContext.getAppSettings().clearLastUsedUsername();
		ViaAppContext.getAppSettings().clearAuthTypeUsed();
		loadCurrentUser();
	}

	/**
	 * The secret is stored as password, which getAuthenticationDetails and the new-password answer
	 * use if Cognito asks for them during this flow.
	 */
	public void loginWithCustomAuth(String username, String secret, AuthCallback authCallback)
	{
		this.cognitoUser = userPool.getUser(username);
		this.password = secret;
		this.authCallback = authCallback;
		startCustomAuth(username);
	}

	/**
	 * Restarts the custom challenge flow for the user already held, keeping the stored password.
	 */
	public void resumeCustomAuth(AuthCallback authCallback)
	{
		this.authCallback = authCallback;
		startCustomAuth(getUsername());
	}

	/**
	 * A null callback keeps the existing one. MFA and CUSTOM_MFA_CODE answer with the
	 * one_time_password metadata value, CUSTOM_MFA_OPTION answers with the attempt's answer, and
	 * other types also send the metadata, tagged with auth_challenge_type, as client metadata. The
	 * custom branches need challengeContinuation from an earlier CUSTOM_CHALLENGE; MFA does
	 * nothing when no mfaContinuation is stored.
	 */
	public void respondToChallenge(AuthAttempt authAttempt, AuthCallback authCallback)
	{
		if (authCallback != null)
		{
			this.authCallback = authCallback;
		}

		switch (authAttempt.getChallengeType())
		{
			case MFA:
				String oneTimePassword = authAttempt.getMetaData().get("one_time_password");
				if (mfaContinuation != null)
				{
					mfaContinuation.setMfaCode(oneTimePassword);
					mfaContinuation.continueTask();
				}
				break;
			case CUSTOM_MFA_CODE:
				String code = authAttempt.getMetaData().get("one_time_password");
				challengeContinuation.setChallengeResponse("ANSWER", code);
				challengeContinuation.continueTask();
				break;
			case CUSTOM_MFA_OPTION:
				String auth = authAttempt.getAnswer();
				challengeContinuation.setChallengeResponse("ANSWER", auth);
				challengeContinuation.continueTask();
				break;
			default:
				// Writes into the attempt's own metadata map, so the caller's AuthAttempt changes
				// too.
				authAttempt.getMetaData().put("auth_challenge_type", authAttempt.getChallengeType().name());
				challengeContinuation.setChallengeResponse("ANSWER", authAttempt.getAnswer());
				challengeContinuation.setClientMetaData(authAttempt.getMetaData());
				challengeContinuation.continueTask();
				break;
		}
	}

	/**
	 * authContinuation must have been set by callback getAuthenticationDetails first.
	 */
	public void continueAuthentication()
	{
		// Does nothing without a username; resetContinuations clears authContinuation after each
		// success and on signOut.
		if (getUsername() != null)
		{
			authContinuation.continueTask();
		}
	}

	public void setLoginStateListener(via.driver.v2.auth.AuthCallback authCallback)
	{
		this.loginStateListener = authCallback;
	}

	public void setLoginId(String loginId)
	{
		this.loginId = loginId;
	}

	/**
	 * While a session is held, any challenge is treated as a failed token refresh and the waiting
	 * listeners get TOKEN_REFRESH_ERROR. Otherwise NEW_PASSWORD_REQUIRED is answered automatically
	 * and CUSTOM_CHALLENGE goes to handleCustomChallenge; other challenge names are ignored.
	 */
	@Override
	public void authenticationChallenge(ChallengeContinuation continuation)
	{
		Timber.tag("CognitoFlow").d("authenticationChallenge");

		if (hasSession())
		{
			notifyTokenError(AuthFailureReason.TOKEN_REFRESH_ERROR);
		} else if (continuation.getChallengeName().equals(ChallengeNameType.NEW_PASSWORD_REQUIRED.toString()))
		{
			handleNewPasswordChallenge(continuation);
		} else if (continuation.getChallengeName().equals(ChallengeNameType.CUSTOM_CHALLENGE.toString()))
		{
			handleCustomChallenge(continuation);
		}
	}

	/**
	 * Outside a refresh, stores the continuation for respondToChallenge and tells the login
	 * callback once, with an MFA challenge whose error key and metadata are null.
	 */
	@Override
	public void getMFACode(MultiFactorAuthenticationContinuation continuation)
	{
		if (hasSession())
		{
			Timber.tag("CognitoFlow").d("getMFACode no session");
			notifyTokenError(AuthFailureReason.TOKEN_REFRESH_ERROR);
		} else
		{
			mfaContinuation = continuation;
			if (authCallback != null)
			{
				authCallback.onChallenge(new AuthChallenge(AuthChallenge.ChallengeType.MFA, null, null));
				authCallback = null;
			}
			notifyLoginFlowFinished();
		}
	}

	/**
	 * Outside a refresh, answers at once with details built from the stored username and password.
	 * The continuation is kept for continueAuthentication.
	 */
	@Override
	public void getAuthenticationDetails(AuthenticationContinuation continuation, String username)
	{
		if (hasSession())
		{
			Timber.tag("CognitoFlow").d("getAuthenticationDetails no session");
			notifyTokenError(AuthFailureReason.TOKEN_REFRESH_ERROR);
		} else
		{
			authContinuation = continuation;
			continuation.setAuthenticationDetails(buildAuthenticationDetails());
			authContinuation.continueTask();
		}
	}

	/**
	 * The session is stored before onTokenSuccess because notifying the listeners reads the ID
	 * token from it.
	 */
	@Override
	public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice)
	{
		cognitoSession = cognitoUserSession;
		onTokenSuccess();
	}

	public String getIdToken()
	{
		// Null without a session or when cognitoSession.isValid() is false.
		return hasSession() && cognitoSession.isValid() ? cognitoSession.getIdToken().getJWTToken() : null;
	}

	public CognitoUserSession getCognitoSession()
	{
		return cognitoSession;
	}

	/**
	 * Serves the cached token with the refresh flag false while the session passes
	 * isValidForThreshold. Otherwise the listener is queued, and only the first queued listener
	 * triggers getSession. For example, three calls during one refresh cause one getSession, and
	 * all three are answered by onTokenSuccess or notifyTokenError. Without a user, the listener
	 * gets USER_NOT_AUTHENTICATED at once.
	 */
	public void requestToken(TokenListener listener)
	{
		if (hasUser())
		{
			if (isSessionValid())
			{
				listener.onTokenVerified(cognitoSession.getIdToken().getJWTToken(), false);
			} else
			{
				Timber.tag("CognitoFlow").d("CognitoManager refresh token");
				boolean shouldRefresh = !tokenCallbacks.hasListeners();
				tokenCallbacks.addListener(listener);
				if (shouldRefresh)
				{
					cognitoUser.getSession(this);
				}
			}
		} else
		{
			listener.onTokenError(AuthFailureReason.USER_NOT_AUTHENTICATED);
		}
	}

	/**
	 * Throws NullPointerException when no user is held, which is why hasUser checks cognitoUser
	 * first.
	 */
	public String getUsername()
	{
		return cognitoUser.getUserId();
	}

	/**
	 * During an interactive login, NotAuthorizedException marks the login as started and goes to
	 * AuthenticationManager.handleAuthError as CognitoAuthError. Any other failure goes to the
	 * callback as the mapped ViaError, and the callback is then dropped. Without a callback the
	 * failure is treated as a refresh failure: it is logged to analytics, and the token listeners
	 * get CONNECTIVITY_ISSUE when no internet is available, else TOKEN_REFRESH_ERROR.
	 */
	@Override
	public void onFailure(Exception e)
	{
		Timber.tag("CognitoFlow").d("CognitoManager onFailure %s", e.getMessage());

		ViaError viaError = mapToViaError(e);

		if (authCallback != null)
		{
			if (e instanceof NotAuthorizedException)
			{
				notifyLoginStarted();
				AuthenticationManager.getInstance().handleAuthError(new ViaError(ErrorType.CognitoAuthError, null));
			} else
			{
				authCallback.onError(viaError);
			}
			authCallback = null;
		} else
		{
			reportCognitoError(e);
			notifyTokenError(ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable() ? AuthFailureReason.TOKEN_REFRESH_ERROR : AuthFailureReason.CONNECTIVITY_ISSUE);
		}
	}
}
