/*
 * Driver states for analytics: base, logged in, and four in-shift states, one for each combination
 * of having a plan and having a route.
 */
package via.driver.analytics.event

/**
 * Each constant's analyticsRes string is the constant's own name in lower case.
 */
enum class DriverState(val analyticsRes: String) {
    BASE("base"),
    LOGGED_IN("logged_in"),
    IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE("in_shift_without_plan_without_route"),
    IN_SHIFT_WITH_ROUTE_AND_NO_PLAN("in_shift_with_route_and_no_plan"),
    IN_SHIFT_WITH_PLAN_AND_NO_ROUTE("in_shift_with_plan_and_no_route"),
    IN_SHIFT_WITH_PLAN_AND_ROUTE("in_shift_with_plan_and_route");
}
