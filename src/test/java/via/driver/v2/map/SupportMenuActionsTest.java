package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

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
import via.driver.binding.CallSupportMenuBinding;
import via.driver.ui.adapter.MenuItemData;
import via.driver.ui.adapter.SupportMenuAdapter;

/** J34: the call row of the v2 map's support menu dials the support line the city config names. */
@RunWith(RobolectricTestRunner.class)
public class SupportMenuActionsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).supportPhone("+15550100").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void callRowDialsTheSupportLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            MapV2Fragment map = V2Driver.shownMap(activity);
            while (shadowOf(activity).getNextStartedActivity() != null) { }

            // The call row as the map's support list shows it, tapped.
            SupportMenuAdapter adapter = MapV2Fragment.getSupportItemAdapter(map);
            assertSame(adapter, MapV2Fragment.getBinding(map).listContainer.listView.getAdapter());
            adapter.submitList(Collections.singletonList(new MenuItemData.SupportCallMenuItem()));
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            ((CallSupportMenuBinding) DataBindingUtil.getBinding(row.itemView)).cardView.performClick();

            Intent[] dial = new Intent[1];
            V2Driver.await("the support line was not dialled", () -> {
                for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                    if (Intent.ACTION_DIAL.equals(i.getAction())) dial[0] = i;
                }
                return dial[0] != null;
            });
            assertEquals("tel:+15550100", dial[0].getDataString());
        } finally {
            V2Driver.endShift();
        }
    }
}
