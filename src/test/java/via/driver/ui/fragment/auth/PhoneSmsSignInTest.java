package via.driver.ui.fragment.auth;

import static backend.SignInWalk.idle;
import static backend.SignInWalk.signInIntent;
import static backend.V1Driver.currentScreen;
import static backend.V1Driver.openAuth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import backend.V2Driver;
import via.driver.binding.AuthBinding;
import via.driver.binding.CognitoTimerEndedDialogBinding;
import via.driver.binding.CountryCodeFragmentBinding;
import via.driver.binding.RecyclerListBinding;
import via.driver.binding.TasksCountBinding;
import via.driver.general.ViaAppContext;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.v2.auth.CountryCodeBottomSheetFragment;
import via.viavan.driver.R;

/** In a city whose sign-in method is V3_PHONE, the driver types a phone number (its country code picked from the country sheet), asks for the code by SMS, types it and is signed in; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSmsSignInTest {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().loginMethod("V3_PHONE").start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // the app's singletons outlive a test in this sandbox: end the activities and the Cognito session
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        AuthenticationManager.getInstance().resetAuth();
    }

    /** The app's start: LaunchActivity finds the city by location, loads its config and opens sign-in. */
    private AuthActivity openSignIn() throws Exception {
        Intent signIn = signInIntent(started);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        return openAuth(signIn, started);
    }

    private static Fragment waitFor(AuthActivity activity, Class<?>... screens) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Fragment f = currentScreen(activity);
            for (Class<?> c : screens) if (c.isInstance(f)) return f;
            idle();
        }
        return currentScreen(activity);
    }

    /** Phone number → SMS code request → the code screen; returns it. */
    private CodeInputFragment requestCode(AuthActivity activity) throws Exception {
        Fragment first = waitFor(activity, PhoneInputFragment.class);
        assertTrue("not the phone number screen: " + first, first instanceof PhoneInputFragment);
        PhoneInputFragment phone = (PhoneInputFragment) first;
        // the form's own views, through its binding
        phone.binding.emailInput.setText("5551234567");
        idle();
        assertTrue("the phone number did not enable the get-code button", phone.binding.passwordButton.isEnabled());
        phone.binding.passwordButton.performClick();

        // the pool asks how to sign in (the stand-in names no auth types, so the app lets the driver choose): by SMS code
        Fragment next = waitFor(activity, ChooseLoginTypeFragment.class, CodeInputFragment.class);
        // tapped again while the choice stays (a tap before the screen is ready goes unanswered on a loaded machine)
        for (int i = 0; i < 3 && next instanceof ChooseLoginTypeFragment; i++) {
            ((AuthBinding) ((ChooseLoginTypeFragment) next).binding).signupButton.performClick();
            next = waitFor(activity, CodeInputFragment.class);
        }
        assertTrue("no code screen after asking for the SMS code: " + next, next instanceof CodeInputFragment);
        return (CodeInputFragment) next;
    }

    /** The code with its last digit changed. */
    private static String wrong(String code) {
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    private static void type(CodeInputFragment code, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            code.binding.emailInput.append(String.valueOf(c));
            idle();
        }
    }

    /** The next activity the app started, past a permission request. */
    private static Intent nextActivity(AuthActivity activity) {
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null && started.getComponent() == null) { }
        return started;
    }

    /** The code the pool sent to the driver's phone. */
    private static String sentCode() {
        String sent = CognitoUserPool.sentCode("5551234567");
        assertNotNull("no code sent to the phone", sent);
        return sent;
    }

    @Test
    public void phoneNumberAndSmsCodeSignIn() throws Exception {
        AuthActivity activity = openSignIn();
        assertTrue("the phone number screen is hidden from the driver", waitFor(activity, PhoneInputFragment.class).getView().isShown());
        CodeInputFragment code = requestCode(activity);
        String sent = sentCode();
        // a wrong code is refused: the driver stays signed out on the code screen
        type(code, wrong(sent));
        for (int i = 0; i < 20; i++) idle();
        assertFalse("signed in with a wrong code", AuthenticationManager.getInstance().isAuthenticated());
        assertNull("opened a screen with a wrong code", nextActivity(activity));
        code = (CodeInputFragment) waitFor(activity, CodeInputFragment.class);
        code.binding.emailInput.setText("");
        idle();
        // the code sent, typed one digit at a time; the sixth submits it
        type(code, sent);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = nextActivity(activity);
        }
        assertTrue("Cognito session not open", AuthenticationManager.getInstance().isAuthenticated());
        assertEquals("V3_PHONE", ViaAppContext.getAppSettings().getAuthTypeUsed());
        assertEquals("1 (555) 123-4567", ViaAppContext.getAppSettings().getSavedPhoneNumber());
        assertTrue("driver account not loaded with the Cognito session", ViaAppContext.getAppSettings().hasDriverAccount());
        assertNotNull("AuthActivity opened nothing after the code", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A COGNITO_PHONE city signs the number in with the app's own password: the pool texts a code (SMS MFA) and takes only that code. */
    @Test
    public void cognitoPhoneSignInAsksForTheTextedCode() throws Exception {
        backend.loginMethod("COGNITO_PHONE");
        AuthActivity activity = openSignIn();
        CodeInputFragment code = requestCode(activity);
        String sent = sentCode();
        type(code, wrong(sent));
        for (int i = 0; i < 20; i++) idle();
        assertFalse("signed in with a wrong code", AuthenticationManager.getInstance().isAuthenticated());
        code = (CodeInputFragment) waitFor(activity, CodeInputFragment.class);
        code.binding.emailInput.setText("");
        idle();
        type(code, sent);
        for (int i = 0; i < 200 && !AuthenticationManager.getInstance().isAuthenticated(); i++) idle();
        assertTrue("the texted code did not sign in", AuthenticationManager.getInstance().isAuthenticated());
    }

    @Test
    public void codeIsNotSentBeforeSixDigits() throws Exception {
        AuthActivity activity = openSignIn();
        CodeInputFragment code = requestCode(activity);
        String sent = sentCode();
        type(code, sent.substring(0, 5));
        for (int i = 0; i < 20; i++) idle();
        assertTrue("left the code screen with five digits: " + currentScreen(activity), currentScreen(activity) == code);
        assertFalse("signed in with five digits", AuthenticationManager.getInstance().isAuthenticated());
        assertNull("opened a screen with five digits", nextActivity(activity));
        type(code, sent.substring(5));
        Fragment next = waitFor(activity, PlateInputFragment.class);
        assertTrue("the sixth digit did not sign in: " + next, AuthenticationManager.getInstance().isAuthenticated());
    }

    /** The phone screen's country code opens the country sheet, which lists the countries; the picked one's code fills the field. */
    @Test
    public void countryCodeSheetListsTheCountriesAndSetsThePickedCode() throws Exception {
        AuthActivity activity = openSignIn();
        PhoneInputFragment phone = (PhoneInputFragment) waitFor(activity, PhoneInputFragment.class);
        phone.binding.codeInput.performClick();
        Fragment[] sheet = new Fragment[1];
        for (int i = 0; i < 100 && (sheet[0] == null || sheet[0].getView() == null); i++) {
            idle();
            sheet[0] = phone.getParentFragmentManager().findFragmentByTag(CountryCodeBottomSheetFragment.class.getName());
        }
        assertNotNull("the country sheet was not shown", sheet[0]);
        RecyclerView list = ((CountryCodeFragmentBinding) DataBindingUtil.getBinding(sheet[0].getView())).recyclerView;
        for (int i = 0; i < 50 && list.getChildCount() < 3; i++) idle();
        View uk = null;
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), "United Kingdom")) uk = list.getChildAt(i);
        assertNotNull("the sheet lists no United Kingdom among " + list.getChildCount() + " rows", uk);
        uk.performClick();
        idle();
        assertEquals("44", phone.binding.codeInput.getText().toString().replaceAll("\\D", ""));
    }

    /** Once the code's wait is over, the code screen's support link opens the code-support sheet, which lists the options the city names; its support call reaches the city's support. */
    @Test
    public void codeSupportSheetListsTheCityOptions() throws Exception {
        backend.codeSupportOptions("RESEND_SMS", "SUPPORT_CALL");
        AuthActivity activity = openSignIn();
        CodeInputFragment code = requestCode(activity);
        for (int i = 0; i < 20; i++) idle();
        code.binding.errorText.performClick();
        Fragment[] sheet = new Fragment[1];
        for (int i = 0; i < 100 && (sheet[0] == null || sheet[0].getView() == null); i++) {
            idle();
            for (Fragment f : code.getChildFragmentManager().getFragments()) if (f instanceof BottomSheetCodeOptions) sheet[0] = f;
        }
        assertNotNull("the code-support sheet was not shown", sheet[0]);
        RecyclerView list = ((RecyclerListBinding) DataBindingUtil.getBinding(sheet[0].getView())).listView;
        assertEquals("the title and the city's two options", 3, list.getAdapter().getItemCount());
        String[] rows = {code.getString(R.string.code_options_support_title), code.getString(R.string.code_options_support_resend_sms),
                code.getString(R.string.code_options_support_support_Call)};
        for (int i = 0; i < rows.length; i++) assertTrue("row " + i + " is not " + rows[i], shows(V2Driver.layOutRow(list, i).itemView, rows[i]));

        View call = ((TasksCountBinding) DataBindingUtil.getBinding(V2Driver.layOutRow(list, 2).itemView)).label;
        assertTrue("the support call row cannot be tapped", call.isShown() && call.isEnabled());
        call.performClick();
        for (int i = 0; i < 100 && backend.codeSupportRequests() == 0; i++) idle();
        assertEquals("support calls asked of the stand-in", 1, backend.codeSupportRequests());
        for (int i = 0; i < 20; i++) idle();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue("the call's answer is not shown", answer != null && answer.isShowing()
                && shows(answer.getWindow().getDecorView(), code.getString(R.string.support_call_request_success_message)));
    }

    /** In a city with the sign-in countdown and its session-expired dialog, the phone screen's countdown runs out and the dialog shows. */
    @Test
    public void sessionExpiredDialogShowsWhenTheCountdownEnds() throws Exception {
        backend.countdownTimer(true).sessionExpiredDialog(true);
        AuthActivity activity = openSignIn();
        assertTrue("not the phone number screen", waitFor(activity, PhoneInputFragment.class) instanceof PhoneInputFragment);
        assertNull("a dialog before the countdown ended", timerEndedDialog());
        // the countdown's 180 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        idle();
        assertNotNull("no session-expired dialog when the countdown ended", timerEndedDialog());
    }

    /** The shown dialog holding the countdown's timer-ended view; null if none. */
    private static CognitoTimerEndedDialogBinding timerEndedDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
    }

    private static CognitoTimerEndedDialogBinding find(View view) {
        if (DataBindingUtil.getBinding(view) instanceof CognitoTimerEndedDialogBinding) return DataBindingUtil.getBinding(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CognitoTimerEndedDialogBinding found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
