/*
 * Handles the license-plate step of passwordless login. onCreate creates four activity-scoped view
 * models and observes them with the fragment as owner. The entry model holds the plate text and
 * the flags that trigger verification, plate loading and leaving the screen. The selection model
 * loads the driver's plates and verifies one, the schedule model opens external scheduling apps,
 * and the force-update model shows update dialogs. A plate load ends by restoring the saved plate,
 * auto-filling and verifying a single plate, or showing a sheet to pick among several.
 * Verification either completes login through authViewModel or routes the error to a force-update
 * dialog, an offline retry dialog or a plate error message.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.AutoSubmitReason;
import via.driver.analytics.event.PasswordlessEnterPlateBoxTapped;
import via.driver.analytics.event.PasswordlessPlateAutoSubmit;
import via.driver.binding.AuthMotionBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.ViewModelFactories;
import via.driver.intent.ExternalIntents;
import via.driver.intent.Navigator;
import via.driver.model.auth.Plate;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.via.ViaError;
import via.driver.ui.driverflow.LoginOption;
import via.driver.ui.driverflow.PlateSelectionViewModel;
import via.driver.ui.driverflow.ScheduleViewModel;
import via.driver.util.ui.DelegatingTextWatcher;
import via.driver.util.ui.KeyboardUtils;
import via.driver.viewmodel.FragmentNavigationKt;
import via.driver.v2.forceupdate.ForceUpdateViewModel;
import via.viavan.driver.R;

/**
 * Fragment containing the license plate input form.
 */
public class PlateInputFragment extends BaseAuthFragment<AuthMotionBinding> {

    private PlateEntryViewModel plateInputViewModel;
    private PlateSelectionViewModel plateListViewModel;
    private ScheduleViewModel plateSheetViewModel;
    private ForceUpdateViewModel forceUpdateHandler;

    /**
     * Set only in showMultiplePlates; until then showPlateOptionsSheet logs an error instead of
     * showing a sheet.
     */
    private BottomSheetPlateOptions plateOptionsSheet;

    /**
     * These observers unbox the emitted Boolean into boolean, so the LiveData they observe must
     * not emit null. They are held in fields so onCreate registers these same instances.
     */
    private Observer<Boolean> autoFillObserver = state -> onAutoFillChanged(state);
    private Observer<Boolean> successObserver = plateCheck -> onPlateVerified(plateCheck);
    private Observer<Boolean> plateLoadObserver = plateLoaded -> onPlatesLoaded(plateLoaded);
    private Observer<Boolean> finishObserver = finish -> onFinishChanged(finish);

    private void restoreLastPlate() {
        // Used when no plates come back: the field is filled with the plate number saved in app
        // settings.
        setPlateText(ViaAppContext.getAppSettings().getSavedPlateNumber());
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboardFromView(getActivity(), binding.inputField);
    }

    private void showPlateError(BaseError error, MaterialDialog.SingleButtonCallback listener) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        // The plate currently in the field and the error type are logged before the message is
        // shown.
        params.put(R.string.a_key_plate, getSelectedPlate());
        params.put(R.string.a_key_error_type, error.getErrorType().toString());
        plateListViewModel.showDialog(R.string.a_event_passwordless_plate_verification_error, params);

        showErrorMessage(error.getMessage(), listener);
    }

    /**
     * Reads the text LiveData rather than the EditText, so it returns the last value set there, or
     * null if none was set.
     */
    private String getSelectedPlate() {
        return plateInputViewModel.getPlateTextLiveData().getValue();
    }

    private void attachPlateWatcher() {
        binding.inputField.addTextChangedListener(
                new DelegatingTextWatcher(
                        (charSequence, start, before, count) -> onPlateTextChanged(
                                charSequence,
                                start,
                                before,
                                count)));
    }

    /**
     * Any edit drops the selected Plate object, so a typed number is no longer tied to a plate
     * picked from the list or auto-filled; the new text is then checked for validity.
     */
    private void onPlateTextChanged(CharSequence charSequence, int start, int before, int count) {
        plateInputViewModel.setPlate(null);
        plateInputViewModel.setPlateValid(charSequence.toString());
    }

    private void onChooseFromListRequested(Void aVoid) {
        onEnterPressed();
    }

    /**
     * Only gaining focus matters: the hint switches to manual entry and the tap is logged with the
     * session id.
     */
    private void onPlateFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showLicenseHint();
            plateListViewModel.logEvent(new PasswordlessEnterPlateBoxTapped(getSessionId()));
        }
    }

    private ViewModel createPlateListFactory() {
        return new PlateSelectionViewModel(getSessionId());
    }

    private void onPlateSelected(Plate plate) {
        setPlateText(plate.getPlate());
        plateInputViewModel.setPlate(plate);
    }

    /**
     * The tap-it-myself event calls navigateNext, switches the hint to manual entry and opens the
     * keyboard on the field.
     */
    private void onPlateFieldReset(Void aVoid) {
        plateInputViewModel.navigateNext();
        showLicenseHint();
        KeyboardUtils.showKeyboard(binding.inputField, getActivity());
    }

    private ViewModel createSheetFactory() {
        return new ScheduleViewModel(requireActivity().getApplication());
    }

    /**
     * Only ViaCal and ShiftPlan options are handled. Each opens its app and then clears the sheet
     * data; other option types are ignored.
     */
    private void onSheetEvent(LoginOption option) {
        if (option instanceof LoginOption.ViaCalLogin) {
            Navigator.openViaCal(requireActivity());
            plateSheetViewModel.clearData();

        } else if (option instanceof LoginOption.ShiftPlanLogin) {
            Navigator.openShiftPlan(requireActivity());
            plateSheetViewModel.clearData();
        }
    }

    private void onPlateRetryFailed(MaterialDialog dialog, DialogAction button) {
        plateInputViewModel.retryConnection();
    }

    private void setLoading(boolean isLoading) {
        plateInputViewModel.setLoading(isLoading);
    }

    private void onPlateRetry(MaterialDialog dialog, DialogAction button) {
        plateInputViewModel.resetGoButton();
    }

    private ViewModel createAuthViewModel() {
        return new PlateEntryViewModel(getSessionId());
    }

    /**
     * Loading is true only for PENDING and false for every other state, including states the
     * switch below ignores.
     */
    private void onPlateVerificationState(NetworkCallState networkState) {
        setLoading(networkState.getState() == NetworkCallState.State.PENDING);
        super.updateLoadingState(networkState);

        switch (networkState.getState()) {
            case SUCCESS:
                onPlateVerified(true);
                break;
            case FAILURE:
                handleVerificationError(networkState.getNetworkError());
                break;
        }
    }

    private void onAvailablePlatesUpdated(PlateSelectionViewModel.PlateResult result) {
        Timber.d("onAvailablePlatesUpdated - %s", result);

        setLoading(false);
        // Loading is cleared and onPlateListLoaded runs for every status before the branch.
        plateInputViewModel.onPlateListLoaded();

        switch (result.getStatus()) {
            case NO_PLATES:
                plateInputViewModel.setHelpVisible(false);
                restoreLastPlate();
                break;

            case SINGLE_PLATE:
                // A single plate needs no choice, so it is filled in and verified right away.
                autoFillPlate(result.getPlates().get(0));
                break;

            case MULTIPLE_PLATES:
                showMultiplePlates(result.getPlates());
                break;
        }
    }

    private void onEnterPressed() {
        binding.inputField.clearFocus();
        showPlateOptionsSheet();
    }

    private void showPlateHint() {
        sharedViewModel.updateMessage(getString(R.string.passwordless_choose_license_plate));
        plateInputViewModel.setPlaceholder(R.string.passwordless_choose_plate_placeholder);
    }

    /**
     * Requests plates only on true. Each true emission shows loading and observes whatever
     * requestPlates returns with the view lifecycle owner; onAvailablePlatesUpdated clears
     * loading.
     */
    private void onPlatesLoaded(Boolean isLoaded) {
        if (isLoaded) {
            setLoading(true);
            plateListViewModel.requestPlates().observe(getViewLifecycleOwner(), this::onAvailablePlatesUpdated);
        }
    }

    private void onFinishChanged(boolean finish) {
        if (finish) {
            plateInputViewModel.hideLogout();
            sharedViewModel.onBack();
        }
    }

    private void showLicenseHint() {
        sharedViewModel.updateMessage(getString(R.string.login_passwordless_enter_license_number));
        plateInputViewModel.setPlaceholder(R.string.passwordless_enter_license_number_placeholder);
    }

    private void showMultiplePlates(List<Plate> plates) {
        plateInputViewModel.setHelpVisible(true);

        // Read from the city config on each call. When the mode-switch button is hidden, the
        // choose-plate hint is shown straight away.
        boolean isModeSwitchVisible = ViaDriverApp.getConfigManager().getCityConfig().features.licensePlateAutofill.modeSwitchButtonVisible;

        Timber.d("check: onMultiplePlates: isModeSwitchVisible = %s", isModeSwitchVisible);

        if (!isModeSwitchVisible) {
            showPlateHint();
        }
        plateOptionsSheet = BottomSheetPlateOptions.newInstance(plates);
        showPlateOptionsSheet();
    }

    /**
     * The offline case offers a dialog whose retry calls retryConnection; every other error type
     * goes through showPlateError. Both paths hide the keyboard afterwards.
     */
    private void handleRequestError(BaseError error, MaterialDialog.SingleButtonCallback listener) {
        switch (error.getErrorType()) {
            case RequestNotPermittedWhileOffline:
                showNetworkErrorDialog(error, this::onPlateRetryFailed, listener);
                break;

            default:
                showPlateError(error, listener);
        }
        hideKeyboard();
    }

    /**
     * Also runs as the observer of the locked flag, so a false value records the plate as
     * unverified but still marks login complete.
     */
    private void onPlateVerified(boolean plateCheck) {
        setLoading(false);
        authViewModel.setPlateVerified(plateCheck);
        authViewModel.setLoginComplete(true);
    }

    private void onAutoFillChanged(boolean state) {
        if (state) {
            startPlateVerification();
        }
    }

    /**
     * Both loading flags are cleared first. The force-update dialog appears only when the error is
     * a ViaError, its type is DriverAppForceUpdate and the city toggle is on. Otherwise the error
     * dialog's retry resets the go button.
     */
    private void handleVerificationError(BaseError error) {
        authViewModel.setLoading(false);
        setLoading(false);
        if (error instanceof ViaError
                && error.getErrorType() == ErrorType.DriverAppForceUpdate
                && CityFeatureToggles.isForceUpdateEnabled()) {
            forceUpdateHandler.showForcedUpdateDialog();
        } else {
            handleRequestError(error, this::onPlateRetry);
        }
    }

    private void autoFillPlate(Plate plate) {
        Timber.d("Auto-fill plate number: %s", plate);

        plateInputViewModel.setHelpVisible(false);
        plateInputViewModel.setPlate(plate);
        setPlateText(plate.getPlate());
        // The auto-submit is logged with reason AUTO_FILL before verification starts.
        plateListViewModel.logEvent(new PasswordlessPlateAutoSubmit(plate, AutoSubmitReason.AUTO_FILL, getSessionId()));
        startPlateVerification();
    }

    /**
     * Verifies the plate text in the LiveData, not the Plate object. Each call observes the
     * LiveData returned by setPlate with the fragment as owner.
     */
    private void startPlateVerification() {
        authViewModel.setLoading(true);
        plateListViewModel
                .setPlate(getSelectedPlate())
                .observe(this, this::onPlateVerificationState);
    }

    private void setPlateText(String plateText) {
        plateInputViewModel.getPlateTextLiveData().setValue(plateText);
    }

    /**
     * The sheet is shown only when startTransaction returns non-null for its tag, and the hint
     * switches to choosing a plate just before it appears.
     */
    private void showPlateOptionsSheet() {
        String tag;
        if (plateOptionsSheet != null) {
            tag = BottomSheetPlateOptions.class.getSimpleName();
            if (FragmentNavigationKt.startTransaction(getChildFragmentManager(), tag) != null) {
                showPlateHint();
                plateOptionsSheet.show(getChildFragmentManager(), tag);
            }
        } else {
            Timber.e("showPlateOptions invoked before plate list is initialized");
        }
    }

    @Override
    protected void setupBinding() {
        binding.setFragment(plateInputViewModel);
        binding.setHandler(authViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        plateInputViewModel.getChooseFromListEvent().observe(getViewLifecycleOwner(), this::onChooseFromListRequested);

        binding.inputField.setOnFocusChangeListener(this::onPlateFocusChanged);

        attachPlateWatcher();

        // Done on the keyboard clicks submitButton, so both submit paths behave the same.
        KeyboardUtils.bindDoneActionToClick(binding.inputField, binding.submitButton);

        binding.setAuthViewModel(plateSheetViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createAuthViewModel);
        // Scoped to the activity, so other fragments of the activity share this entry model. The
        // four observers below use the fragment lifecycle and stay registered until the fragment
        // is destroyed.
        plateInputViewModel = ViewModelProviders.of(getActivity(), factory).get(PlateEntryViewModel.class);

        plateInputViewModel.getGoEnabled().observe(this, autoFillObserver);
        plateInputViewModel.getLockedFlag().observe(this, successObserver);
        plateInputViewModel.getScanning().observe(this, plateLoadObserver);
        plateInputViewModel.getLogoutVisible().observe(this, finishObserver);

        factory = ViewModelFactories.viewModelFactory(this::createPlateListFactory);
        plateListViewModel = ViewModelProviders.of(getActivity(), factory).get(PlateSelectionViewModel.class);
        plateListViewModel.getPlateSelectedEvent().observe(this, this::onPlateSelected);
        plateListViewModel.getTapItMyselfEvent().observe(this, this::onPlateFieldReset);

        factory = ViewModelFactories.viewModelFactory(this::createSheetFactory);
        plateSheetViewModel = ViewModelProviders.of(requireActivity(), factory).get(ScheduleViewModel.class);
        plateSheetViewModel.getDataState().observe(this, this::onSheetEvent);

        // No factory is passed, so the provider's default factory must be able to construct
        // ForceUpdateViewModel.
        forceUpdateHandler = ViewModelProviders.of(getActivity()).get(ForceUpdateViewModel.class);
        // The emitted assets are ignored; every emission opens the in-app update dialog in the
        // child fragment manager.
        forceUpdateHandler.getDialogState().observe(this, assets -> FragmentNavigationKt.openInAppUpdateDialog(getChildFragmentManager()));
        // The update sheet's Update asks the store (UpdateProvider.GOOGLE), whose answer reaches the screen info through the
        // force-update mediator while it is observed: an update the store offers opens the store, once.
        forceUpdateHandler.getForceUpdateRequired().observe(getActivity(), required -> { });
        forceUpdateHandler.getScreenUpdateInfo().observe(this, info -> {
            if (info != null && info.isUpdateAvailable()) {
                forceUpdateHandler.clearUpdateInfo();
                ExternalIntents.openPlayStore();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments are passed on every start, not only the first, so onViewCreated receives
        // them again after a return from the background.
        plateInputViewModel.onViewCreated(getArguments());
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.SET_PLATE;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_enter_plate_page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plate_input;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_enter_plate;
    }
}
