package via.driver.v2.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.bug.BugReporting;

import io.smooch.core.Settings;
import io.smooch.core.Smooch;
import io.smooch.ui.ConversationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.CallSupportMenuBinding;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.SupportEmailLinkBinding;
import via.driver.binding.SupportReportAppProblemBinding;
import via.driver.binding.SupportReportMenuBinding;
import via.driver.menu2.ListItemType;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.adapter.MenuItemData;
import via.driver.ui.adapter.SupportMenuAdapter;
import via.viavan.driver.R;

/**
 * On a v2 shift the map's support button opens the support side; its call row dials the support line the city config names,
 * and its report-app-issue row asks for a bug report and closes the side, which the button opens again; its e-mail row writes to the
 * city's support address, its report-map-issue row (shown on shift with a plan) opens the city's report page, which the stand-in
 * serves with the shift's report, and its chat row opens the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportMenuActionsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).supportPhone("+15550100").phoneSupport("DURING_ALL_THE_SHIFT").bugReports(true)
                .supportEmail("support@example.com").reportMapIssue(true).supportChat("driver_late").fixedLineShifts(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private ActivityController<MapActivityV2> mapScreen;
    private MapActivityV2 activity;
    private MapFragmentBinding binding;

    /** Closes the test's map: left open, its heartbeats went on into the next test's sign-in. */
    @After
    public void closeMap() {
        if (mapScreen != null) mapScreen.pause().stop().destroy();
        mapScreen = null;
    }

    /**
     * From LaunchActivity on shift on the map (started from its bar) with the plan's first stop (a phone, so calls can be placed), taps the
     * support button and returns the laid-out first row of the support list holding an item of this type.
     */
    private RecyclerView.ViewHolder supportRow(Class<? extends MenuItemData> type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        mapOnShift();
        binding = MapV2Fragment.getBinding(V2Driver.shownMap(activity));
        V2Driver.await("the plan's first stop is not shown", () -> binding.drawerBinding.getRoot().isShown(), () -> V2Driver.gpsFix(40.01, -73.01));
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        openSupport();

        // The support list the app built on opening.
        SupportMenuAdapter adapter = (SupportMenuAdapter) binding.listContainer.listView.getAdapter();
        int[] position = {-1};
        V2Driver.await("the support list has no " + type.getSimpleName(), () -> {
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) if (type.isInstance(adapter.getCurrentList().get(i))) position[0] = i;
            return position[0] >= 0;
        });
        return V2Driver.layOutRow(binding.listContainer.listView, position[0]);
    }

    /** From LaunchActivity on shift on the map, the shift started from its bar. */
    private void mapOnShift() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        mapScreen = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(app)).setup();
        activity = mapScreen.get();
        V2Driver.startShiftFromBar(activity, "44-555-66", "Line 7");
    }

    /** Taps the support button (shown on shift) and awaits the support side open. */
    private void openSupport() throws InterruptedException {
        View supportButton = binding.toolbarButtons.closeButton;
        V2Driver.await("the support button is not shown on shift", () -> supportButton.getVisibility() == View.VISIBLE);
        supportButton.performClick();
        V2Driver.await("the support side did not open", () -> binding.drawer.isDrawerOpen(GravityCompat.END), binding.drawer::computeScroll);
    }

    @Test
    public void callRowDialsTheSupportLine() throws Exception {
        try {
            RecyclerView.ViewHolder row = supportRow(MenuItemData.SupportCallMenuItem.class);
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

    @Test
    public void reportRowAsksForABugReport() throws Exception {
        try {
            RecyclerView.ViewHolder row = supportRow(MenuItemData.ReportAppIssueItem.class);
            int reports = BugReporting.shownReports();
            ((SupportReportAppProblemBinding) DataBindingUtil.getBinding(row.itemView)).card.performClick();

            V2Driver.await("no bug report was asked for", () -> BugReporting.shownReports() == reports + 1);
            V2Driver.await("the support side did not close", () -> !binding.drawer.isDrawerOpen(GravityCompat.END), binding.drawer::computeScroll);
            openSupport();
        } finally {
            V2Driver.endShift();
        }
    }

    @Test
    public void emailRowWritesToTheSupportAddress() throws Exception {
        try {
            // a mail app on the device
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            ResolveInfo mailApp = new ResolveInfo();
            mailApp.activityInfo = new android.content.pm.ActivityInfo();
            mailApp.activityInfo.packageName = "com.example.mail";
            mailApp.activityInfo.name = "Compose";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
            RecyclerView.ViewHolder row = supportRow(MenuItemData.SupportEmailLinkItem.class);
            ((SupportEmailLinkBinding) DataBindingUtil.getBinding(row.itemView)).container.performClick();

            Intent sent = V2Driver.awaitStarted(activity, "no e-mail was written", Intent.ACTION_SENDTO);
            assertArrayEquals(new String[] {"support@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // the first e-mail row is the pay issues row, whose e-mail names that issue
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.support_email_pay_issues)));
        } finally {
            V2Driver.endShift();
        }
    }

    @Test
    public void chatRowOpensTheConversation() throws Exception {
        try {
            RecyclerView.ViewHolder row = supportRow(MenuItemData.SupportMenuItem.class);
            row.itemView.performClick();

            Intent chat = V2Driver.awaitStarted(activity, "the conversation did not open", ConversationActivity.class.getName());
            ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            assertTrue("the conversation is not the row's", V2Driver.showsText(screen, activity.getString(R.string.support_running_late)));
        } finally {
            V2Driver.endShift();
        }
    }

    /** A chat row tapped while the chat SDK is not initialized (its init not done, or failed) opens the conversation once it is. */
    @Test
    public void chatRowOpensTheConversationOnceTheChatIsInitialized() throws Exception {
        try {
            RecyclerView.ViewHolder row = supportRow(MenuItemData.SupportMenuItem.class);
            Smooch.init(RuntimeEnvironment.getApplication(), new Settings(null), null);
            V2Driver.tap(row.itemView);

            V2Driver.awaitStarted(activity, "the conversation did not open once the chat was initialized", ConversationActivity.class.getName());
        } finally {
            V2Driver.endShift();
        }
    }

    @Test
    public void reportMapIssueRowOpensTheReportPage() throws Exception {
        try {
            RecyclerView.ViewHolder row = supportRow(MenuItemData.ReportMapIssueItem.class);
            V2Driver.tap(((SupportReportMenuBinding) DataBindingUtil.getBinding(row.itemView)).reportCard);

            Intent page = V2Driver.awaitStarted(activity, "the report page was not opened", WebViewActivity.class.getName());
            assertEquals(backend.url() + "report_map_issue", page.getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
            String report = V1Driver.served(Robolectric.buildActivity(WebViewActivity.class, page).setup().get().findViewById(R.id.webView));
            assertTrue(report, report.contains("Report a map issue") && report.contains("shift_id=" + backend.shiftId()));
        } finally {
            V2Driver.endShift();
        }
    }

    /** The menu's incident report row opens the city's report page in the phone's browser. */
    @Test
    public void incidentReportRowOpensThePageInTheBrowser() throws Exception {
        backend.incidentReport(true);
        try {
            V2Driver.installBrowser();
            mapOnShift();
            V2Driver.tapMenuRow(V2Driver.shownMap(activity), ListItemType.INCIDENT_REPORT);

            Intent page = V2Driver.awaitStarted(activity, "the incident report was not opened", Intent.ACTION_VIEW);
            assertTrue(page.getDataString(), page.getDataString().startsWith(backend.url() + "incident_report"));
        } finally {
            backend.incidentReport(false);
            V2Driver.endShift();
        }
    }
}
