/*
 * Builds the small indication items shown for a rider task, in either screen or notification form.
 * Items are added in a fixed order: sub-service tags, the payment item, concession capacity icons,
 * then the remaining passengers. Icons resolve through DriverImageUtils and text through string
 * resources, each with a prefix chosen by isNotification.
 */
package via.driver.util.ui

import android.content.Context
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.StringUtils
import via.driver.v2.network.plan.CapacityType
import via.driver.viewmodel.stops.PaymentData
import via.driver.viewmodel.stops.RiderTaskData
import java.util.Locale

fun buildIndicationItems(
	context: Context,
	task: RiderTaskData,
	isNotification: Boolean
): List<CapacityTypeUiData> {
	val items = mutableListOf<CapacityTypeUiData>()

	createTagItems(context, task.subServices, isNotification)?.let { items.addAll(it) }
	createStopItem(context, task.currentPaymentData, isNotification)?.let { items.add(it) }

	// Splits capacity types by whether their lowercased type is a known city concession. For
	// example, with "student" configured, "Student" x1 becomes an icon and "adult" x2 goes to the
	// fallback. Types keep their original case as asset keys.
	val capacityTypes = task.capacityTypes?.let { capacityTypes ->
		val concession = mutableListOf<CapacityType>()
		val regularPassengers = mutableListOf<CapacityType>()
		capacityTypes.forEach {
			if (isConcession(it.type.lowercase(Locale.ENGLISH))) {
				concession += it
			} else {
				regularPassengers += it
			}
		}
		concession to regularPassengers
	}
	val capacityType = capacityTypes?.first
	val passengerTypes = capacityTypes?.second

	createCapacityItems(context, capacityType, isNotification)?.let { items.addAll(it) }
	createCapacityFallbackItems(context, passengerTypes, isNotification)?.let { items.addAll(it) }


	// Only the first item is flagged, whatever its kind. An empty list is returned as it is.
	if (items.isNotEmpty()) {
		items.first().setFirst(true)
	}

	return items
}

fun resolveAssetUrl(context: Context, key: String, isNotification: Boolean): String {
	// An empty key comes back unchanged instead of being turned into an asset url.
	if (key.isEmpty()) {
		return key
	}
	val planTypePrefix = if (isNotification) "ride_indication_notification" else "ride_indication"
	return DriverImageUtils.getTaskAssetUrl(
		context,
		planTypePrefix,
		key
	)
}

private fun createCapacityItems(
	context: Context,
	capacities: List<CapacityType>?,
	isNotification: Boolean
): List<CapacityTypeUiData>? =
	capacities?.map {
		CapacityTypeIconUiData(
			it.type,
			it.amount,
			resolveAssetUrl(context, it.type, isNotification),
			false,
			true,
			isNotification
		)
	}

private fun createStopItem(
	context: Context,
	payment: PaymentData?,
	isNotification: Boolean
): CapacityTypeUiData? =
	payment?.let {
		PaymentTypeIconUiData(
			it.type,
			it.amount,
			it.cost,
			resolveAssetUrl(context, it.type, isNotification),
			false,
			isNotification
		)
	}

private fun getLocalizedText(context: Context, text: String, isNotification: Boolean): String {
	val textI18nPrefix = if (isNotification) "ride_indication_notification_" else "ride_indication_"
	return try {
		// getIdentifier returns 0 when no string matches. Any exception thrown during the lookup
		// falls back to the raw type text.
		val resId = context.resources.getIdentifier(textI18nPrefix + text, "string", context.packageName)
		StringUtils.getAppString(context, resId)
	} catch (e: Exception) {
		text
	}
}

private fun createTagItems(
	context: Context,
	capacityNames: List<String>?,
	isNotification: Boolean
): List<CapacityTypeUiData>? =
	capacityNames?.map {
		CapacityTypeIconUiData(
			it,
			0,
			resolveAssetUrl(context, it, isNotification),
			false,
			true,
			isNotification
		)
	}

private fun isConcession(type: String) =
	ViaDriverApp.getConfigManager().cityConfig.features.concessions.knownConcessionsAsList().contains(type)

private fun createCapacityFallbackItems(
	context: Context,
	capacities: List<CapacityType>?,
	isNotification: Boolean
): List<CapacityTypeUiData>? {
	// In the default-icon case, amounts 2 and 3 give one item of 5 with an empty type and url. An
	// empty list folds to null and a zero total is dropped, so nothing is added. Otherwise each
	// type becomes its own localized text item.
	return if (CityFeatureToggles.isDefaultConcessionIconUsed()) {
		// All remaining passengers are summed into a single item with the default icon
		capacities
			?.fold(null as Int?) { currentCapacity, capacityType ->
				(currentCapacity ?: 0) + capacityType.amount
			}
			?.takeIf { it > 0 }
			?.let { listOf(CapacityTypeIconUiData(
				"",
				it,
				"",
				false,
				false,
				isNotification
			)) }
	} else {
		capacities
			?.map {
				CapacityTypeTextUiData(
					getLocalizedText(context, it.type, isNotification),
					it.amount,
					false,
					isNotification
				)
			}
	}
}
