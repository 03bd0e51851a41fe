/*
 * Hosts the debug settings fragment. On back it sends the driver to the launch flow or the main
 * map, depending on account and authentication state, and then finishes.
 */
package via.driver.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import via.driver.intent.Navigator;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.fragment.DebugSettingsFragment;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;

public class DebugSettingsActivity extends AppCompatActivity {
    private void initSettingsFragment() {
        // Intent extras are forwarded to the fragment; with no intent the fragment receives null.
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayoutSettingsFragmentContainer, DebugSettingsFragment.newInstance(extras));
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        boolean hasToken;
        boolean isSignInV2;
        // hasToken is false only when the auth token is null and either there is no driver account
        // or the city config is not V2.
        if ((!ViaAppContext.getAppSettings().hasDriverAccount() || !ViaDriverApp.getConfigManager().getCityConfig().isV2.booleanValue()) && AuthenticationManager.getInstance().getAuthToken() == null) {
            hasToken = false;
        } else {
            hasToken = true;
        }
        if (ViaAppContext.getAppSettings().hasDriverAccount() && AuthenticationManager.getInstance().isAuthenticated()) {
            isSignInV2 = true;
        } else {
            isSignInV2 = false;
        }
        // Example: an authenticated driver account with a non-null token opens the main map; with
        // no driver account, isSignInV2 is false and the launch flow opens.
        if (!isSignInV2 || !hasToken) {
            Navigator.openLaunch(this, null, null);
        } else {
            Navigator.openMainMap(this);
        }
        // Finishes after either navigation, so this screen is not left on the stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ScreenUtils.getStatusBarFlag());
        setContentView(R.layout.activity_debug_settings);
        initSettingsFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI flags are reapplied on each focus change, but only in full-screen mode.
        if (ScreenUtils.isFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
