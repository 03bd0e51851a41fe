/*
 * Groups the support settings as one value: an enable flag, department and key strings, item lists
 * for in-ride and not-in-ride states, and nested email, phone, pre-shift and map-issue options.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Every parameter has a default, so an instance can be built with no arguments; preshiftSupport
 * and phoneCallSupport are var and can be reassigned after construction.
 */
data class InRideSupport(
    val enabled: Boolean = false,
    val department: String = "",
    val zendeskAccountKey: String = "",
    val inRideSupportItems: List<SupportItem> = arrayListOf(),
    val notInRideSupportItems: List<SupportItem> = arrayListOf(),
    val emailPaySupport: EmailPaySupport = EmailPaySupport(),
    val emailOtherIssuesSupport: EmailOtherIssuesSupport = EmailOtherIssuesSupport(),
    var preshiftSupport: BaseFeatureToggle = BaseFeatureToggle(),
    var phoneCallSupport: PhoneCallSupport = PhoneCallSupport(),
    val notInRideDepartment: String = "",
    val reportMapIssue: ReportMapIssue = ReportMapIssue(),
    val reportAppIssue: Boolean = false,
    val suncoAccountAndroidKey: String = "",
    val suncoTicketFieldItems: List<SuncoTicketFieldItem> = arrayListOf()
) : BaseModel()
