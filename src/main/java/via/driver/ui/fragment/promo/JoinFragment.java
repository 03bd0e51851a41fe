/*
 * Collects a number in a form and sends it to the coupon presenter, which answers through
 * showError or showSuccess. Submitting swaps the form for a loading container, and each presenter
 * callback swaps it back. On success an alert dialog is shown; its action, registered in onPreLoad
 * under the same tag, runs hideKeyboard, which also pops this screen off the back stack. Keyboard
 * visibility follows the lifecycle: toggled in onStart and hidden in onPause.
 */
package via.driver.ui.fragment.promo;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import via.driver.binding.FormLoginBinding;
import via.driver.general.ViaAppContext;
import via.driver.network.BaseError;
import via.driver.ui.driverflow.CouponPresenter;
import via.driver.ui.fragment.BaseVMFragment;
import via.driver.ui.wrapper.ActionDispatcher;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;
import timber.log.Timber;

public class JoinFragment extends BaseVMFragment<FormLoginBinding, CouponPresenter> implements CouponPresenter.CouponView {
    /**
     * Hides the soft keyboard for whichever view has focus, then pops the host's back stack. This
     * is the exit path for both the title tap and the success dialog. Assumes the fragment is
     * still attached, since getActivity() is used without a null check.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (getHostActivity() != null) {
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void onSubmitClick(final View v) {
        // Shows the loading container before the request; showError and showSuccess both call
        // showLoading(false) to restore the form.
        showLoading(true);
        KeyboardUtils.hideKeyboardFromView(getHostActivity(), binding.inputField);
        final String number = binding.inputField.getText().toString().trim();
        viewModel.giveCoupon(number);
    }

    private void onBackClick(final View v) {
        hideKeyboard();
    }

    public static Fragment newInstance() {
        return new JoinFragment();
    }


    /**
     * INVISIBLE keeps the form's space in the layout while loading; GONE removes the loading
     * container entirely once the form is back.
     */
    private void showLoading(final boolean show) {
        if (show) {
            binding.firstContainer.setVisibility(View.INVISIBLE);
            binding.secondContainer.setVisibility(View.VISIBLE);
        } else {
            binding.firstContainer.setVisibility(View.VISIBLE);
            binding.secondContainer.setVisibility(View.GONE);
        }
    }

    private void showSuccessDialog() {
        if (getHostActivity() != null) {
            getHostActivity().getFragmentNavigator().showSimpleAlertDialog(
                    (ActionDispatcher) dialogs.get("JOIN_VIA_SUCCESS_DIALOG_TAG"),
                    getString(R.string.drr_success_dialog_title),
                    getString(R.string.drr_success_dialog_content),
                    R.string.dialog_button_ok,
                    "JOIN_VIA_SUCCESS_DIALOG_TAG");
        }
    }

    /**
     * Picks bottom margins for the caption and error texts from how far the title's bottom edge
     * reaches past the visible frame height. For example, with a visible height of 1000 px, a
     * title bottom at 1030 px and a threshold dimen of 48 px, the overflow of 30 px is positive
     * but under the threshold. That takes the small-update branch, giving gap_xlarge and
     * gap_large. An overflow at or above the threshold gives gap_small and gap_medium, and no
     * overflow restores the default margins.
     */
    public void updateBottomGaps(boolean forceUpdate) {
        int visibleFrameHeight = KeyboardUtils.getVisibleFrameHeight(getActivity());
        int[] location = {0, 0};
        binding.titleText.getLocationOnScreen(location);
        int y1 = location[1];
        int y2 = y1 + binding.titleText.getHeight();
        boolean shouldUpdateGaps = (y2 - visibleFrameHeight) > 0;
        boolean shouldSmallUpdate = shouldUpdateGaps && (y2 - visibleFrameHeight) < getResources().getDimension(R.dimen.diff_for_small_gap_changes);
        Timber.d("shouldUpdateGaps: %b,\nshouldSmallUpdate: %b", shouldUpdateGaps, shouldSmallUpdate);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.captionText.getLayoutParams();
        int newGap = shouldSmallUpdate ? R.dimen.gap_xlarge : shouldUpdateGaps ? R.dimen.gap_small : R.dimen.welcome_title_margin_bottom;
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) getResources().getDimension(newGap));
        binding.captionText.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.errorText.getLayoutParams();
        newGap = shouldSmallUpdate ? R.dimen.gap_large : shouldUpdateGaps ? R.dimen.gap_medium : R.dimen.join_slogan_margin;
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) getResources().getDimension(newGap));
        binding.errorText.setLayoutParams(params);
    }

    @Override
    public void showError(BaseError error) {
        showLoading(false);
        if (getErrorResolver() != null) {
            getErrorResolver().processError(error);
        }
    }

    @Override
    public void showSuccess() {
        showLoading(false);
        showSuccessDialog();
    }

    @Override
    protected Integer getToolbarId() {
        return R.string.a_val_screen_drr_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so any base-class creation step already
        // sees a non-null viewModel.
        viewModel = new CouponPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyboardUtils.toggleKeyboard(getActivity());
    }


    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        // The success dialog looks up this dispatcher by the same tag in showSuccessDialog, so
        // pressing OK closes the form.
        dialogs.put("JOIN_VIA_SUCCESS_DIALOG_TAG", new ActionDispatcher(this::hideKeyboard));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.errorText.setText(ViaAppContext.getAppSettings().getConfigString(R.string.config_refer_rider_title));
        binding.inputField.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The length counts every character now in the field, including any formatting
                // characters the phone watcher inserted.
                binding.submitButton.setEnabled(s.length() >= 5);
            }
        });
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        binding.titleText.setOnClickListener(this::onBackClick);
        binding.inputField.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join;
    }
}
