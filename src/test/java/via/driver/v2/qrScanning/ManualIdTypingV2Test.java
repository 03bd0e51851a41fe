/*
 * Signs a driver in on a shift, then opens MapActivityV2 against a BackendServer that is started
 * once for the class and stopped after it. The test waits until stop 101 is current and the shift
 * is active. It then opens the manual ID dialog from the menu, finds the dialog's text field by
 * walking its view tree, and submits the id. Last, it waits for three things in turn: the pickup
 * snackbar, the dialog closing, and the task status on the backend.
 */
package via.driver.v2.qrScanning;

import static backend.V2Driver.await;
import static backend.V2Driver.shownMap;
import static backend.V2Driver.showsText;
import static backend.V2Driver.signInAndStartShift;
import static backend.V2Driver.tapMenuRow;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.menu2.ListItemType;
import via.driver.v2.map.MapActivityV2;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.viavan.driver.R;

/**
 * Manual ID typing in v2: on the v2 map at stop 101, the menu's TYPE_STUDENT_ID row shows the manual ID dialog;
 * the rider's typed id (S301), submitted with the keyboard's done key, matches pickup 1001, the dialog closes and the
 * pickup reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualIdTypingV2Test {

    /**
     * Shared by every test in the class, so each test reads the task status the earlier steps left
     * on it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        // Scanning and id typing are both switched on here, and the server listens on
        // BackendServer.DEFAULT_PORT.
        backend = new BackendServer().v2(true).scanning(true).idTyping(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * EditText in child order.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // No EditText in this subtree gives null, which keeps the dialog await below waiting.
        return null;
    }

    @Test
    public void typedRiderIdFromMenuMatchesPickup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAndStartShift();
        // Robolectric's setup() drives the activity through create, start and resume before the
        // test touches it.
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            MapActivityV2 activity = controller.get();
            shownMap(activity, "map not shown");
            UpcomingStopsViewModel stops = new ViewModelProvider(activity).get(UpcomingStopsViewModel.class);
            // Both conditions must hold before the menu is used: stop 101 must be current and the
            // shift must be active.
            await("stop 101 not shown", () -> stops.getStopPointData().getValue() != null && "101".equals(stops.getStopPointData().getValue().getId())
                    && activity.planViewModel.getShiftStatusLive().getValue() != null && activity.planViewModel.getShiftStatusLive().getValue().isActive());
            StudentsScanningViewModel scanning = new ViewModelProvider(activity).get(StudentsScanningViewModel.class);

            // the menu's "type student id" row
            tapMenuRow(shownMap(activity), ListItemType.TYPE_STUDENT_ID);
            // getLatestDialog() can be null or a dialog without a field until the menu's dialog
            // appears, so all three checks are needed.
            await("no manual ID dialog shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
            // The dialog is kept so that the close check later looks at this dialog, not at
            // whatever dialog is latest by then.
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText input = findEditText(dialog.getWindow().getDecorView());

            // rider 301's id typed and submitted with the keyboard's done key
            input.setText("S301");
            // Runs the main looper's pending work, so the text is applied before the done key
            // submits it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // the map shows the matched pickup's undo snackbar
            await("typed id not matched", () -> showsText(activity, activity.getString(R.string.successful_scan_pickup_message, "Rider 301"))
                    && showsText(activity, activity.getString(R.string.task_undo)));
            // Boolean.FALSE.equals treats a null flag as not yet closed, so the await keeps
            // waiting until the view model sets false.
            await("manual ID dialog not closed", () -> !dialog.isShowing() && Boolean.FALSE.equals(scanning.getManualIdDialogVisible().getValue()));
            // the map carries the matched pickup out: it reaches the stand-in once the undo window ends
            await("typed pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
        } finally {
            // Runs in finally, so the activity is torn down even when an await fails.
            controller.pause().stop().destroy();
        }
    }
}
