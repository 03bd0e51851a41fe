/*
 * Toggle for reporting map issues, with a web view URL that defaults to empty.
 */
package via.driver.network.response.config.features

class ReportMapIssue : BaseFeatureToggle() {
    var webviewUrl: String = ""
}
