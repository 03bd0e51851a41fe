/*
 * Builds the reason list once from the city config and tracks which reason the driver has tapped.
 * A tap through reasonClickListener checks that item, records it as selected and enables confirm
 * only if the reason allows early leave. confirm publishes the selection as confirmedReason, logs
 * it and fires dismissEvent. dismiss clears the selection, logs and also fires dismissEvent.
 */
package via.driver.v2.stops.earlyleavereason

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.location.StringUtils
import via.driver.network.response.config.features.EarlyLeaveStationTolerance
import via.driver.v2.analytics.events.EarlyLeaveStationReasonConfirmed
import via.driver.v2.analytics.events.EarlyLeaveStationReasonDismissed
import via.driver.v2.analytics.events.EarlyLeaveStationReasonDisplayed
import via.driver.v2.analytics.logEvent

class EarlyLeaveStationReasonViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Both confirm and dismiss set this to true, so the value alone does not say which of them
     * happened.
     */
    val dismissEvent = SingleLiveEvent<Boolean>()

    private var stopId: String? = null

    private val confirmEnabledSource = MutableLiveData<Boolean>()
    /**
     * This has no value until the first tap.
     */
    val confirmEnabled: LiveData<Boolean> get() = confirmEnabledSource

    private val selectedReasonSource = MutableLiveData<EarlyLeaveReasonUiData?>()
    val selectedReason: LiveData<EarlyLeaveReasonUiData?> get() = selectedReasonSource

    private val confirmedReasonSource = MutableLiveData<EarlyLeaveReasonUiData?>()
    val confirmedReason: LiveData<EarlyLeaveReasonUiData?> get() = confirmedReasonSource

    private val reasonsSource = MutableLiveData<List<EarlyLeaveReasonUiData>?>()
    val reasons: LiveData<List<EarlyLeaveReasonUiData>?> get() = reasonsSource

    val reasonClickListener = object : EarlyLeaveReasonListener {
        override fun onReasonSelected(earlyLeaveStationReasonUiData: EarlyLeaveReasonUiData) {
            selectedReasonSource.value = earlyLeaveStationReasonUiData
            // Checks the tapped reason and unchecks any previously checked one.
            reasonsSource.value = reasonsSource.value?.map {
                when {
                    // For example, with A checked and B unchecked, tapping B yields A unchecked
                    // and B checked; other items keep the same instances.
                    it == earlyLeaveStationReasonUiData -> it.copy(it.reasonId, it.title, it.isEligibleForEarlyLeave, true)
                    it.isChecked -> it.copy(it.reasonId, it.title, it.isEligibleForEarlyLeave, false)
                    else -> it
                }
            }
            // Tapping an ineligible reason still records it in selectedReason; only confirmEnabled
            // becomes false.
            confirmEnabledSource.value = earlyLeaveStationReasonUiData.isEligibleForEarlyLeave
        }
    }

    init {
        val earlyLeaveStation = ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation
        val earlyLeaveStationReasons = earlyLeaveStation.getEarlyLeaveStationNonEmptyReasons()
        // REGARDLESS_OF_REASON marks every reason as eligible, DEPENDING_ON_REASON copies each
        // reason's allowEarlyLeave, and any other tolerance gives an empty list. Every item starts
        // unchecked.
        reasonsSource.value = when (earlyLeaveStation.earlyLeaveTolerance) {
            EarlyLeaveStationTolerance.REGARDLESS_OF_REASON -> earlyLeaveStationReasons.map {
                EarlyLeaveReasonUiData(
                    it.id,
                    StringUtils.getLocalizedStringByName(it.stringKey, ""),
                    true,
                    false,
                )
            }

            EarlyLeaveStationTolerance.DEPENDING_ON_REASON -> earlyLeaveStationReasons.map {
                EarlyLeaveReasonUiData(
                    it.id,
                    StringUtils.getLocalizedStringByName(it.stringKey, ""),
                    it.allowEarlyLeave,
                    false,
                )
            }

            else -> listOf()
        }
    }

    fun setStopId(stopId: String?) {
        this.stopId = stopId
    }

    fun dismiss() {
        logEvent(EarlyLeaveStationReasonDismissed(stopId))
        // After this, confirm does nothing until a new reason is tapped.
        selectedReasonSource.value = null
        dismissEvent.value = true
    }

    fun logDisplayed() {
        logEvent(EarlyLeaveStationReasonDisplayed(stopId))
    }

    fun confirm() {
        // With no selection, confirm publishes nothing, logs nothing and does not dismiss the
        // sheet.
        selectedReason.value?.let {
            confirmedReasonSource.value = it
            logEvent(EarlyLeaveStationReasonConfirmed(stopId, it.title))
            dismissEvent.value = true
        }
    }
}
