/*
 * Builds the common payload for analytics events: init snapshots device, app, city, connectivity,
 * location and driver-state details, then for in-shift drivers overwrites shift fields from either
 * the V1 route store or InShiftAnalyticsData. Subclasses add their own fields, and getParameters
 * and getValidatorParameters serialize the whole object with Gson into a map, normalizing
 * whole-number doubles. Because everything is captured in init, an event reflects the moment it is
 * created, not when it is sent.
 */
package via.driver.analytics.event

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.os.ConfigurationCompat
import com.google.gson.reflect.TypeToken
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.location.ClientUtil
import via.driver.location.LocaleHelper
import via.driver.util.NetworkDetailsUtil
import via.driver.json.GsonProvider
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.viavan.driver.R
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Init may replace these constructor values: gpsAccuracy is always rewritten by setLocationData,
 * several shift fields are rewritten in in-shift states, and speed survives only on the
 * InShiftAnalyticsData location path.
 */
open class BaseAnalyticsEvent protected constructor(var vanId: String = "",
                                                    var shiftId: String = "",
                                                    var plateNumber: String = "",
                                                    var lineId: String = "",
                                                    var lineName: String = "",
                                                    var routeId: String? = "",
                                                    var planId: String? = "",
                                                    var ridesAssigned: String? = null,
                                                    var ridesOnBoard: String? = null,
                                                    var shiftType: String = "",
                                                    var gpsAccuracy: Float? = null,
                                                    var speed: Float? = null) {
    /**
     * These private fields have no accessors; they leave the object only through Gson reflection
     * in getParameters and getValidatorParameters.
     */
    private val deviceId: String
    private val deviceOs: String
    private val deviceOsVersion: String
    private val appLanguage: String
    private val configVersion: String?
    private val orientation: String
    private val driverId: String?
    private var cityId: Int = 0
    private val osLanguage: String
    private var bearing: Float? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private val majorVersion: String
    private val minorVersion: String
    private val carrier: String
    private val hasConnectivity: Boolean
    private val appState: String
    private val serverVersion: String
    private val fontScale: Float
    private val isTablet: Boolean
    private val gmtOffsetInHours: Int
    private val deviceTimestamp: String
    private val userState: String

    /**
     * Order matters here: driverId must be set before getDriverState reads it, and userState must
     * be set before updateCommonAccordingToDriverState switches on it.
     */
    init {
        this.deviceId = ClientUtil.getDeviceId()
        this.deviceOs = "Android"
        this.deviceOsVersion = Build.VERSION.RELEASE
        this.appLanguage = LocaleHelper.currentLocale().getDisplayName(Locale.ENGLISH)
        this.configVersion = ViaDriverApp.getConfigManager().cityConfig?.configVersion
        this.orientation = getDeviceOrientation()

        val appSettings = ViaAppContext.getAppSettings()
        this.driverId = appSettings.getDriverId()
        appSettings.getCityId()?.let {
            cityId = it.toInt()
        }

        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        // Reads the device-wide locale list rather than LocaleHelper's app locale, and falls back
        // to an empty string when that list is empty.
        osLanguage = if (locales.isEmpty) "" else locales.get(0).getDisplayName(Locale.ENGLISH)

        val clientVersion = ClientUtil.getClientDetails().clientSpec.clientVersion
        majorVersion = clientVersion.majorVersion
        minorVersion = clientVersion.minorVersion

        carrier = NetworkDetailsUtil.getCarrierName(
            ViaAppContext.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
        hasConnectivity = ViaDriverApp.getConnectivityMonitor().isConnected()
        appState = getAppState()

        serverVersion = when (ViaDriverApp.getConfigManager().cityConfig.isV2) {
            true -> ServerVersion.V2.analyticsRes
            false -> ServerVersion.V1.analyticsRes
        }

        fontScale =
            Settings.System.getFloat(ViaAppContext.getApp().contentResolver, Settings.System.FONT_SCALE, 1.0f)
        isTablet = ViaAppContext.getApp().resources.getBoolean(R.bool.isTablet)
        val cityTimeZone = TimeZone.getTimeZone(ViaDriverApp.getConfigManager().cityConfig.settings.timezone)
        // Offset at the current instant, so daylight saving is included, and the conversion
        // truncates: UTC+5:30 is 19,800,000 ms and becomes 5.
        gmtOffsetInHours =
            TimeUnit.HOURS.convert(cityTimeZone.getOffset(Date().time).toLong(), TimeUnit.MILLISECONDS).toInt()
        // dateFormat is one shared SimpleDateFormat whose zone changes per event, so setting the
        // zone and formatting share one lock to stop another thread formatting with a different
        // city's zone.
        deviceTimestamp = synchronized(dateFormat) {
            dateFormat.timeZone = cityTimeZone
            dateFormat.format(Date())
        }
        setLocationData()
        userState = getDriverState()
        Timber.d("Sending event with driver state: $userState")
        updateCommonAccordingToDriverState()
    }

    /**
     * Strings pass through, whole doubles lose the fraction (3.0 becomes "3", 2.5 stays "2.5"),
     * and anything else is re-encoded as JSON text. Double.toInt clamps, so a whole value above
     * 2147483647 is sent as "2147483647".
     */
    private fun convertMapOfAnyToMapOfString(params: Map<String, Any?>): Map<String, String> {
        val stringMap = mutableMapOf<String, String>()
        for (entry in params) {
            when (entry.value) {
                is String -> {
                    stringMap[entry.key] = entry.value as String
                }
                is Double -> {
                    // Whole numbers are sent without a fraction part
                    if ((entry.value as Double) == Math.rint(entry.value as Double)) {
                        stringMap[entry.key] = (entry.value as Double).toInt().toString()
                    } else {
                        stringMap[entry.key] = entry.value.toString()
                    }
                }
                else -> {
                    stringMap[entry.key] = GsonProvider.getGson().toJson(entry.value)
                }
            }
        }
        return stringMap
    }

    /**
     * Gson round trip of the whole object, subclass and private fields included, so serialized
     * field names become the parameter keys before flattening to strings.
     */
    open fun getParameters(): Map<String, String> {
        val gson = GsonProvider.getGson()
        val parametersAsJson = gson.toJson(this)
        val parameters = gson.fromJson<Map<String, Any>>(parametersAsJson,
            object : TypeToken<Map<String, Any>>() {}.type)
        return convertMapOfAnyToMapOfString(parameters)
    }

    /**
     * Same round trip as getParameters, but keeps typed values for validation, with whole doubles
     * turned into Int.
     */
    open fun getValidatorParameters(): Map<String, Any?> {
        val gson = GsonProvider.getGson()
        val parametersAsJson = gson.toJson(this)
        val parameters = gson.fromJson<Map<String, Any?>>(parametersAsJson,
            object : TypeToken<Map<String, Any?>>() {}.type)
        return validateParamsType(parameters)
    }

    /**
     * Puts an underscore before each capital that follows another character, then lowercases:
     * BlockEarlyImHereTriggered becomes block_early_im_here_triggered. Matches don't overlap, so
     * ABC gives a_bc.
     */
    open fun getEventName(): String {
        return this::class.java.simpleName.replace("(.)(\\p{Upper})".toRegex(), "\$1_\$2").lowercase(Locale.ROOT)
    }

    private fun getAppState(): String {
        return if (ViaDriverApp.isForeground()) {
            "foreground"
        } else {
            "background"
        }
    }

    private fun getDeviceOrientation(): String {
        return if (ViaAppContext.getResources().configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
    }

    /**
     * The first matching check wins. Outside a shift, a null or empty driverId gives the base
     * state, and anything else gives logged in.
     */
    private fun getDriverState(): String {
        val inSAnalytics = InShiftAnalyticsData
        return when {
            inSAnalytics.isInShiftWithPlanAndRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes
            inSAnalytics.isInShiftWithPlanWithoutRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_NO_ROUTE.analyticsRes
            inSAnalytics.isInShiftWithRouteWithoutPlan() -> DriverState.IN_SHIFT_WITH_ROUTE_AND_NO_PLAN.analyticsRes
            inSAnalytics.isInShiftWithPlanAndRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes
            inSAnalytics.isInShiftWithoutPlanWithoutRoute() -> DriverState.IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE.analyticsRes
            driverId.isNullOrEmpty() -> DriverState.BASE.analyticsRes
            else -> DriverState.LOGGED_IN.analyticsRes
        }
    }

    private fun getV1ShiftId(): String {
        return if (ViaDriverApp.getRouteManager().shiftId == null) {
            ""
        } else ViaDriverApp.getRouteManager().shiftId.toString()
    }

    /**
     * ridesForAnalytics is read as on-board at index 0 and assigned at index 1; both stay null
     * when no route is stored.
     */
    private fun initV1ShiftAnalytics() {
        val route = ViaDriverApp.getOfflineStore().route
        val availableAndOnboardRides = route?.ridesForAnalytics

        ridesOnBoard = availableAndOnboardRides?.get(0)
        ridesAssigned = availableAndOnboardRides?.get(1)
        shiftType = if (ViaAppContext.getAppSettings().isFlexEnabled()) "flex" else "blue"
        shiftId = getV1ShiftId()
        routeId = ViaDriverApp.getOfflineStore().route?.routeIdentifier
        plateNumber = ViaAppContext.getAppSettings().plateNumber ?: ""
    }

    private fun initV2ShiftAnalytics() {
        val inSAnalytics = InShiftAnalyticsData
        shiftType = inSAnalytics.shiftType
        shiftId = inSAnalytics.shiftId
        planId = inSAnalytics.planId
        routeId = inSAnalytics.routeId
        lineId = inSAnalytics.lineId
        lineName = inSAnalytics.lineName
        plateNumber = inSAnalytics.plateNumber
    }

    private fun setInShiftAnalytics() {
        val configV2 = ViaDriverApp.getConfigManager().cityConfig.isV2
        if (configV2 == true) {
            initV2ShiftAnalytics()
        } else if (configV2 == false) {
            initV1ShiftAnalytics()
        }
    }

    /**
     * V2 cities always take location from InShiftAnalyticsData. V1 prefers the session's current
     * location and falls back to that data only when the current location is null.
     */
    private fun setLocationData() {
        if (ViaDriverApp.getConfigManager().cityConfig.isV2) {
            setLocationDataFromInShiftAnalytics()
        } else {
            ViaDriverApp.getSessionManager().currentLocation?.let {
                setLocationDataFromLastKnownLocation(it)
            } ?: setLocationDataFromInShiftAnalytics()
        }
    }

    /**
     * A speed passed to the constructor is kept. With no in-shift location, latitude and longitude
     * hold the text "null", because toString is called on a null value.
     */
    private fun setLocationDataFromInShiftAnalytics() {
        val inSAnalytics = InShiftAnalyticsData
        latitude = inSAnalytics.location?.latitude.toString()
        longitude = inSAnalytics.location?.longitude.toString()
        bearing = inSAnalytics.location?.bearing
        gpsAccuracy = inSAnalytics.location?.accuracy
        speed = speed ?: inSAnalytics.location?.speed
    }

    private fun setLocationDataFromLastKnownLocation(lastLocation: Location?) {
        latitude = lastLocation?.latitude?.toString()
        longitude = lastLocation?.longitude?.toString()
        bearing = lastLocation?.bearing
        gpsAccuracy = lastLocation?.accuracy
        speed = lastLocation?.speed
    }

    /**
     * Only the four in-shift states apply shift overrides; the base and logged-in states keep the
     * constructor values.
     */
    private fun updateCommonAccordingToDriverState() {
        when (userState) {
            DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes,
            DriverState.IN_SHIFT_WITH_PLAN_AND_NO_ROUTE.analyticsRes,
            DriverState.IN_SHIFT_WITH_ROUTE_AND_NO_PLAN.analyticsRes,
            DriverState.IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE.analyticsRes -> setInShiftAnalytics()
        }
    }

    open fun getCategory(): String? {
        return null
    }

    /**
     * Whole doubles become Int (4.0 becomes 4), fractional doubles stay Double, and non-double
     * values are left unchanged.
     */
    private fun validateParamsType(params: Map<String, Any?>): Map<String, Any?> {
        val mutableParams = params.toMutableMap()
        val doubleParams = params.filter { it.value is Double }
        for (entry in doubleParams) {
            val double = entry.value as Double
            mutableParams[entry.key] = when (entry.value == Math.rint(double)) {
                true -> double.toInt()
                false -> double
            }
        }
        return mutableParams
    }

    private companion object {
        private const val formatPattern = "yyyy-MM-dd' 'HH:mm:ss.SSS"
        private val dateFormat = SimpleDateFormat(formatPattern, Locale.ENGLISH)
        private const val printDriverStateLog = true
    }
}
