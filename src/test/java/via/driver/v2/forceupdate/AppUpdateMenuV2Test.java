/*
 * Signs a v2 driver in while AppUpdateManager reports an update, then opens the map's menu and
 * follows the update row to InAppUpdateFragment and its Update button. Each step is polled with
 * V2Driver.await because the row, its texts and the dialog arrive on later main-looper turns. The
 * last check drains the activities the application started and looks for one with a market URI.
 */
package via.driver.v2.forceupdate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.InAppUpdateFragmentBinding;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.MenuDesignV3Binding;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.v2.map.MapActivityV2;
import via.viavan.driver.R;

/**
 * In v2, the store offers an update (the Play Core stand-in); a v2 driver off shift opens the map's menu, sees its
 * update row, and tapping it shows the update screen (InAppUpdateFragment), whose Update opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateMenuV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // availableUpdate is static, so it is put back here; otherwise later tests in the same JVM
        // would still see an update offered.
        AppUpdateManager.availableUpdate = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    @Test
    public void updateRowOpensUpdateScreen() throws Exception {
        // Raised before sign-in and before the map builds its menu, so the menu can offer the
        // update row.
        AppUpdateManager.availableUpdate = UpdateAvailability.UPDATE_AVAILABLE;
        Application app = RuntimeEnvironment.getApplication();
        Intent toMap = V2Driver.signInV2(app);
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, toMap).setup().get();
        MapFragmentBinding binding = V2Driver.openMenu(V2Driver.shownMap(activity));

        RecyclerView list = binding.drawerMenu.menuList;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        // menuRow gives the row's position in the adapter, negative while it is absent; the await
        // polls until the row appears.
        V2Driver.await("the menu shows no update row", () -> V2Driver.menuRow(adapter, ListItemType.APP_UPDATE) >= 0);
        RecyclerView.ViewHolder row = V2Driver.layOutRow(list, V2Driver.menuRow(adapter, ListItemType.APP_UPDATE));
        assertNotNull("the update row is not laid out", row);
        MenuDesignV3Binding rowBinding = DataBindingUtil.getBinding(row.itemView);
        // A laid-out row need not have its texts set yet: wait until the subtitle is the update
        // title, so the click lands on a bound update row.
        V2Driver.await("the update row is not bound", () ->
                activity.getString(R.string.force_update_menu_title).contentEquals(rowBinding.subtitleText.getText()));
        row.itemView.performClick();

        // A one-element array lets the lambda hand the found fragment out, since captured locals
        // must be effectively final.
        DialogFragment[] screen = new DialogFragment[1];
        V2Driver.await("the update screen is not shown", () -> {
            screen[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InAppUpdateFragment.class.getName());
            return screen[0] != null && screen[0].getDialog() != null && screen[0].getDialog().isShowing();
        });
        assertTrue(screen[0] instanceof InAppUpdateFragment);

        // Update asks the store, which offers the update: the store opens
        InAppUpdateFragmentBinding shown = DataBindingUtil.getBinding(screen[0].requireView());
        // Applies pending binding values to the views before the click.
        shown.executePendingBindings();
        shown.updateButton.performClick();
        boolean[] store = new boolean[1];
        // Up to 200 rounds of 100 ms of looper time, about 20 simulated seconds; each round drains
        // every started activity, since the store intent need not be the first one.
        for (int i = 0; i < 200 && !store[0]; i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getData() != null && "market".equals(next.getData().getScheme())) store[0] = true;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("Update did not open the store", store[0]);
    }
}
