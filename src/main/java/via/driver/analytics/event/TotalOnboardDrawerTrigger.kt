package via.driver.analytics.event

/**
 * Drawer trigger kinds, each paired with the lowercase text stored in analyticsRes.
 */
enum class TotalOnboardDrawerTrigger(val analyticsRes: String) {
    AUTO("auto"),
    MANUAL("manual")
}
