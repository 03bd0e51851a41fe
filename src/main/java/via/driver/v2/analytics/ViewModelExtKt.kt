/*
 * Sends analytics events from view models by launching the tracker call on the IO dispatcher in
 * viewModelScope. The caller never blocks, and the launched work is tied to a scope that is
 * cancelled when the view model is cleared.
 */
@file:JvmName("ViewModelExtKt")

package via.driver.v2.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.location.AnalyticsEvent
import via.driver.location.AnalyticsTracker

/**
 * With no arguments, an empty params builder and a null value are passed unchanged to trackEvent.
 */
fun ViewModel.logEventWithBuilder(id: Int, builder: AnalyticsEvent.AnalyticsParamsBuilder = AnalyticsEvent.AnalyticsParamsBuilder(), value: Int? = null) {
    viewModelScope.launch(Dispatchers.IO) {
        AnalyticsTracker.getInstance().trackEvent(id, builder, value)
    }
}

fun ViewModel.logEvent(event: BaseAnalyticsEvent) {
    viewModelScope.launch(Dispatchers.IO) {
        AnalyticsTracker.getInstance().trackAnalyticsEvent(event)
    }
}

/**
 * The same, for callers that hand the view model in as the first argument.
 */
@JvmName("logEventOf")
fun logEvent(viewModel: ViewModel, event: BaseAnalyticsEvent) = viewModel.logEvent(event)
