/*
 * Shows a web view in response to analytics events. When the city toggle is on, it fetches a
 * configuration once and registers itself with AnalyticsTracker, so onResult receives event names.
 * A matching entry that wins a random percentage roll gets a URL built from driver, city and auth
 * values, posted to webViewUrl. The view observes the URL, visibility and alpha, and drives them
 * back through the callback listener on close, hide and page load. A lost connection closes an
 * open web view, and onCleared unregisters both listeners.
 */
package via.driver.webview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.random.Random
import via.driver.callback.StringCallback
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.json.GsonProvider
import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener
import via.driver.model.eventbasedwebviews.EventBasedWebViewsConfiguration
import via.driver.model.eventbasedwebviews.TriggeredWebView
import via.driver.network.BaseError
import via.driver.network.ConnectivityMonitor
import via.driver.network.ViaCallback
import via.driver.prefs.FeatureConfig
import via.driver.location.AnalyticsTracker
import via.driver.location.ClientUtil
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.network.eventbased.FetchConfiguratorRequestBody
import timber.log.Timber

class EventBasedWebViewViewModel : ViewModel(),
    StringCallback, ConnectivityMonitor.IDeviceLostConnectionListener {

    /**
     * Null means no web view is open; onClose and onDeviceLostConnection reset it to null, and the
     * latter checks it first.
     */
    private val webViewUrl = MutableLiveData<String>()

    private val externalCloseEvent = MutableLiveData<String>()

    /**
     * Starts false in init, is set true only by onPageLoaded, and is set false by close, hide or a
     * lost connection.
     */
    private val visible = MutableLiveData<Boolean>()
    private val alpha = MutableLiveData<Float>()

    /**
     * Stays null until the fetch succeeds, so events arriving earlier find no entry and show
     * nothing.
     */
    private var configuration: EventBasedWebViewsConfiguration? = null

    private val callbackListener = object : EventBasedWebViewCallbackListener {
        // Clearing the URL here means a later lost connection finds nothing to close.
        override fun onClose() {
            visible.value = false
            webViewUrl.value = null
        }
        override fun onHide() {
            // Fades alpha from 1 to 0 over 300 ms and only then hides the view; the URL stays set,
            // so a later lost connection still clears it.
            val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
            valueAnimator.duration = 300
            valueAnimator.addUpdateListener {
                alpha.value = it.animatedValue as Float
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visible.value = false
                }
            })
            valueAnimator.start()
        }

        override fun onPageLoaded() {
            // Resets the alpha that an earlier onHide fade left at 0, so the next page shows fully
            // opaque.
            alpha.value = 1f
            visible.value = true
        }

        override fun onAskTokenAsync() {
        }

    }

    init {
        if (CityFeatureToggles.isEventBasedWebViewsEnabled()) {
            fetchConfiguration()
            // The analytics listener is added only when the feature is on. It and the connectivity
            // listener below, which is always added, are removed in onCleared.
            AnalyticsTracker.getInstance().addEventListener(this)
        }
        // Set whether or not the feature is on, so observers always start with a hidden web view.
        visible.value = false
        ViaDriverApp.getConnectivityMonitor().addDeviceLostConnectionListener(this)
    }

    private fun buildUrl(triggeredWebView: TriggeredWebView): String {
        val config = ViaDriverApp.getConfigManager().cityConfig
        // Uri.Builder encodes each value as it is appended; the auth token and the driver, van and
        // device ids travel as query parameters of the page URL.
        return Uri.parse(triggeredWebView.triggeredWebViewUrl)
            .buildUpon()
            .appendQueryParameter("navigation", config.features.webPages.other.navigation.toString())
            .appendQueryParameter("api_url", FeatureConfig.getInstance().liveUrl)
            .appendQueryParameter("city_id", config.cityId)
            .appendQueryParameter("driver_id", ViaAppContext.getAppSettings().driverId)
            .appendQueryParameter("van_id", ViaAppContext.getAppSettings().vanIdString)
            .appendQueryParameter("plate_number", plateNumber)
            .appendQueryParameter("tenant_id", config.base.tenantId)
            .appendQueryParameter("device_id", ClientUtil.getDeviceId())
            .appendQueryParameter("token", AuthenticationManager.getInstance().authToken)
            .appendQueryParameter("is_cognito", AuthenticationManager.getInstance().usesCognito().toString())
            .appendQueryParameter("event_name", triggeredWebView.eventName)
            .appendQueryParameter("triggered_web_view_name", triggeredWebView.triggeredWebViewName)
            .appendQueryParameter("webview_type", triggeredWebView.webviewType)
            .appendQueryParameter("validation_lambda_url", triggeredWebView.validationLambdaUrl)
            .appendQueryParameter("report_lambda_url", triggeredWebView.reportLambdaUrl)
            .build()
            .toString()
    }

    /**
     * An unset plate number becomes an empty string, so the plate_number parameter is still
     * appended.
     */
    private val plateNumber: String
        get() = ViaAppContext.getAppSettings().plateNumber ?: ""

    // Shows the web view for the given share of events, by its trigger percentage
    private fun shouldTrigger(triggeredWebView: TriggeredWebView): Boolean =
        triggeredWebView.triggerPercentage > Random.nextInt(0, 100)

    /**
     * Runs once, from init; on error the configuration stays null, so no web view shows for the
     * life of this ViewModel.
     */
    private fun fetchConfiguration() {
        ViaDriverApp.getNetworkManager().eventBasedConfigurator()
            .fetchConfigurator(FetchConfiguratorRequestBody(), object : ViaCallback<String> {
                override fun onSuccess(result: String) {
                    configuration = GsonProvider.getGson().fromJson(result, EventBasedWebViewsConfiguration::class.java)
                }
                override fun onError(e: BaseError) {
                    Timber.e("Couldn't fetch event based web views configurator. Error = $e")
                }
            })
    }

    private fun showWebView(triggeredWebView: TriggeredWebView) {
        // postValue lets this run off the main thread; observers get the URL later on the main
        // thread.
        webViewUrl.postValue(buildUrl(triggeredWebView))
    }

    /**
     * find takes the first entry with the event name, so later duplicates are ignored. With a
     * triggerPercentage of 30, Random.nextInt(0, 100) draws 0 to 99 and shows the view on draws 0
     * to 29, about 30 events in 100; 0 never shows and 100 always does.
     */
    override fun onResult(eventName: String) {
        val webViewForEvent: TriggeredWebView? = configuration
            ?.triggeredWebViews
            ?.find { it.eventName == eventName }
        if (webViewForEvent != null) {
            if (shouldTrigger(webViewForEvent)) {
                showWebView(webViewForEvent)
            }
        }
    }

    fun getAlpha(): LiveData<Float> = alpha

    fun getCallbackListener(): EventBasedWebViewCallbackListener = callbackListener

    fun getExternalCloseEvent(): LiveData<String> = externalCloseEvent

    fun getWebViewUrl(): LiveData<String> = webViewUrl

    override fun onCleared() {
        super.onCleared()
        ViaDriverApp.getConnectivityMonitor().removeDeviceLostConnectionListener(this)
        AnalyticsTracker.getInstance().removeEventListener(this)
    }

    override fun onDeviceLostConnection() {
        // postValue is used, so this works from whatever thread the monitor calls on.
        if (webViewUrl.value != null) {
            Timber.d("Connection is lost, closing event-based webview")
            visible.postValue(false)
            webViewUrl.postValue(null)
        }
    }

    fun getVisible(): LiveData<Boolean> = visible

    fun notifyClosedExternal() {
        // setValue requires the main thread; observers receive the fixed string
        // "closedExternal()".
        externalCloseEvent.value = "closedExternal()"
    }
}
