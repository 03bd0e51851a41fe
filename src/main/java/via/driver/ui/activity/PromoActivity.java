/*
 * Full-screen promotion screen that keeps the screen on and starts at PromotionFragment. The
 * system UI is hidden again on create, on new intents, whenever the window gains focus and
 * whenever the keyboard opens. Keyboard visibility changes are also passed to the current fragment
 * when it is a JoinFragment, which updates its bottom gaps. A promo dialog is shown in onStart
 * until the app settings record that it has been shown.
 */
package via.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import timber.log.Timber;

import via.driver.binding.FrameLayoutBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.dialog.fragment.FullDialogTemplateFragment;
import via.driver.ui.fragment.promo.JoinFragment;
import via.driver.ui.fragment.promo.PromotionFragment;
import via.viavan.driver.R;

public class PromoActivity extends BaseAuthenticatedActivity<FrameLayoutBinding> {

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    private void onKeyboardVisibilityChanged(boolean isOpen) {
        Timber.d("KeyboardVisibilityEvent" + isOpen);
        Fragment fragmentCurrent = getSupportFragmentManager().findFragmentById(getContainerId());
        // Other fragments get no keyboard notification.
        if (fragmentCurrent != null && (fragmentCurrent instanceof JoinFragment)) {
            ((JoinFragment) fragmentCurrent).updateBottomGaps(isOpen);
        }
        if (isOpen) {
            hideSystemUi();
        }
    }

    private void showPromoDialog() {
        FullDialogTemplateFragment.Builder builder = new FullDialogTemplateFragment.Builder();
        builder.setTitle(getString(R.string.drr_promo_dialog_title));
        // The message template is filled with the short brand name from the city config.
        builder.setMessage(getString(R.string.drr_promo_dialog_message, new Object[]{ViaDriverApp.getConfigManager().getCityConfig().strings.templates.brandNameShort}));
        builder.setLogoResId(R.drawable.badge_copy);
        builder.setButtonText(getString(R.string.drr_promo_dialog_action));
        builder.setAutoClosing(false);
        builder.setDismissButtonVisible(true);
        getFragmentNavigator().showDialog(builder.build(), "DRR_DIALOG_TAG");
    }

    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Skipped after a restore, so the fragment restored into the container is not replaced.
        if (!wasRestored()) {
            showFragment(PromotionFragment.newInstance(getIntent() != null ? getIntent().getExtras() : null), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed and ignored unless the current fragment is a PromotionFragment or a
        // JoinFragment.
        if ((currentFragment() instanceof PromotionFragment) || (currentFragment() instanceof JoinFragment)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hideSystemUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in each onStart, so keyboard changes reach onKeyboardVisibilityChanged.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> onKeyboardVisibilityChanged(isOpen));
        if (!ViaAppContext.getAppSettings().isPromoDialogShown()) {
            showPromoDialog();
            // Marked right after showing, so later onStart calls skip the dialog while this
            // setting stays true.
            ViaAppContext.getAppSettings().setPromoDialogShown(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.frameLayoutMainFragmentContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promo;
    }
}
