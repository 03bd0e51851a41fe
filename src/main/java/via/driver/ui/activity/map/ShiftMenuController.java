/*
 * Drives the shift menu card. It picks a title, subtitle, colours, radar icon and visibility from
 * the driver's shift, break, zone, queue and stop-point state, and forwards button taps to a
 * ShiftMenuListener. Callers push state through setters such as setOutOfZone, setPlaceInQueue,
 * setStopIndex and onBreakUpdated, then refresh redraws the titles and refreshAll redraws
 * visibility, titles and icon. refresh maps the state to one ShiftState through resolveState and
 * calls the matching show method. During a break a Handler ticks once a second, rewriting the main
 * title with the elapsed time until stopTimer.
 */
package via.driver.ui.activity.map;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import via.driver.binding.ProgressButtonsBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocaleHelper;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.account.DriverAccount;
import via.driver.model.driver.BreakData;
import via.driver.model.flex.RideSupplier;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.route.StopPoint;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.util.ui.StopPointCardInfo;
import via.viavan.driver.R;

public class ShiftMenuController
{
    /**
     * messageText holds the main title and titleText the subtitle, which is hidden when its text
     * is empty.
     */
    private ProgressButtonsBinding  viewBinding;
    private ShiftMenuListener       listener;
    private ImageView               spinnerIcon;
    private ImageView               radarIcon;
    /**
     * Seeded from break data and advanced by one on each timer tick.
     */
    private long                    breakElapsedSeconds;
    private boolean                 outOfZone;
    /**
     * Non-null only while the break timer runs; startTimer and stopTimer use it as the running
     * flag.
     */
    private Handler                 handler;
    /**
     * Set through setPreShiftPending, which redraws at once; resolveState reads it in two checks.
     */
    private boolean                 preShiftPending;
    private PlaceInQueue            placeInQueue;

    /**
     * Index and offset of the shown stop, passed to StopPointCardInfo; the visibility check needs
     * both to be zero.
     */
    private int                     stopIndex;
    private int                     stopOffset;

    private LineSelectionViewModel  authViewModel;

    private Animation               spinAnimation;

    /**
     * One tick of the break timer; updateElapsedTime reposts it, so it repeats until the handler's
     * callbacks are removed.
     */
    private Runnable timerRunnable     = () -> updateElapsedTime();

    ShiftMenuController(ShiftMenuListener listener, ProgressButtonsBinding viewBinding, ImageView radarIcon, ImageView spinnerIcon, LineSelectionViewModel authViewModel)
    {
        this.viewBinding    = viewBinding;
        this.listener       = listener;
        this.radarIcon      = radarIcon;
        this.spinnerIcon    = spinnerIcon;

        // One full turn about the icon's centre every 8000 ms, restarted forever at constant
        // speed.
        spinAnimation   = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(8000l);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());

        this.authViewModel = authViewModel;
    }

    /**
     * resolveState picks exactly one value, and refresh maps each value to its titles and colours.
     */
    private enum ShiftState
    {
        OUT_OF_ZONE,
        ON_BREAK,
        PRE_SHIFT_PENDING_START,
        PRE_SHIFT,
        ON_SHIFT,
        IN_QUEUE,
        FIXED_LINE
    }

    private void showHeadToZone()
    {
        setTitles(ViaAppContext.getResources().getString(R.string.menu_title_head_to_zone), ViaAppContext.getResources().getString(R.string.menu_title_out_of_zone));
    }

    private void showStartingShift()
    {
        // Flex and non-flex shifts use separate starting strings for both lines.
        setTitles(ViaAppContext.getResources().getString(ViaAppContext.getAppSettings().isFlexEnabled()
                                                ? R.string.menu_title_starting_shift_flex
                                                : R.string.menu_title_starting_shift_blue),
                  ViaAppContext.getResources().getString(ViaAppContext.getAppSettings().isFlexEnabled()
                                                ? R.string.menu_subtitle_starting_shift_flex
                                                : R.string.menu_subtitle_starting_shift_blue));
    }

    private void showOffline()
    {
        // The greeting uses the driver's first name, which is empty when no account info is
        // loaded.
        setTitles(ViaAppContext.getResources().getString(R.string.menu_title_offline), ViaAppContext.getResources().getString(R.string.menu_title_available, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B)));
    }

    private void setTitles(CharSequence title, CharSequence content)
    {
        applyTitles(title, content, 0);
    }

    private void applyTitles(CharSequence title, CharSequence content, int top)
    {
        viewBinding.messageText.setText(title);

        // An empty subtitle hides its view instead of showing a blank line.
        if (StringUtils.isEmptyText(content))
        {
            viewBinding.titleText.setVisibility(View.GONE);
        }
        else
        {
            viewBinding.titleText.setVisibility(View.VISIBLE);

            viewBinding.titleText.setText(content);
        }

    }

    private void setStopPointTitle(StopPointCardInfo stopPointCardInfo)
    {
        viewBinding.messageText.setText(stopPointCardInfo.getTitle());

        // Blank location text hides the subtitle.
        if (StringUtils.isBlank(stopPointCardInfo.getLocationText()))
        {
            viewBinding.titleText.setVisibility(View.GONE);
        }
        else
        {
            viewBinding.titleText.setVisibility(View.VISIBLE);
            viewBinding.titleText.setText(stopPointCardInfo.getLocationText());
        }
    }

    private boolean isFlexOnline()
    {
        // Flex mode, an active shift and no live tasks as hasLiveTasksFor(false) reports;
        // startSpin runs the spinner only then.
        return  ViaAppContext.getAppSettings().isFlexEnabled() &&
                ViaDriverApp.getRouteManager().isShiftActive() &&
                !ViaDriverApp.getOfflineStore().hasLiveTasksFor(false);
    }

    private void startTimer()
    {
        // Starting only when no handler exists keeps repeated calls from queueing a second chain
        // of ticks.
        if (handler == null)
        {
            handler = new Handler();
            handler.post(timerRunnable);
        }
    }

    private void cancelSpin()
    {
        if (spinAnimation != null && spinAnimation.hasStarted())
        {
            spinAnimation.cancel();
        }
    }

    private void updateIcon()
    {
        boolean shiftStarted    = ViaDriverApp.getRouteManager().isShiftActive();
        boolean flexOnline      = ViaAppContext.getAppSettings().isFlexEnabled();

        Integer outOfZoneIcon = R.drawable.out_of_zone_icon;

        // In flex mode an active shift picks its icon by priority: live tasks, then out of zone,
        // then queue, then the spinning radar.
        if (flexOnline)
        {
            if (shiftStarted)
            {
                if (ViaDriverApp.getOfflineStore().hasLiveTasksFor(false))
                {
                    cancelSpin();

                    setRadarIcon(R.drawable.flex_menu_icon, 0);
                }
                else if (outOfZone)
                {
                    cancelSpin();

                    setRadarIcon(outOfZoneIcon, ViaAppContext.getResources().getDimensionPixelOffset(R.dimen.menu_anchor_radar_padding_bottom));
                }
                else if (placeInQueue != null)
                {
                    cancelSpin();

                    // Only the airport queue type sets an icon here; other types keep the current
                    // image.
                    switch (placeInQueue.getQueueType())
                    {
                        case AIRPORT:
                        {
                            setRadarIcon(R.drawable.menu_icon_queue_airport, 0);

                            break;
                        }
                    }
                }
                else
                {
                    startSpin();

                    setRadarIcon(R.drawable.flex_radar_bottom, ViaAppContext.getResources().getDimensionPixelOffset(R.dimen.menu_anchor_radar_padding_bottom));
                }
            }
            else
            {
                cancelSpin();

                if (outOfZone)
                {
                    setRadarIcon(outOfZoneIcon, ViaAppContext.getResources().getDimensionPixelOffset(R.dimen.menu_anchor_radar_padding_bottom));
                }
                else
                {
                    setRadarIcon(R.drawable.flex_menu_icon, 0);
                }
            }
        }
        else
        {
            cancelSpin();

            // Outside flex mode the icon changes only when out of zone with no live tasks;
            // otherwise it is left unchanged.
            if (outOfZone && !ViaDriverApp.getOfflineStore().hasLiveTasksFor(true))
            {
                setRadarIcon(outOfZoneIcon, ViaAppContext.getResources().getDimensionPixelOffset(R.dimen.menu_anchor_radar_padding_bottom));
            }
        }

        // Alpha is updated after every icon change, so the icon's visibility follows the same
        // state.
        updateRadarAlpha();
    }

    private synchronized void updateRadarAlpha()
    {
        // The radar shows when the same condition as isFlexOnline holds or the driver is out of
        // zone.
        boolean fadeIn = (
                           ViaAppContext.getAppSettings().isFlexEnabled() &&
                           ViaDriverApp.getRouteManager().isShiftActive() &&
                           !ViaDriverApp.getOfflineStore().hasLiveTasksFor(false)
                          ) || outOfZone;

        float currentAlpha = radarIcon.getAlpha();
        float newAlpha     = fadeIn ? 1f : 0f;

        // Animates only on change and from the current alpha, so a repeated call does not restart
        // a fade; for example 0 to 1 over the platform's short animation time.
        if (newAlpha != currentAlpha)
        {
            ValueAnimator lAnimator = ValueAnimator.ofFloat(currentAlpha, newAlpha);

            lAnimator.setDuration(ViaAppContext.getResources()
                                               .getInteger(android.R.integer.config_shortAnimTime));
            lAnimator.addUpdateListener(this::onAlphaUpdate);
            lAnimator.start();
        }
    }

    private void startSpin()
    {
        if (isFlexOnline())
        {
            // Starts only if never started or already ended, so a running spin is not restarted,
            // and only on devices FeatureConfig supports.
            if (spinAnimation != null && (!spinAnimation.hasStarted() || spinAnimation.hasEnded()) && FeatureConfig.getInstance().isDeviceSupported())
            {
                spinnerIcon.startAnimation(spinAnimation);
            }
        }
        else
        {
            cancelSpin();
        }
    }

    private void applyStopPointColor()
    {
        StopPoint currentStopPoint = getCurrentStopPoint();
        int colorResourceId;

        // Gray subtitle when there is no current stop; otherwise the stop card's colour.
        if (currentStopPoint == null)
        {
            colorResourceId = R.color.gray74;
        }
        else
        {
            // Built only to read its colour.
            StopPointCardInfo stopPointCardInfo = new StopPointCardInfo(currentStopPoint, stopIndex, stopOffset, "update subtitle");

            colorResourceId = stopPointCardInfo.getColorRes();
        }

        viewBinding.titleText.setTextColor(ResourceUtils.getColor(colorResourceId));
    }

    private void updateTitleColor()
    {
        // Only the ON_SHIFT state dims the main title; other states leave its colour as last set.
        viewBinding.messageText.setTextColor(ResourceUtils.getColor(R.color.gray74_alpha70));
    }

    private StopPoint getCurrentStopPoint()
    {
        // No route means no current stop point.
        return        ViaDriverApp.getOfflineStore().getRoute() != null
                    ? ViaDriverApp.getOfflineStore().getRoute().getCurrentStopPoint()
                    : null;
    }

    private String getDriverFirstName()
    {
        String   firstName = "";
        DriverAccount driverAccount = ViaAppContext.getAppSettings().getDriverAccount();

        // Falls back to an empty name when no account or driver info is loaded.
        if (driverAccount != null && driverAccount.getDriverInfo() != null)
        {
            firstName = driverAccount.getDriverInfo().getName().getFirstName();
        }

        return firstName;
    }

    // Later checks take precedence over earlier ones.
    private ShiftState resolveState()
    {
        // Default when none of the checks below match. For example, on break while pre-shift
        // pending gives ON_BREAK, and shift inactive, not pending and in zone gives PRE_SHIFT over
        // every other state, queue included.
        ShiftState state = ShiftState.ON_SHIFT;

        if (CityFeatureToggles.isBusRouteSelectionEnabled() && CityFeatureToggles.isRouteNumberShown())
        {
            state = ShiftState.FIXED_LINE;
        }

        if (preShiftPending)
        {
            state = ShiftState.PRE_SHIFT_PENDING_START;
        }

        // Out of zone counts only while hasLiveTasksFor(true) reports no live tasks.
        if (!ViaDriverApp.getOfflineStore().hasLiveTasksFor(true) && outOfZone)
        {
            state = ShiftState.OUT_OF_ZONE;
        }

        if (ViaDriverApp.getRouteManager().isOnBreak())
        {
            state = ShiftState.ON_BREAK;
        }

        // The queue state needs both descriptions, since showInQueueTitle uses them as title and
        // subtitle.
        if (placeInQueue != null &&
            placeInQueue.getPlaceInQueueDescription() != null &&
            placeInQueue.getPlaceInQueueStatusDescription() != null
        )
        {
            state = ShiftState.IN_QUEUE;
        }

        if (!preShiftPending && !ViaDriverApp.getRouteManager().isShiftActive() && !outOfZone)
        {
            state = ShiftState.PRE_SHIFT;
        }

        return state;
    }

    private void updateElapsedTime()
    {
        // For example 125 seconds shows as 2 minutes and 5 seconds through format_wait_time.
        long mins = breakElapsedSeconds / 60;
        long secs = breakElapsedSeconds % 60;

        String elapsedText = String.format(LocaleHelper.currentLocale(), ViaAppContext.getResources().getString(R.string.format_wait_time), mins, secs);

        viewBinding.messageText.setText(elapsedText);

        // Shows the value before counting up, so the first tick shows the seeded break time.
        breakElapsedSeconds++;

        // Reposts itself every 1000 ms; stopTimer breaks the chain.
        handler.postDelayed(timerRunnable, 1000);
    }

    private void onMainButtonClick(View v)
    {
        listener.onMainButtonTapped();
    }

    private void onOfflineClick(View v)
    {
        boolean flexMode      = ViaAppContext.getAppSettings().isFlexEnabled();
        boolean isRouteActive = ViaDriverApp.getRouteManager().isShiftActive();

        // Taps while no shift is active do nothing.
        if (isRouteActive)
        {
            boolean showFlexOffline = flexMode && !ViaDriverApp.getOfflineStore().hasLiveTasksFor(false);
            boolean showEasyOffline = !flexMode && !ViaDriverApp.getOfflineStore().hasLiveTasksFor(true);

            // Logged on every tap with an active shift, even when neither branch below runs.
            AnalyticsTracker.getInstance().logEvent(R.string.a_key_easy_offline_tapped, new AnalyticsEvent.AnalyticsParamsBuilder());

            // Flex mode ends the flex shift and non-flex mode goes offline, each only with no live
            // tasks in its own scope; with live tasks nothing further happens.
            if (showFlexOffline)
            {
                listener.onEndFlexShift();
            }
            else if (showEasyOffline)
            {
                listener.onGoOffline();
            }
        }
    }

    private void onAlphaUpdate(ValueAnimator valueAnimator)
    {
        float myAlpha = (float) valueAnimator.getAnimatedValue();
        radarIcon.setAlpha(myAlpha);
    }

    private void updateVisibility()
    {
        // True only with an active shift, a route, no live tasks, no break, no delayed break or
        // shift, the easy-offline toggle on, and stop index and offset both zero.
        boolean nextVisibility = ViaDriverApp.getRouteManager().isShiftActive() &&
                                 (ViaDriverApp.getOfflineStore().getRoute() != null) &&
                                 !ViaDriverApp.getOfflineStore().hasLiveTasksFor(true) &&
                                 !ViaDriverApp.getRouteManager().isOnBreak() &&
                                 !ViaDriverApp.getRouteManager().isBreakDelayed() &&
                                 !ViaDriverApp.getRouteManager().isShiftDelayed() &&
                                 CityFeatureToggles.isEasyOfflineAvailable() &&
                                 stopOffset == 0 &&
                                 stopIndex == 0;

        viewBinding.setHidden(nextVisibility);
    }

    private void applyGrayTitleColor()
    {
        viewBinding.titleText.setTextColor(ResourceUtils.getColor(R.color.gray74));
    }

    private void showFixedLineTitle()
    {
        // The current stop card is shown when there is a current stop; otherwise a generic title
        // is shown.
        if (getCurrentStopPoint() != null)
        {
            setStopPointTitle(new StopPointCardInfo(getCurrentStopPoint(), stopIndex, stopOffset, "setFixedLineTitle"));
        }
        else
        {
            String title            = ViaAppContext.getResources().getString(R.string.menu_title_flex_online);
            String busNumberTitle   = ViaAppContext.getResources().getString(R.string.menu_title_available, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B));

            // Replaces the greeting with the line label and the selected line id, so line id 12
            // gives the line string followed by 12; an empty or unset id keeps the greeting.
            if (CityFeatureToggles.isBusRouteSelectionEnabled() && CityFeatureToggles.isRouteNumberShown() && authViewModel != null)
            {
                String line = authViewModel.getLineId().getValue();
                if (!TextUtils.isEmpty(line))
                {
                    busNumberTitle = String.format("%s %s", ViaAppContext.getResources().getString(R.string.line), line);
                }
            }

            setTitles(title, busNumberTitle);

        }
    }

    private void showInQueueTitle()
    {
        // resolveState chooses IN_QUEUE only when both descriptions are non-null.
        setTitles(placeInQueue.getPlaceInQueueStatusDescription(), placeInQueue.getPlaceInQueueDescription());
    }

    private void setRadarIcon(Integer imgResource, int radarPaddingBottom)
    {
        radarIcon.setImageResource(imgResource);
        // Padding is applied only at the bottom; callers pass 0 or the radar padding dimension.
        radarIcon.setPadding(0, 0, 0, radarPaddingBottom);
    }

    private void showOnBreakTitle()
    {
        long mins = breakElapsedSeconds / 60;
        long secs = breakElapsedSeconds % 60;

        // Same format as the timer ticks, so the title is correct before the first tick rewrites
        // it.
        String breakTitle = String.format(LocaleHelper.currentLocale(), ViaAppContext.getResources().getString(R.string.format_wait_time), mins, secs);
        String breakSubtitle = ViaAppContext.getResources().getString(outOfZone ? R.string.menu_title_on_break_out_of_zone : R.string.menu_title_on_break);

        setTitles(breakTitle, breakSubtitle);
    }

    private void showOnShiftTitle()
    {
        getCurrentStopPoint();

        if (getCurrentStopPoint() != null)
        {
            StopPointCardInfo stopPointCardInfo = new StopPointCardInfo(getCurrentStopPoint(), stopIndex, stopOffset, "set shift title");

            setStopPointTitle(stopPointCardInfo);
        }
        else
        {
            String title = ViaAppContext.getResources().getString(R.string.menu_title_flex_online);
            String subtitle;

            if (ViaAppContext.getAppSettings().isFlexEnabled())
            {
                subtitle = ViaAppContext.getResources().getString(R.string.menu_title_getting_you_a_ride);
            }
            else
            {
                subtitle = ViaAppContext.getResources().getString(R.string.menu_title_available, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B));
            }

            setTitles(title, subtitle);
        }
    }

    void setOutOfZone(boolean outOfZone)
    {
        // Stores the flag only; the card changes on the next refresh or refreshAll.
        this.outOfZone = outOfZone;
    }

    void setPreShiftPending(boolean preShiftPending)
    {
        this.preShiftPending = preShiftPending;

        refreshAll();
    }

    void bind()
    {
        // Wires the two buttons and sets the initial visibility; titles and icon wait for refresh
        // or refreshAll.
        viewBinding.primaryButton.setOnClickListener(v -> onMainButtonClick(v));

        updateVisibility();

        viewBinding.iconImage.setOnClickListener(v -> onOfflineClick(v));
    }

    void stopTimer()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setPlaceInQueue(PlaceInQueue placeInQueue)
    {
        this.placeInQueue = placeInQueue;

        // Redraws the titles only; the queue icon changes on the next refreshAll.
        refresh();
    }

    void refresh()
    {
        ShiftState shiftState = resolveState();

        // FIXED_LINE leaves the text colours as they were, ON_SHIFT colours both lines from the
        // stop, and the other states gray the subtitle.
        switch (shiftState)
        {
            case FIXED_LINE:
            {
                showFixedLineTitle();

                break;
            }
            case PRE_SHIFT_PENDING_START:
            {
                showStartingShift();
                applyGrayTitleColor();

                break;
            }
            case OUT_OF_ZONE:
            {
                showHeadToZone();
                applyGrayTitleColor();

                break;
            }
            case PRE_SHIFT:
            {
                showOffline();
                applyGrayTitleColor();

                break;
            }
            case ON_BREAK:
            {
                showOnBreakTitle();
                applyGrayTitleColor();

                break;
            }

            case ON_SHIFT:
            {
                showOnShiftTitle();
                updateTitleColor();
                applyStopPointColor();

                break;
            }

            case IN_QUEUE:
            {
                showInQueueTitle();
                applyGrayTitleColor();

                break;
            }
        }
    }

    public void onBreakUpdated(BreakData breakData)
    {
        boolean onBreak = ViaDriverApp.getRouteManager().isOnBreak();

        if (onBreak)
        {
            // Reseeds the counter on each update, so a running timer continues from the reported
            // break time.
            breakElapsedSeconds = (long) breakData.getOnBreakTimeInSeconds();

            // Does nothing if the timer is already running.
            startTimer();
        }
        else
        {
            stopTimer();
        }
    }

    public void onRideSupplierChanged(RideSupplier rideSupplier)
    {
        // The spin follows the current flex-online condition before the card is redrawn.
        startSpin();

        refreshAll();
    }

    void resetStopOffset()
    {
        // Resetting also recalculates visibility, which needs a zero offset.
        stopOffset = 0;
        refresh();
        updateVisibility();
    }

    void setStopOffset(int stopOffset)
    {
        this.stopOffset = stopOffset;
        refresh();
    }

    void clearStopIndex()
    {
        // Only a positive index is cleared, so a zero index skips the redraw.
        if (stopIndex > 0)
        {
            stopIndex = 0;
            refresh();
            updateVisibility();
        }
    }

    void setStopIndex(int stopIndex)
    {
        this.stopIndex = stopIndex;
        refresh();
    }

    void refreshAll()
    {
        // Visibility first, then titles, then icon and radar alpha.
        updateVisibility();
        refresh();
        updateIcon();
    }

    void refreshState()
    {
        refresh();
    }

    /**
     * Implemented by the card's owner: a primary button tap, and the offline icon acting as end of
     * the flex shift or going offline.
     */
    public interface ShiftMenuListener
    {
        void onMainButtonTapped();

        void onEndFlexShift();

        void onGoOffline();
    }
}
