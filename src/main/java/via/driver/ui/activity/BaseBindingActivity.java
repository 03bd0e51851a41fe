/*
 * Base activity that inflates a data-binding layout and wires fragment and dialog helpers around
 * it. onCreate runs a fixed sequence: it checks saved state, builds the helpers, binds the layout,
 * calls the initViews hook, then sets up dialog handlers, so each step can rely on the ones before
 * it. Back handling and fragment replacement go through the FragmentNavigator held in
 * dialogManager. Alert and progress dialogs go through the DialogManager held in
 * fragmentNavigator, which also backs the error resolver. The activity also tracks whether it is
 * resumed, whether it was recreated, and whether a location permission request is still open.
 */
package via.driver.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.HashMap;

import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.navigation.DialogCallbacks;
import via.driver.ui.navigation.FragmentNavigator;
import via.driver.ui.dialogs.DialogManager;
import via.driver.ui.wrapper.DismissHandler;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

public abstract class BaseBindingActivity<Binding extends ViewDataBinding> extends ViaBaseActivity
        implements DialogCallbacks {

    /**
     * Dismiss handlers keyed by name. Subclasses add entries in initDialogs, and the whole map is
     * handed to dialogManager when initDialogHandlers runs at the end of onCreate.
     */
    protected HashMap<String, DismissHandler> pendingDialogs = new HashMap<>();
    protected Binding binding;
    private DialogErrorResolver errorResolver;
    private DialogManager fragmentNavigator;
    private FragmentNavigator dialogManager;
    private boolean restored;
    private boolean resumed;
    /**
     * Set while a location request with code 100 is outstanding, so repeated calls to
     * requestLocationPermission do not stack requests; cleared when the result arrives.
     */
    private boolean locationPermissionPending;

    /**
     * Calling initDialogs first lets subclasses fill pendingDialogs before the map is delivered.
     */
    private void initDialogHandlers() {
        initDialogs();

        dialogManager.deliverResults(pendingDialogs);
    }

    protected void initDialogs() {

    }

    public void removeDialogs(Collection<String> names) {
        dialogManager.hideFragments(names);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // Uses the subclass's container and 0 for both animations, meaning no custom transition.
        dialogManager.replaceFragment(fragment, addToBackStack, getContainerId(), 0, 0);
    }

    public void showFragmentWithAnimation(Fragment fragment, boolean addToBackStack, int containerId, int enter, int exit) {
        dialogManager.replaceFragment(fragment, addToBackStack, containerId, enter, exit);
    }

    public void requestLocationPermission() {
        final String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION };

        // Below API 23 nothing is requested, since runtime permissions do not exist there; the
        // result arrives in onRequestPermissionsResult under the same code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !locationPermissionPending) {
            requestPermissions(permissions, 100);

            locationPermissionPending = true;
        }
    }

    protected void onLocationPermissionResult(boolean neverAskAgainChecked) {

    }

    protected void onLocationPermissionGranted() {

    }

    @Override
    public void onCancel() {
        fragmentNavigator.dismissProgressDialog();
    }

    @Override
    public void onResult(String tag, String message) {
        fragmentNavigator.showAlertDialog(tag, message, R.string.dialog_button_ok);
    }

    @Override
    public void onDismiss() {
        fragmentNavigator.showProgressDialog();
    }

    public boolean containsDialog(String name) {
        return dialogManager.hideFragment(name);
    }

    public ActionBar getActionBarCompat() {
        return super.getSupportActionBar();
    }

    protected abstract int getContainerId();

    protected abstract int getLayoutId();

    public DialogErrorResolver getErrorResolver() {
        return errorResolver;
    }

    public HashMap<String, DismissHandler> getPendingDialogs() {
        return pendingDialogs;
    }

    public DialogManager getFragmentNavigator() {
        return fragmentNavigator;
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment from the navigator's back stack first; the activity's default back
        // behaviour runs only when there is nothing to pop.
        if (!dialogManager.popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the helpers must exist before initDialogHandlers uses dialogManager, and
        // binding must be set before initViews can touch views.
        readSavedState(savedInstanceState);
        initDependencies2();
        bindLayout();
        initViews();
        initDialogHandlers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100:
                // An empty results array, as when the request is interrupted, counts as not
                // granted, and any single denial also makes it false; for example [GRANTED,
                // DENIED] gives false.
                boolean granted = grantResults.length > 0;

                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }

                // Cleared before the callbacks run so that a hook may request again immediately.
                locationPermissionPending = false;

                if (granted) {
                    onLocationPermissionGranted();
                } else {
                    boolean neverAskAgainChecked = false;

                    // If any denied permission has no rationale to show, the system will no longer
                    // prompt for it, and this is reported as neverAskAgainChecked = true.
                    for (String permission : permissions) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            neverAskAgainChecked = true;
                            break;
                        }
                    }

                    onLocationPermissionResult(neverAskAgainChecked);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        // The default getScreenId returns null, so screens that do not override it pass null to
        // the tracker.
        AnalyticsTracker.getInstance().setScreen(getScreenId());
    }

    protected FragmentNavigator getDialogManager() {
        return dialogManager;
    }

    protected void bindLayout() {
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Setting the lifecycle owner lets LiveData bound in the layout update with this
        // activity's lifecycle.
        this.binding.setLifecycleOwner(this);
    }

    protected void readSavedState(Bundle savedInstanceState) {
        // Any non-null bundle, even an empty one, marks the activity as recreated for wasRestored.
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    protected void initViews() {

    }

    protected void initDependencies2() {
        fragmentNavigator = new DialogManager(getSupportFragmentManager());
        dialogManager = new FragmentNavigator(getSupportFragmentManager());
        // The resolver is built on fragmentNavigator, so it must be created after that field is
        // assigned.
        errorResolver = new DialogErrorResolver(fragmentNavigator);
    }

    protected boolean wasRestored() {
        return restored;
    }

    public boolean isResumed2() {
        return resumed;
    }

    public boolean isDialogShown(String tag) {
        return dialogManager.isFragmentVisible(tag);
    }

    protected Integer getScreenId() {
        return null;
    }

}
