/*
 * Shows a rider's notes as HTML in a dialog, together with the rider's name, an optional call
 * button and, when a city toggle allows, a list of ride indication tags. When enabled by city
 * config, a java.util.Timer closes the dialog after a configured delay, and each user interaction
 * with the touch layout restarts that delay. When calling is enabled, RideTaskViewModel live data
 * dials the phone and shows a connecting dialog, and a listener registered with CallCapability
 * hides the dialog again. Dismissing releases the dialog, the listener, pending handler posts and
 * the close task, and onDestroy cancels the timer itself.
 */
package via.driver.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import via.driver.analytics.event.RiderNotesAutomaticallyClosed;
import via.driver.analytics.event.RiderNotesCloseButtonTapped;
import via.driver.binding.RiderNotesBinding;
import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.CallCapability;
import via.driver.location.PhoneDialer;
import via.driver.location.RideIndicationUiData;
import via.driver.location.RideIndications;
import via.driver.location.StringUtils;
import via.driver.model.task.RiderTask;
import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.ui.adapter.RideIndicationAdapter;
import via.driver.ui.driverflow.RideTaskViewModel;
import via.driver.ui.holder.RideNotesSnapshot;
import via.driver.ui.widget.SpacingDecoration;
import via.viavan.driver.R;

public class RiderNotesFragment extends ViaDialogFragment implements TouchInterceptorConstraintLayout.UserInteractionListener {

    private static final String KEY_HTML = "KEY_HTML";
    private static final String KEY_RIDE_ID = "KEY_RIDE_ID";
    private static final String KEY_CALL_ENABLED = "KEY_CALL_ENABLED";
	private static final String KEY_RIDER_NAME = "KEY_RIDER_NAME";
    private RiderTask riderTask;
    private boolean callEnabled;
    private String htmlContent;
	private String riderName;
    private FlexboxLayoutManager flexLayoutManager;
    private RideTaskViewModel viewModel;

    /**
     * Lifecycle-bound observers: a contact phone value starts dialing and a started ride id shows
     * the connecting dialog.
     */
    private Observer<String> phoneObserver = phoneNumber -> dialPhone(phoneNumber);
    private Observer<Long> callStateObserver = rideId -> onCallConnected(rideId);
    private MaterialDialog connectingDialog;
    private RideTaskViewModel.RideTaskListener callStateListener;
    private Handler uiHandler;
    /**
     * The timer runs its tasks on its own background thread, so each task posts its work to the
     * main looper.
     */
    private Timer closeTimer;
    private TimerTask closeTimerTask;
    private RiderNotesBinding binding;

    public RiderNotesFragment() {
    }

    /**
     * The task is kept only in this field and is not placed in the argument bundle.
     */
    public RiderNotesFragment(RiderTask rideTask) {
        riderTask = rideTask;
    }

    private void dialPhone(String phoneNumber) {
        PhoneDialer.dial(getActivity(), phoneNumber, PhoneDialer.DialType.Dial);
    }

    private void onCallConnected(Long rideId) {
        connectingDialog.show();
    }

    /**
     * The call-button flag is filled from snapshot.isShowNotes().
     */
    public static RiderNotesFragment newInstance(RideNotesSnapshot snapshot) {
        final Bundle args = new Bundle();
        args.putString(KEY_HTML, snapshot.getRiderNotes());
        args.putString(KEY_RIDER_NAME, snapshot.getRiderName());
        args.putLong(KEY_RIDE_ID, snapshot.getRideId());
        args.putBoolean(KEY_CALL_ENABLED, snapshot.isShowNotes());
        RiderNotesFragment fragment = new RiderNotesFragment(snapshot.getTask());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the notes and name fall back to empty strings and calling stays
        // disabled.
        htmlContent = getArguments() != null ? getArguments().getString(KEY_HTML) : "";
		riderName = getArguments() != null ? getArguments().getString(KEY_RIDER_NAME) : "";
        if (getArguments() != null) {
            getArguments().getLong(KEY_RIDE_ID);
        }
        callEnabled = getArguments() != null && getArguments().getBoolean(KEY_CALL_ENABLED);
        // The timer must exist before scheduleAutoClose, which schedules its task on it.
        closeTimer = new Timer();
        scheduleAutoClose();
        AnalyticsTracker.getInstance().trackScreen(R.string.a_val_screen_rider_notes);
    }

    /**
     * Tears down everything set up for the open dialog, so no listener, delayed post or close task
     * outlives it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideConnectingDialog();
        if (callStateListener != null) {
            CallCapability.getInstance().removeListener(callStateListener);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (closeTimerTask != null) {
            closeTimerTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (closeTimer != null) {
            closeTimer.cancel();
        }
    }

    @Override
    protected boolean usesRoundedCorners() {
        return true;
    }

    @Override
    protected void initViews() {
        // JavaScript stays off; the notes are shown only as static HTML.
        binding.webView.getSettings().setJavaScriptEnabled(false);
        if (!StringUtils.isBlankOrNullString(htmlContent)) {
            // Encoded because loadData is told the content is base64; blank notes leave the web
            // view empty.
            htmlContent = Base64.encodeToString(htmlContent.getBytes(), Base64.NO_PADDING);
            binding.webView.loadData(htmlContent, "text/html", "base64");
        }
        binding.noteText.setText(riderName);
        // The closeButton view serves as the call button, and the icon view closes the dialog.
        setupCallButton(binding.closeButton);
        binding.icon.setOnClickListener(this::onCloseClicked);
        // Every touch reported by the layout calls onUserInteraction, which pushes the auto-close
        // deadline back.
        binding.touchLayout.setUserInteractionListener(this);
        if (CityFeatureToggles.isConcessionsListDisplayed()) {
            setupTagList(binding.contentView.list);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onUserInteraction() {
        scheduleAutoClose();
    }

    private void onAutoClosed() {
        AnalyticsTracker.getInstance().logEvent(new RiderNotesAutomaticallyClosed());
        // dismissAllowingStateLoss does not throw when the host state is already saved, which can
        // happen by the time the timer fires.
        dismissAllowingStateLoss();
    }

    private void onCloseButtonTapped() {
        AnalyticsTracker.getInstance().logEvent(new RiderNotesCloseButtonTapped());
        dismissAllowingStateLoss();
    }

    private void callRider() {
        viewModel.handleRiderTask(riderTask, false);
    }

    private void scheduleAutoClose() {
        // With the toggle off no task is ever scheduled, so the dialog stays until closed by hand.
        if (!CityFeatureToggles.shouldAutoCloseRiderNotes()) {
            return;
        }
        // Cancelling the previous task means only the latest deadline fires, e.g. a tap 5 s into a
        // 10 s delay moves the close to 15 s after opening.
        if (closeTimerTask != null) {
            closeTimerTask.cancel();
        }
        closeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Hops from the timer thread to the main thread before touching the dialog.
                new Handler(Looper.getMainLooper()).post(() -> onAutoClosed());
            }
        };
        int delayToCloseRiderNotesInSeconds = ViaDriverApp.getConfigManager().getCityConfig().features.riderNotes.delayToCloseRiderNotesInSeconds;
        // The configured value is in seconds, e.g. 10 becomes 10000 ms.
        closeTimer.schedule(closeTimerTask, TimeUnit.SECONDS.toMillis(delayToCloseRiderNotesInSeconds));
    }

    private void hideConnectingDialog() {
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.hide();
        }
    }

    /**
     * Hidden when calling is off, and in that case no view model, dialog or call listener is
     * created, so callRider is reachable only through this button.
     */
    private void setupCallButton(final ImageButton callButton) {
        callButton.setVisibility(callEnabled ? View.VISIBLE : View.GONE);
        if (callEnabled) {
            viewModel = ViewModelProviders.of(this).get(RideTaskViewModel.class);
            viewModel.getContactPhone().observe(this, phoneObserver);
            viewModel.getStartedRideId().observe(this, callStateObserver);
            callButton.setOnClickListener(this::onCallClicked);

            // Builds an indeterminate progress dialog that the started-ride observer shows.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.progress(true, 100);
            builder.content(R.string.task_dialog_call_rider_text_connecting_call);
            connectingDialog = builder.build();
            // Registered with CallCapability and removed again in onDismiss; a call hides the
            // dialog at once, a started ride hides it 8 s later.
            callStateListener = new RideTaskViewModel.RideTaskListener() {

                private void dismissDialogAfterDelay() {
                    hideConnectingDialog();
                }

                @Override
                public void onRideCalled(long rideId) {
                    connectingDialog.hide();
                }

                @Override
                public void onRideStarted(long rideId) {
                    uiHandler.postDelayed(() -> dismissDialogAfterDelay(), 8000L);
                }

                @Override
                public void onConfirmationChanged(boolean withRideOwner) {}
            };
            CallCapability.getInstance().addListener(callStateListener);

            // Created after the listener is registered; onRideStarted reads it only when it fires.
            uiHandler = new Handler();
        }
    }

    private void setupTagList(RecyclerView tagList) {
        // The null check on flexLayoutManager makes setup run once, so repeated calls add no
        // second decoration or adapter.
        if (tagList != null && flexLayoutManager == null) {
            tagList.addItemDecoration(new SpacingDecoration(5));
            RideIndicationAdapter adapter = new RideIndicationAdapter();
            flexLayoutManager = new FlexboxLayoutManager(ViaAppContext.getApp());
            // Row direction starting at the left lets tags wrap onto new lines.
            flexLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            tagList.setLayoutManager(flexLayoutManager);
            tagList.setAdapter(adapter);
            List<RideIndicationUiData> data = new RideIndications().getIndications(riderTask);
            adapter.setItems(data);
            // The section expands only when the rider task yields at least one indication.
            binding.setExpanded(!data.isEmpty());
        }
    }

    private void onCallClicked(View view) {
        callRider();
    }

    private void onCloseClicked(View view) {
        onCloseButtonTapped();
    }

    /**
     * Keeps the inflated binding in the field that initViews and the other setup methods read.
     */
    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        binding = RiderNotesBinding.inflate(inflater);
        return binding;
    }
}
