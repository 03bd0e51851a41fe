/*
 * Authenticated screen that shows the app inbox fragment in its container and reports the
 * notifications screen id.
 */
package via.driver.ui.activity;

import android.os.Bundle;

import via.driver.ui.fragment.AppInboxFragment;
import via.viavan.driver.R;

public class InboxActivity extends BaseAuthenticatedActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // Shown on every initViews call; there is no check for restored state here.
        showFragment(AppInboxFragment.newInstance(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Integer getScreenId() {
        return R.string.a_val_screen_notifications;
    }

    @Override
    protected int getContainerId() {
        return R.id.fragmentContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inbox;
    }
}
