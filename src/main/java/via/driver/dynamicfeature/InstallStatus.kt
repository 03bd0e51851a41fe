/*
 * Install stages shown to the UI, each with its analytics string. Only INSTALLED and FAILED count
 * as finished.
 */
package via.driver.dynamicfeature

enum class InstallStatus(val analyticsValue: String) {
    PENDING("PENDING"),
    DOWNLOADING("DOWNLOADING"),
    DOWNLOADED("DOWNLOADED"),
    INSTALLING("INSTALLING"),
    INSTALLED("INSTALLED"),
    FAILED("FAILED");

    val isInProgress: Boolean
        get() = this != INSTALLED && this != FAILED
}
