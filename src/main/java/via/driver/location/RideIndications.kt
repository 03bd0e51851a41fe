/*
 * Turns a rider task into the ordered list of small visual indications shown for a pickup or
 * drop-off, and reports analytics when each type first appears. A public build call records the
 * task, the drop-off flag and the notification-style flag in fields, clears the previous result,
 * then runs a fixed chain of add steps. Every add step funnels through one gatekeeper that checks
 * the city config and the style's requirements, then either appends the item or logs it as
 * invalid. The drawable helpers read the same fields, so they are only meaningful after the build
 * call has set them.
 */
package via.driver.location

import android.text.TextUtils
import java.util.Collections
import java.util.Locale
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.route.Concession
import via.driver.model.route.Concession.MISC
import via.driver.model.route.PaymentMethod
import via.driver.model.route.RideDetails
import via.driver.model.task.DropOffTask
import via.driver.model.task.RiderTask
import via.driver.network.response.config.features.IndicationType
import via.driver.network.response.config.features.IndicationType.CONCESSION
import via.driver.network.response.config.features.IndicationType.N_PASSENGERS
import via.driver.network.response.config.features.IndicationType.PAYMENT
import via.driver.network.response.config.features.IndicationType.RIDER_VISUAL_ID
import via.driver.network.response.config.features.IndicationType.RIDE_CLASS
import via.driver.network.response.config.features.IndicationType.RIDE_PROVIDER
import via.driver.network.response.config.features.IndicationType.WAV
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder
import via.driver.location.IndicationStyle.BADGE
import via.driver.location.IndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE
import via.driver.location.IndicationStyle.BADGE_WITH_NUMBER_AND_TEXT
import via.driver.location.IndicationStyle.BADGE_WITH_TEXT
import via.driver.location.IndicationStyle.CASH
import via.driver.location.IndicationStyle.ID
import via.driver.location.IndicationStyle.OPAL
import via.driver.json.GsonProvider
import via.viavan.driver.R
import timber.log.Timber

/**
 * Holds mutable state for one build at a time, so one instance should not be used by two builds at
 * once.
 */
class RideIndications {

    /**
     * Set from the task type on each build; it makes every style-dependent drawable helper below
     * return its drop-off variant first.
     */
    private var isDropOff = false
    private var isNotificationStyle = false
    /**
     * Assigned at the start of each build, so any add step or analytics call before the first
     * build would throw.
     */
    private lateinit var riderTask: RiderTask
    /**
     * The list handed back to callers; the next build clears and refills this same list.
     */
    private val indications = ArrayList<RideIndicationUiData>()
    /**
     * Types already accepted in the current build; it limits the analytics event to the first item
     * of each type.
     */
    private val shownTypes = HashSet<IndicationType>()

    /**
     * Reads shownTypes at call time, so each event lists every type accepted so far, including the
     * one just added.
     */
    private fun buildAnalytics(task: RiderTask): AnalyticsParamsBuilder {
        val analyticsBuilder = AnalyticsParamsBuilder()
        analyticsBuilder.put(R.string.a_key_ride_id, "${task.rideId}")
        analyticsBuilder.put(R.string.a_key_number_of_passengers, "${task.nPassengers}")
        val details = task.rideDetails
        analyticsBuilder.put(R.string.a_key_ride_class, "${details.rideClass}")
        addRideDetailsToAnalytics(analyticsBuilder, details)

        if (shownTypes.isNotEmpty()) {
            analyticsBuilder.put(R.string.a_key_ride_indications, GsonProvider.getGson().toJson(shownTypes))
        }
        return analyticsBuilder
    }

    /**
     * The add order below is the order of the returned list: visual id, WAV, ride class,
     * passengers, payment, provider, then concessions.
     */
    private fun collect(task: RiderTask, isNotificationStyle: Boolean) {
        riderTask = task
        this@RideIndications.isNotificationStyle = isNotificationStyle
        isDropOff = task is DropOffTask

        // Both collections must be cleared before adding, or results and analytics from an earlier
        // task would carry over.
        indications.clear()
        shownTypes.clear()
        addVisualId()
        addWavBadge()
        addRideClass()
        addPassengerCount()
        addPaymentMethod()
        addRideProvider()

        val concessions = task.rideDetails.concessionsV2
        if (concessions != null) {
            addConcessions(concessions)
        }
    }

    /**
     * Returns true when no strings are passed, so the badge styles that send no text pass this
     * check.
     */
    private fun allNonEmpty(vararg strings: String?): Boolean {
        for (s in strings) {
            if (StringUtils.isBlank(s)) {
                return false
            }
        }

        return true
    }

    /**
     * A missing indications block or display list means no type is displayed, so every indication
     * is rejected.
     */
    private fun isIndicationDisplayed(type: IndicationType): Boolean {
        return ViaDriverApp.getConfigManager().cityConfig.features.ride.indications != null &&
                ViaDriverApp.getConfigManager().cityConfig.features.ride.indications.display != null &&
                ViaDriverApp.getConfigManager().cityConfig.features.ride.indications.display.contains(type)
    }

    /**
     * A null style is always rejected. This is how payment methods with no matching branch, and an
     * UNKNOWN method with its flag off, are dropped.
     */
    private fun isValidIndication(
        backgroundDrawableId: Int,
        imageDrawableId: Int,
        type: IndicationType,
        style: IndicationStyle?,
        vararg strings: String?
    ): Boolean {
        if (style != null && isIndicationDisplayed(type)) {
            return when (style) {
                IndicationStyle.ID -> allNonEmpty(*strings)
                IndicationStyle.BADGE_WITH_TEXT,
                IndicationStyle.BADGE_WITH_NUMBER_AND_TEXT,
                IndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE,
                IndicationStyle.OPAL,
                IndicationStyle.CASH ->
                    (imageDrawableId != 0 || backgroundDrawableId != 0) && allNonEmpty(*strings)
                // BADGE ignores the background and any text: only a non-zero image counts.
                IndicationStyle.BADGE -> imageDrawableId != 0
            }
        } else {
            return false
        }
    }

    /**
     * Known concessions are added before unknown ones. Each list is lowercased first, so entries
     * that differ only in case are counted together.
     */
    private fun addConcessions(concessions: List<String>) {
        val knownConcessions = toLowerKnownConcessions(concessions)
        addKnownConcessionBadges(knownConcessions)
        val unknownConcessions = getUnknownConcessions(concessions)
        addUnknownConcessions(unknownConcessions)
    }

    private fun addKnownConcessionBadges(knownConcessions: List<String>) {
        // Example: a known concession listed twice gives one entry with count 2 and a numbered
        // image badge reading "2". One listed once gives a plain badge with its name.
        val concessionCounter = countConcessions(knownConcessions)
        val drawableBadgeId = if (isDropOff) R.drawable.indication_badge_do else R.drawable.indication_badge_pu

        for (entry in concessionCounter.entries) {
            // The key is lowercased again with an English locale before the enum lookup. This
            // keeps the lookup independent of the key's earlier lowercasing with the current
            // locale.
            val concessionStr = entry.key.lowercase(Locale.ENGLISH)
            val counterStr = entry.value.toString()
            val concession = Concession.toConcession(concessionStr)
            val iconResId = getConcessionDrawable(concession)

            if (entry.value == 1) {
                // add a concession name
                addIndication(0, iconResId, CONCESSION, BADGE, concession.name)
            } else {
                // add concession icon with a counter
                addIndication(drawableBadgeId, iconResId, CONCESSION, BADGE_WITH_NUMBER_AND_IMAGE, counterStr, concessionStr)
            }
        }
    }

    private fun addPassengerCount() {
        // Counts the other riders. With 3 passengers the badge reads "+2", and with 1 or fewer no
        // badge is added.
        if (riderTask.nPassengers > 1) {
            val badge = if (isDropOff) R.drawable.indication_badge_do else R.drawable.indication_badge_pu
            addIndication(badge, 0, N_PASSENGERS, BADGE_WITH_TEXT, "+${riderTask.nPassengers - 1}")
        }
    }

    private fun addPaymentMethod() {
        val paymentMethod = riderTask.rideDetails.paymentMethod
        // The same price string decides the branch and is passed as text. With an empty price the
        // plain BADGE style is chosen, and that style ignores the text.
        val price = riderTask.rideDetails.fleetFormattedCost

        if (paymentMethod != null) {
            var badge = 0
            var icon = 0
            var style: IndicationStyle? = null

            when (paymentMethod) {
                PaymentMethod.OPAL_PAY -> {
                    if (TextUtils.isEmpty(price)) {
                        icon = getOpalDrawable()
                        style = BADGE
                    } else {
                        badge = getOpalPriceDrawable()
                        style = OPAL
                    }
                }
                PaymentMethod.CASH -> {
                    if (TextUtils.isEmpty(price)) {
                        icon = getCashEmptyDrawable()
                        style = BADGE
                    } else {
                        badge = getCashDrawable()
                        style = CASH
                    }
                }
                PaymentMethod.UNKNOWN -> {
                    // Safe-call on the config: a missing indications block counts as false, so no
                    // UNKNOWN badge is shown.
                    if (ViaDriverApp.getConfigManager().cityConfig.features.ride.indications?.showUnknownPaymentMethod == true) {
                        icon = R.drawable.indication_misc_pu
                        style = BADGE
                    }
                }
                else -> {
                }
            }
            // Runs even when style stayed null. The call then fails validation and only logs an
            // error.
            addIndication(badge, icon, PAYMENT, style, price)
        }
    }

    private fun addRideClass() {
        // When the ride is neither express nor private the image is 0. BADGE then rejects it, so
        // an ordinary ride logs an invalid indication instead of showing one.
        addIndication(0, getRideClassDrawable(), RIDE_CLASS, BADGE)
    }

    private fun addRideDetailsToAnalytics(builder: AnalyticsParamsBuilder, details: RideDetails) {
        // The WAV value is always sent. Payment, cost, visual id and concessions are sent only
        // when present.
        builder.put(R.string.a_key_wav, "${details.isWheelchairAccessible}")
        if (details.paymentMethod != null) {
            builder.put(R.string.a_key_payment_method, "${details.paymentMethod}")
        }
        if (details.fleetFormattedCost != null) {
            builder.put(R.string.a_key_cost, details.fleetFormattedCost)
        }
        if (!StringUtils.isBlank(details.visualId)) {
            builder.put(R.string.a_key_visual_id, details.visualId)
        }

        val concessions = details.concessionsV2
        if (concessions != null && concessions.isNotEmpty()) {
            builder.put(R.string.a_key_concessions, GsonProvider.getGson().toJson(concessions))
        }
    }

    private fun addIndication(
        backgroundDrawableId: Int,
        imageDrawableId: Int,
        type: IndicationType,
        style: IndicationStyle?,
        vararg strings: String?
    ) {
        // The first string becomes the main text and the second the secondary text. Any strings
        // after the second are used only for validation.
        if (isValidIndication(backgroundDrawableId, imageDrawableId, type, style, *strings)) {
            val indication =
                RideIndicationUiData(backgroundDrawableId, imageDrawableId,
                        if (strings.isNotEmpty()) strings[0] else null, type, style,
                        if (strings.size > 1) strings[1] else null, isNotificationStyle)
            indications.add(indication)
            // Only the first accepted item of a type fires the event, so several concession badges
            // produce one event per build. shownTypes is cleared on every build, so rebuilding the
            // same task fires the events again.
            if (!shownTypes.contains(type)) {
                shownTypes.add(type)
                AnalyticsTracker.getInstance().trackEvent(R.string.a_event_new_ride_in_trip_displayed, buildAnalytics(riderTask))
            }
        } else {
            // Only the background id is logged, not the image id.
            Timber.e("RideIndication is invalid: drawableId = %s, text = %s, style = %s, indicationType = %s",
                    backgroundDrawableId, strings.contentToString(), style, type)
        }
    }

    private fun addRideProvider() {
        val rideProvider = riderTask.rideDetails.rideProvider

        if (rideProvider != null) {
            addIndication(0, rideProvider.getIconResId(), RIDE_PROVIDER, BADGE)
        }
    }

    private fun addUnknownConcessions(unknownConcessions: List<String>) {
        val concessionCounter = countConcessions(unknownConcessions)
        val drawableBadgeId = if (isDropOff) R.drawable.indication_badge_do else R.drawable.indication_badge_pu
        val iconResId = getMiscConcessionDrawable()

        // With the default-icon toggle on, all unknown concessions collapse into one MISC badge.
        // The count is the total number of entries, not the distinct ones: a list with one name
        // twice and another once gives "3".
        if (concessionCounter.isNotEmpty() && CityFeatureToggles.isDefaultConcessionIconUsed()) {
            if (unknownConcessions.size == 1) {
                // add a concession name
                addIndication(0, iconResId, CONCESSION, BADGE, MISC.name)
            } else {
                // add concession icon with a counter
                addIndication(drawableBadgeId, iconResId, CONCESSION, BADGE_WITH_NUMBER_AND_IMAGE, "${unknownConcessions.size}")
            }
        } else {
            // indicate each unknown concession with its count
            for (entry in concessionCounter.entries) {
                val concessionStr = entry.key.lowercase(Locale.ENGLISH)
                val counterStr = entry.value.toString()

                addIndication(drawableBadgeId, 0, CONCESSION, BADGE_WITH_NUMBER_AND_TEXT, counterStr, concessionStr)
            }
        }
    }

    private fun addVisualId() {
        // The ID style requires a non-blank visual id, so a missing id is rejected and logged.
        addIndication(0, 0, RIDER_VISUAL_ID, ID, riderTask.rideDetails.visualId)
    }

    private fun addWavBadge() {
        if (riderTask.rideDetails.isWheelchairAccessible) {
            addIndication(0, getWavDrawable(), WAV, BADGE)
        }
    }

    /**
     * Drop-off is checked before notification style, so a drop-off task gets the drop-off drawable
     * even in notification style. The helpers below follow the same precedence.
     */
    private fun getCashDrawable(): Int = if (isDropOff) {
        R.drawable.indication_cash_do
    } else if (isNotificationStyle) {
        R.drawable.ic_notification_cash_pu
    } else {
        R.drawable.indication_cash_pu
    }

    private fun getCashEmptyDrawable(): Int = if (isDropOff) {
        R.drawable.indication_cash_empty_do
    } else if (isNotificationStyle) {
        R.drawable.ic_notification_cash_empty_pu
    } else {
        R.drawable.indication_cash_empty_pu
    }

    private fun toLowerKnownConcessions(concessionsStr: List<String>): List<String> {
        val locale = LocaleHelper.currentLocale()
        // Uses the device's current locale for lowercasing, while addKnownConcessionBadges
        // lowercases again with English.
        return concessionsStr.filter { Concession.isKnown(it) }.map { it.lowercase(locale) }
    }

    private fun getConcessionDrawable(concession: Concession): Int = if (isDropOff) {
        concession.drawableDO
    } else if (isNotificationStyle) {
        concession.smallDrawablePU
    } else {
        concession.drawablePU
    }

    private fun getOpalPriceDrawable(): Int = if (isDropOff) {
        R.drawable.opal_price_do
    } else if (isNotificationStyle) {
        R.drawable.ic_notification_opal_price_pu_9
    } else {
        R.drawable.opal_price_pu
    }

    private fun getOpalDrawable(): Int = if (isDropOff) {
        R.drawable.indication_opal_do
    } else if (isNotificationStyle) {
        R.drawable.ic_notification_opal_pu
    } else {
        R.drawable.indication_opal_pu
    }

    /**
     * Unlike the other drawable helpers, this one has no drop-off variant; only the notification
     * flag changes the drawable.
     */
    private fun getRideClassDrawable(): Int {
        return if (riderTask.isExpressRide) {
            if (isNotificationStyle) R.drawable.ic_notification_ex else R.drawable.indication_ex
        } else if (riderTask.isPrivateRide) {
            if (isNotificationStyle) R.drawable.ic_notification_pr else R.drawable.indication_pr
        } else {
            0
        }
    }

    /**
     * Must be called before any other member reads riderTask. The notification flag defaults to
     * false.
     */
    fun buildIndications(riderTask: RiderTask, isNotificationStyle: Boolean = false): List<RideIndicationUiData> {
        collect(riderTask, isNotificationStyle)
        return indications
    }

    private fun getUnknownConcessions(concessionsStr: List<String>): List<String> {
        val locale = LocaleHelper.currentLocale()
        return concessionsStr.filter { !Concession.isKnown(it) }.map { it.lowercase(locale) }
    }

    private fun getMiscConcessionDrawable(): Int = if (isDropOff) {
        MISC.drawableDO
    } else if (isNotificationStyle) {
        MISC.smallDrawablePU
    } else {
        MISC.drawablePU
    }

    private fun getWavDrawable(): Int {
        return if (isDropOff) {
            R.drawable.indication_wav_do
        } else if (isNotificationStyle) {
            R.drawable.ic_notification_wav_pu
        } else {
            R.drawable.indication_wav_pu
        }
    }

    /**
     * Each distinct string is counted once, at its first occurrence, and matching is
     * case-sensitive: a list of two of one name and one of another gives those names with counts 2
     * and 1. Badge order follows the HashMap's iteration order, not the input order.
     */
    fun countConcessions(concessionsString: List<String>): HashMap<String, Int> {
        val counter = HashMap<String, Int>()
        for (i in concessionsString) {
            if (!counter.containsKey(i)) {
                val frequency = Collections.frequency(concessionsString, i)
                counter[i] = frequency
            }
        }
        return counter
    }

    /**
     * Always builds with the notification style off.
     */
    fun getIndications(task: RiderTask): List<RideIndicationUiData> = buildIndications(task)
}
