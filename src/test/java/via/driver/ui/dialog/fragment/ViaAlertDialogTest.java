/*
 * Robolectric tests that show ViaAlertDialog in a bare AppCompat activity, give it an
 * ActionDispatcher whose actions record their names, then click or cancel the dialog and compare
 * the recorded names. A positive button must record only "primary", and a cancel must record only
 * "dismiss".
 */
package via.driver.ui.dialog.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import via.driver.ui.wrapper.ActionDispatcher;

/** The app's alert dialog: a button reaches its dispatcher action only; closing otherwise reports a dismiss. */
@RunWith(RobolectricTestRunner.class)
public class ViaAlertDialogTest {

    private final List<String> calls = new ArrayList<>();

    private AlertDialog show(ViaAlertDialog dialog) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompat's alert dialog needs an AppCompat theme
        // on the hosting activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        controller.setup();
        dialog.setCallback(new ActionDispatcher(() -> calls.add("primary"), () -> calls.add("secondary"), null, () -> calls.add("dismiss")));
        dialog.show(controller.get().getSupportFragmentManager(), "alert");
        // Runs the show transaction now, so the fragment has created its dialog and getDialog
        // below does not return null.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void positiveButtonRunsPrimaryWithoutDismissReport() {
        AlertDialog dialog = show(ViaAlertDialog.newInstance("End shift", "Sure?", android.R.string.ok, android.R.string.cancel));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that any posted click or dismiss handling runs before the
        // assertion.
        ShadowLooper.idleMainLooper();
        // A button press must not also be reported as a dismiss, so "dismiss" must be absent here.
        assertEquals(List.of("primary"), calls);
    }

    @Test
    public void closingWithoutButtonReportsDismiss() {
        AlertDialog dialog = show(ViaAlertDialog.newInstanceSimple("Break", "Over", android.R.string.ok));
        // Cancel closes the dialog without pressing any button.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dismiss"), calls);
    }
}
