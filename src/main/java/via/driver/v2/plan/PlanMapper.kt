/*
 * Turns plan and route responses from the server into the stop and route data the driver screens
 * use. buildStopPoints walks each stop point and builds its rider, wait and break tasks, passenger
 * totals, state, pickup charge timer and address text. When a previous list of stops is passed in,
 * task statuses are carried over from it, so a refresh does not reset tasks already worked on.
 * buildRouteUiData and trimRouteFromStop mark each route point as finished, current or ahead,
 * relative to the current stop. updateRoutePlanSync keeps a sync flag on AnalyticsTracker and
 * sends an event only when that flag flips.
 */
package via.driver.v2.plan

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.pelvevan.mapprovider.data.GeoPoint
import java.util.Currency
import logging.core.Logger
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.network.response.config.features.ContentType
import via.driver.location.AnalyticsTracker
import via.driver.json.GsonProvider
import via.driver.v2.plan.PlanMathKt.addOptional
import via.driver.v2.plan.PlanMathKt.subtractOptional
import via.driver.location.StringUtils
import via.driver.v2.analytics.events.GetPlanIdSyncGetRoutePlanId
import via.driver.v2.analytics.events.GetPlanIdUnsyncGetRoutePlanId
import via.driver.viewmodel.TaskUiExtensionsKt.isActivePickup
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.GeoDetails
import via.driver.v2.model.navigation.Instruction
import via.driver.v2.model.plan.PointStatus
import via.driver.v2.navigation.InstructionUiData
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.RoutePointExtKt.isStopPoint
import via.driver.v2.navigation.RoutePointExtKt.toViaLatLng
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.plan.ActionType
import via.driver.v2.network.plan.BookingWindow
import via.driver.v2.network.plan.BreakTask
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.NoShowAction
import via.driver.v2.network.plan.Payment
import via.driver.v2.network.plan.PaymentMethod
import via.driver.v2.network.plan.RideTask
import via.driver.v2.network.plan.WaitTask
import via.driver.v2.network.plan.WaitingType
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.BreakTaskData
import via.driver.viewmodel.stops.PaymentAction
import via.driver.viewmodel.stops.PaymentData
import via.driver.viewmodel.stops.RiderTaskData
import via.driver.viewmodel.stops.ScheduledForDataWindow
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopTask
import via.driver.viewmodel.stops.StopTaskUiData
import via.driver.viewmodel.stops.StopTimerData
import via.driver.viewmodel.stops.StopType
import via.driver.viewmodel.stops.TasksAmount
import via.driver.viewmodel.stops.WaitTaskData
import via.driver.v2.analytics.TimeUtilsKt.formatDecimal
import via.driver.v2.analytics.TaskListsKt.getEarliestScheduledForTimeAsPart
import via.driver.v2.analytics.TaskListsKt.getEarliestScheduledForTimeAsRange
import via.viavan.driver.R

/**
 * Only the first identifier set on task1 is compared, in the order requestId, riderExternalId,
 * qrCode. If task1 has a requestId, a matching riderExternalId is not checked. With no identifier
 * at all, the tasks never match.
 */
private fun isSameRequest(task1: RideTask, task2: RideTask): Boolean = when {
    task1.requestId != null -> task1.requestId == task2.requestId
    task1.riderExternalId != null -> task1.riderExternalId == task2.riderExternalId
    task1.qrCode != null -> task1.qrCode == task2.qrCode
    else -> false
}

/**
 * A task never counts as its own partner, so a dropoff whose only match is itself is still
 * unmatched.
 */
private fun isSameRiderOtherTask(task1: RideTask, task2: RideTask): Boolean {
    return isSameRequest(task1, task2) && task1.id != task2.id
}

/**
 * Hidden only when the city toggle and the auto-perform flag are both on.
 */
private fun shouldHideTask(isAutoPerform: Boolean): Boolean {
    return CityFeatureToggles.shouldHideAutoPerformTasks() && isAutoPerform
}

fun isRouteOfPlan(routeResponse: GetCurrentRouteResponse, planMediator: PlanState): Boolean {
    return planMediator.isCurrentPlan(routeResponse.executionPlanId)
}

// End time of a started wait, either after a duration or at a fixed timestamp
fun computeWaitEndTs(
    actualStartTs: Double?,
    waitingType: WaitingType,
    durationSeconds: Double?,
    untilTs: Double?,
    isCurrent: Boolean
): Double? {
    // Only the stop the driver is at, with a started wait, gets an end time. Otherwise null tells
    // callers there is nothing to count down.
    if (!isCurrent || actualStartTs == null) return null

    // Example: a start of 1000 and a duration of 300 give 1300. A zero or negative duration falls
    // through and can end in null.
    if (waitingType == WaitingType.DURATION_SECONDS && durationSeconds != null && durationSeconds > 0) {
        return actualStartTs + durationSeconds
    }

    // Here the planned timestamp is used as it is, and the actual start is ignored.
    if (waitingType == WaitingType.UNTIL_TS && untilTs != null && untilTs > 0) {
        return untilTs
    }

    return null
}

/**
 * A dropoff is unmatched when no other ride task in the whole plan belongs to the same request,
 * for example when its pickup is not in this plan.
 */
private fun RideTask.isUnmatchedDropoff(rideTasks: List<RideTask>): Boolean =
    type == RideTask.RiderTaskType.DROPOFF && rideTasks.none { isSameRiderOtherTask(task1 = this, task2 = it) }

private fun computeNoShowCost(
    planMediator: PlanState,
    action: NoShowAction?,
    nowTs: Long
): Double {
    // Both a missing action and a missing type mean no charge.
    val type = action?.actionType
    if (action == null || type == null) return 0.0

    return when (type) {
        // FIXED takes the plan eta away from the action value through subtractOptional. RELATIVE
        // adds the current time to the value. Any other type costs 0.0.
        ActionType.FIXED       -> subtractOptional(action.value, planMediator.eta)
        ActionType.RELATIVE    -> action.value + nowTs
        else -> 0.0
    }
}

fun buildPickupCharge(
    planMediator: PlanState,
    activePickupTasks: List<RiderTaskData>,
    nowTs: Long,
    arrivalSkipReserve: Boolean,
    explicitReserve: Double?
): StopTimerData? {
    // Returns null only when there are no active pickups and no explicit reserve. A stop with a
    // reserve still gets a timer even without pickups.
    if (activePickupTasks.isEmpty() && explicitReserve == null) return null

    // Starting at 0.0 means a task sets maxTaskId only when its cost is above zero. Because the
    // test is strictly greater, ties keep the earlier task.
    var maxCost = 0.0
    var maxTaskId: String? = null

    // The no-show windows are matched against the current time combined with the plan eta, not
    // against the raw time.
    val nowWithEtaOffset = addOptional(nowTs.toDouble(), planMediator.eta)

    // For each task, only the first no-show window that contains the offset time is used. The
    // range check includes both startTs and endTs.
    activePickupTasks.forEach { task ->
        val action = task.actionDetails?.noShowDetails
            ?.firstOrNull { nowWithEtaOffset in it.startTs..it.endTs }

        val cost = computeNoShowCost(planMediator, action, nowTs)
        if (cost > maxCost) {
            maxCost = cost
            maxTaskId = task.id
        }
    }

    // The reserve is passed on only when arrivalSkipReserve is set. Otherwise the timer carries
    // only the task and cost.
    val reserve = if (arrivalSkipReserve) explicitReserve else null

    return StopTimerData(maxTaskId, reserve, maxCost)
}

// Helpers to simplify StopPoint parsing
private fun sumPendingQuantities(tasks: List<RiderTaskData>): Int =
    tasks.sumOf { task ->
        if (!task.isPickup && task.isActive) task.numberOfPassengers else 0
    }

/**
 * Active pickups are counted here, and active non-pickups in the pending sum above. Each task adds
 * its numberOfPassengers. Example: an active pickup of 2 and an active dropoff of 1 give
 * TasksAmount(1, 2).
 */
private fun sumActiveQuantities(tasks: List<RiderTaskData>): Int =
    tasks.sumOf { task ->
        if (task.isPickup && task.isActive) task.numberOfPassengers else 0
    }

/**
 * The order is pending first, then active. Only the tasks still to do (Ready) count.
 */
fun countTaskTotals(tasks: List<RiderTaskData>): TasksAmount =
    TasksAmount(sumPendingQuantities(tasks), sumActiveQuantities(tasks))

/**
 * Builds one RiderTaskData per ride task of the stop. allTasks is the full plan and is needed only
 * for the unmatched-dropoff check.
 */
private fun buildRiderTasks(
    context: Context,
    schedules: List<RideTask>,
    stopPointId: String,
    prevStopPoint: StopPointData?,
    allTasks: List<RideTask>,
    planMediator: PlanState,
): List<RiderTaskData> = schedules.map { schedule ->
    val prevTask = prevStopPoint?.riderTasks
        ?.find { it.id == schedule.id }
    // Any non-Ready status already reached on the previous copy of the stop is kept. New tasks,
    // and tasks that were still Ready, start as Ready.
    val taskStatus = when {
        prevTask != null && prevTask.taskStatus !is StopTask.TaskStatus2.Ready -> prevTask.taskStatus
        else -> StopTask.TaskStatus2.Ready.INSTANCE
    }

    // The value depends only on the plan setting and the city toggle, so every task of the plan
    // gets the same visibility.
    val isKnownToUser = !shouldHideTask(planMediator.isAutoTaskCompletionEnabled())

    // The arguments are positional, so their order must follow the RiderTaskData constructor. The
    // identifier type and chosen payment method are carried over from the previous task.
    RiderTaskData(
        schedule.id, stopPointId, taskStatus, isKnownToUser, schedule.numberOfPassengers,
        schedule.riderName
            ?: StringUtils.getAppString(context, R.string.task_default_rider_name),
        schedule.type == RideTask.RiderTaskType.PICKUP, schedule.qrCode, null, schedule.requestId,
        getVisibleBookingWindow(schedule), schedule.taskNotes, null, null, schedule.riderExternalId,
        schedule.capacityTypes, buildCurrentPaymentMethod(schedule.payment), buildPaymentMethods(schedule.payment),
        prevTask?.identifierType, schedule.actionDetails, prevTask?.chosenPaymentMethodId,
        schedule.subServices, schedule.isUnmatchedDropoff(allTasks), schedule.requestTags
    )
}

/**
 * Returns codes only when the city's place-of-business content type is ARRIVA_CODES and geo
 * details exist.
 */
private fun getArrivalCodes(geoDetails: GeoDetails?): ArrivaCodes? {
    if (ViaDriverApp.getConfigManager().cityConfig.features.placeOfBusiness.contentType != ContentType.ARRIVA_CODES
        || geoDetails == null
    ) {
        return null
    }

    // Under that content type, placeOfBusiness holds a JSON object as a string and not display
    // text.
    val arrivaCodesJson = geoDetails.placeOfBusiness ?: return null

    return try {
        // Gson reads the string as a map of maps. Untyped JSON numbers come back as Double.
        val outerMap: Map<String, Map<String, Any?>> = GsonProvider.getGson().fromJson(
            arrivaCodesJson,
            object : TypeToken<Map<String, Map<String, Any?>>>() {}.type
        )

        // The codes sit under the "arriva_codes" key. If the key is missing, the result is null
        // and not an empty object.
        val innerMap = outerMap["arriva_codes"] ?: return null

        // region_number is turned into an Int only when it is a number. The other fields are taken
        // as strings through toString.
        ArrivaCodes(
            innerMap["product_code"]?.toString(),
            innerMap["region_code"]?.toString(),
            (innerMap["region_number"] as? Number)?.toInt(),
            innerMap["fare_stop_code"]?.toString(),
            innerMap["vehicle_journey_ref"]?.toString(),
            innerMap["line_ref"]?.toString(),
            innerMap["route_ref"]?.toString(),
            innerMap["published_line_label"]?.toString(),
            innerMap["external_line_ref"]?.toString()
        )
    } catch (e: JsonParseException) {
        // Only JsonParseException is caught. In that case a warning is logged and the stop shows
        // no codes.
        Logger.w("Arriva codes weren't parsed correctly")
        null
    }
}

fun buildPaymentMethods(payment: Payment?): List<PaymentData> {
    // With no current payment method, the list is empty even if available methods exist.
    if (payment == null || payment.currentPaymentMethod == null) return emptyList()

    return payment.availablePaymentMethods
        ?.map { buildPaymentMethod(payment, it) } ?: emptyList()
}

private fun buildCurrentPaymentMethod(payment: Payment?): PaymentData? {
    if (payment == null) return null

    // Null when the payment has no current method.
    return payment.currentPaymentMethod?.let {
        buildPaymentMethod(payment, it)
    }

}

/**
 * stopPoints is in plan order, so its first item is taken as the stop the driver is at or heading
 * to.
 */
fun buildRouteUiData(response: GetCurrentRouteResponse, stopPoints: List<StopPointData>?): RoutePointsUiData? {
    if (stopPoints == null) return null

    val currentStopPoint = stopPoints.firstOrNull() ?: return null

    // This is -1 when the current stop is not on the route. Then the later index checks mark every
    // stop point as HEADING_TOWARDS.
    val indexOnRoute = response.routePoints.indexOfFirst { routePoint -> routePoint.id == currentStopPoint.id }

    return RoutePointsUiData(
        response.routePoints.mapIndexed { index, routePoint ->
            RoutePointUiData(
                id = routePoint.id,
                location = toViaLatLng(routePoint),
                isStopPoint = isStopPoint(routePoint),
                etaSecondsTs = routePoint.eta,
                instruction = buildInstruction(routePoint.instruction),
                stopState = when {
                    // Only route points that are stops get a state. Other route points stay null.
                    !isStopPoint(routePoint) -> null
                    else -> when {
                        // Example: with the current stop at index 2, points at 0 and 1 are
                        // FINISHED and 3 onward are HEADING_TOWARDS. Index 2 follows the stop
                        // itself: heading, arrived, or null if neither.
                        indexOnRoute == index && currentStopPoint.state == PointState.HEADING_TOWARDS -> PointState.HEADING_TOWARDS
                        indexOnRoute == index && currentStopPoint.isArrivalState -> PointState.ARRIVED
                        index > indexOnRoute -> PointState.HEADING_TOWARDS
                        index < indexOnRoute -> PointState.FINISHED
                        else -> null
                    }
                }
            )
        },
        response.id,
        PlanEvent.NEW_ROUTE
    )
}

/**
 * Scheduled times on dropoffs are hidden unless the city's timeliness feature allows them. Pickups
 * always keep their booking window.
 */
private fun getVisibleBookingWindow(rideTask: RideTask) : BookingWindow? {
    val showTimelinessFeature = ViaDriverApp.getConfigManager().cityConfig.features.timeliness
    return if (!showTimelinessFeature.showScheduledTimeForDropoff && rideTask.type == RideTask.RiderTaskType.DROPOFF) {
        null
    } else {
        rideTask.bookingWindow
    }
}

private fun buildInstruction(instructionPayload: Instruction?) : InstructionUiData? =
    instructionPayload?.let {
        InstructionUiData(
            it.type,
            it.direction,
            it.target,
            it.voiceInstructions,
            it.aggregatedInstructions
        )
    }

/**
 * Falls back to a default address string when there are no geo details or no intersection
 * description.
 */
private fun getStopAddress(context: Context, geoDetails: GeoDetails?) =
    geoDetails?.intersectionDescription ?: StringUtils.getAppString(context, R.string.stop_point_default_address)

private fun buildStopDescription(geoDetails: GeoDetails?): String? {
    if (geoDetails == null) return null

    // The place of business is shown only when display is enabled and its content is
    // EXTRA_GEO_INFO, so Arriva code JSON never appears here.
    val placeOfBusinessFeature = ViaDriverApp.getConfigManager().cityConfig.features.placeOfBusiness
    val placeOfBusiness =
        if (placeOfBusinessFeature.needToDisplay && placeOfBusinessFeature.contentType == ContentType.EXTRA_GEO_INFO)
            geoDetails.placeOfBusiness else null

    // The text is "corner, place" when both exist, and just the corner or just the place when only
    // one does. It is an empty string, not null, when the geo details have neither.
    return StringBuilder().apply {
        geoDetails.corner?.let { corner ->
            append(corner)
            placeOfBusiness?.let { append(", $it") }
        } ?: placeOfBusiness?.let { append(it) }
    }.toString()
}

/**
 * A stop being driven to shows the earliest scheduled time as a point. All other states show it as
 * a range.
 */
fun buildTaskStatus(tasks: List<RiderTaskData>, stopState: PointState): ScheduledForDataWindow = when (stopState) {
    PointState.HEADING_TOWARDS -> getEarliestScheduledForTimeAsPart(tasks)
    else -> getEarliestScheduledForTimeAsRange(tasks)
}

private fun buildArrivedCharge(
    planMediator: PlanState,
    shouldBeCharged: Boolean,
    riderTasks: List<RiderTaskData>,
    currentTime: Long,
    arrivalSkipReserve: Boolean,
    explicitReserve: Double?
): StopTimerData? {
    // No charge timer for stops the driver has not reached.
    if (!shouldBeCharged) return null

    val activePickups = riderTasks.filter { isActivePickup(it) }
    return buildPickupCharge(
        planMediator = planMediator,
        activePickupTasks = activePickups,
        nowTs = currentTime,
        arrivalSkipReserve = arrivalSkipReserve,
        explicitReserve = explicitReserve
    )
}

/**
 * The previous status is reused whatever it is, including Ready, unlike rider tasks. This status
 * is never read from the wait task itself.
 */
private fun buildWaitTasks(
    planMediator: PlanState,
    schedules: List<WaitTask>,
    stopPointId: String,
    prevStopPoint: StopPointData?,
): List<WaitTaskData> = schedules.map { schedule ->
    val prevTask = prevStopPoint?.waitTasks
        ?.find { it.id == schedule.id }
    val taskStatus = prevTask?.taskStatus ?: StopTask.TaskStatus2.Ready.INSTANCE

    WaitTaskData(
        schedule.id, stopPointId, taskStatus, schedule.actualStartTs, schedule.plannedEndTs,
        schedule.plannedStartTs, schedule.type, planMediator.eta
    )
}

private fun buildBreaks(
    planMediator: PlanState,
    schedules: List<BreakTask>,
    stopPointId: String,
    isCurrent: Boolean,
): List<BreakTaskData> = schedules.map { schedule ->
    val taskStatus = when {
        // A break counts as Completed as soon as it has a positive actual start. A null or zero
        // start leaves it Ready.
        schedule.actualStartTs?.let { it > 0 } == true -> StopTask.TaskStatus2.Completed.INSTANCE
        else -> StopTask.TaskStatus2.Ready.INSTANCE
    }

    // The end time is computed only for the stop the driver is stopped at. The planned end is the
    // fixed timestamp for UNTIL_TS breaks.
    val endTs = computeWaitEndTs(
        actualStartTs = schedule.actualStartTs,
        waitingType = schedule.waitingType,
        durationSeconds = schedule.durationSeconds,
        untilTs = schedule.plannedEndTs,
        isCurrent = isCurrent
    )

    BreakTaskData(
        id = schedule.id,
        stopPointId = stopPointId,
        taskStatus = taskStatus,
        actualStartTs = schedule.actualStartTs,
        waitingType = schedule.waitingType,
        plannedEndTs = schedule.plannedEndTs,
        durationSeconds = schedule.durationSeconds,
        eta = planMediator.eta,
        endTs = endTs
    )
}

private fun buildPaymentMethod(
    payment: Payment,
    method: PaymentMethod,
): PaymentData {
    // Currency.getInstance needs a valid ISO 4217 code. Without a currency, the symbol is left out
    // of the display text.
    val currencySymbol = payment.currency?.let { Currency.getInstance(it) }?.symbol
    // The order matters here. A pay-on-board method with the TELEXIS validator type must be
    // checked before the plain pay-on-board case, or it would become COLLECT.
    val action = when {
        method.payOnBoard && method.externalValidatorType == StopType.TELEXIS.index -> PaymentAction.EXTERNAL_PAYMENT_VALIDATOR
        method.payOnBoard -> PaymentAction.COLLECT
        method.riderShouldPresentPaymentMethod -> PaymentAction.DISPLAY
        else -> PaymentAction.NONE
    }
    // The display amount is the currency symbol followed by the total cost formatted to two
    // decimals. Either part is empty when missing. The last argument is true whenever any external
    // validator type is set.
    return PaymentData(
        method.id, method.type, method.displayName, payment.totalRideCost,
        "${currencySymbol.orEmpty()}${payment.totalRideCost?.let { formatDecimal(it, 2) }.orEmpty()}",
        method.payOnBoard, action, method.externalValidatorType != null
    )
}

fun groupRiderTasks(
    riderTaskUiData: List<StopTaskUiData.RiderTaskUiData>
): List<RiderTasksPair> {
    // Tasks are grouped by riderExternalId, or qrCode when that is null. Tasks with neither
    // identifier share one null group.
    val grouped = riderTaskUiData.groupBy { it.riderExternalId ?: it.qrCode }
    // Each group has at least one task, and a task is either a pickup or not, so every group
    // yields a pair. Only the first pickup and first dropoff of a group are kept.
    return grouped.values.mapNotNull { tasks ->
        val pickup = tasks.firstOrNull { it.isPickup() }
        val dropoff = tasks.firstOrNull { !it.isPickup() }
        if (pickup != null || dropoff != null) {
            // The pair takes the pickup's id when there is one, otherwise the dropoff's.
            val id = pickup?.taskId ?: dropoff?.taskId
            RiderTasksPair(id, pickup, dropoff)
        } else null
    }
}

fun buildStopPoints(
    context: Context,
    planResponse: GetPlanResponse,
    planMediator: PlanState,
    stopPoints: List<StopPointData>?
) : List<StopPointData> {
    // All ride tasks of the plan are collected once, so each stop can check dropoffs against the
    // whole plan.
    val allTasks = planResponse.stopPoints.flatMap { it.rideTasks }
    return planResponse.stopPoints.map { stop ->
        val prevStopPoint = stopPoints?.find { it.id == stop.id }
        // When the driver has arrived, the time is the arrival timestamp minus the plan eta,
        // through subtractOptional.
        val currentTime = stop.arrivedAtStopTs?.let {
            subtractOptional(it.toDouble(), planMediator.eta).toLong()
        }

        val riderTasks = buildRiderTasks(
            context,
            stop.rideTasks,
            stop.id,
            prevStopPoint,
            allTasks,
            planMediator
        )

        val isStopped = stop.pointStatus == PointStatus.STOPPED_AT
        val waitTasks = buildWaitTasks(planMediator, stop.waitTasks, stop.id, prevStopPoint)
        val breaks = buildBreaks(planMediator, stop.breakTasks, stop.id, isCurrent = isStopped)

        val totalSums = countTaskTotals(riderTasks)
        // PENDING_TASKS means stopped with rider tasks. ARRIVED means stopped with none.
        val stopState = when (stop.pointStatus) {
            PointStatus.HEADING_TOWARDS -> PointState.HEADING_TOWARDS
            PointStatus.STOPPED_AT ->  if (riderTasks.isNotEmpty()) PointState.PENDING_TASKS else PointState.ARRIVED
        }

        // Fallback order: planned departure, then the adjusted arrival time, then the plan's eta
        // seconds.
        val estimatedArrivalTs = stop.plannedDepartureTs ?: currentTime?.toDouble() ?: planMediator.getEtaSeconds()

        // Only a STOPPED_AT stop can reach PENDING_TASKS or ARRIVED, so only stopped stops get a
        // charge timer. Without an arrival time, the eta seconds stand in as now.
        val stopsCharge = buildArrivedCharge(
            planMediator = planMediator,
            shouldBeCharged = stopState == PointState.PENDING_TASKS || stopState == PointState.ARRIVED,
            riderTasks = riderTasks,
            currentTime = currentTime ?: planMediator.getEtaSeconds().toLong(),
            arrivalSkipReserve = stop.isFixedStop,
            explicitReserve = estimatedArrivalTs
        )

        // isFirstStop uses indexOf, which finds the first stop equal to this one.
        StopPointData(
            id = stop.id,
            state = stopState,
            location = GeoPoint(stop.location.lat, stop.location.lng),
            address = getStopAddress(context, stop.geoDetails),
            description = buildStopDescription(stop.geoDetails),
            riderTasks = riderTasks,
            totalRideTaskAmount = totalSums,
            isFirstStop = planResponse.stopPoints.indexOf(stop) == 0,
            waitTasks = waitTasks,
            breakTasks = breaks,
            stopTimerData = stopsCharge,
            time = currentTime,
            showPlaceOfBusiness = false,
            scheduledForDataWindow = buildTaskStatus(riderTasks, stopState),
            isPhoneEnabled = !stop.disableExternalNavigation,
            estimatedArrivalTs = estimatedArrivalTs,
            isFixedStop = stop.isFixedStop && ViaDriverApp.getConfigManager().cityConfig.features.fixedLines.enabled,
            plannedTimestamp = stop.plannedTs,
            eta = planMediator.eta,
            arrivalCodes = getArrivalCodes(stop.geoDetails),
            isOnBehalfStop = stop.isShiftSwitchStop ?: false
        )
    }
}

fun trimRouteFromStop(
    stopPointId: String,
    routeData: RoutePointsUiData?,
    locationData: SnappedLocationData?
): RoutePointsUiData? {
    // The current stop is marked FINISHED before trimming, so the returned list starts with that
    // finished stop.
    if (routeData == null) return null

    val pointList = routeData.allRoutePoints.map {
        it.copy(stopState = if (it.id == stopPointId) PointState.FINISHED else it.stopState)
    }

    // The snapped route index wins over searching by id. This can start the trim at a point other
    // than the stop itself.
    val indexOnRoute = locationData?.originalRouteData?.routePointIndex ?: pointList.indexOfFirst { it.id == stopPointId }

    return when {
        // Finishing the last route point ends the route: the list is empty and the event is
        // COMPLETED.
        pointList.lastOrNull()?.id == stopPointId -> RoutePointsUiData(emptyList(), routeData.routeId, PlanEvent.COMPLETED)
        // Example: with points A, B, C, finishing B and no snapped location gives index 1 and the
        // list B, C.
        indexOnRoute.isValidIndex(pointList.size) -> {
            RoutePointsUiData(pointList.subList(indexOnRoute, pointList.size), routeData.routeId, PlanEvent.CURRENT_STOP_POINT_CHANGED)
        }
        else -> {
            // An index outside the list, such as -1 when the id is not found, keeps the whole
            // marked list but still reports a stop change.
            Logger.w("(IndexOnRoute info) invalid indexOnRoute (%s) with route size %s",indexOnRoute, pointList.size)
            RoutePointsUiData(pointList, routeData.routeId, PlanEvent.CURRENT_STOP_POINT_CHANGED)
        }
    }
}

private fun Int.isValidIndex(size: Int) = this in 0 until size

// Avoid sending event multiple times with same state
fun updateRoutePlanSync(oldPlanId: String?, newPlanId: String?, routeId: String) {
    // The flag stored on the tracker changes only when it differs from the current comparison, so
    // repeated calls with the same state do nothing.
    val tracker = AnalyticsTracker.getInstance()
    when {
        newPlanId != oldPlanId && tracker.isSyncActive -> {
            // The flag still flips when either id is null. Only the event needs both ids.
            if (oldPlanId != null && newPlanId != null) {
                AnalyticsTracker.getInstance()
                    .track(GetPlanIdUnsyncGetRoutePlanId(oldPlanId, newPlanId, routeId))
            }
            tracker.isSyncActive = false
        }
        newPlanId == oldPlanId && !tracker.isSyncActive -> {
            if (oldPlanId != null && newPlanId != null) {
                AnalyticsTracker.getInstance()
                    .track(GetPlanIdSyncGetRoutePlanId(oldPlanId, newPlanId, routeId))
            }
            tracker.isSyncActive = true
        }
    }
}

/**
 * The first set identifier of task decides the result, in the order rideId, riderExternalId,
 * qrCode. This makes the check one-sided: swapping the arguments can change the answer.
 */
fun isSameTask(task: RiderTaskData, taskToCompare: RiderTaskData): Boolean =
    when {
        task.rideId != null -> task.rideId == taskToCompare.rideId
        task.riderExternalId != null -> task.riderExternalId == taskToCompare.riderExternalId
        task.qrCode != null -> task.qrCode == taskToCompare.qrCode
        else -> false
    }
