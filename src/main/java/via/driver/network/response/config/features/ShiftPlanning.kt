/*
 * Flattens lists of tag wrappers into plain string lists and keeps their order.
 */
package via.driver.network.response.config.features

/**
 * Distinct JVM names stop the two erased List signatures from clashing.
 */
@JvmName("shiftPlanTagsListToStringList")
fun List<ShiftPlanTags>.toStringList(): List<String>{
    return map {
        it.shiftPlanTags
    }
}

@JvmName("viaCalTagsListToStringList")
fun List<ViaCalTags>.toStringList(): List<String>{
    return map {
        it.viaCalTags
    }
}
