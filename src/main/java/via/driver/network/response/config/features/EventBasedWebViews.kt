/*
 * Toggle that adds a configurator URL and a refresh period defaulting to five minutes.
 */
package via.driver.network.response.config.features

class EventBasedWebViews : BaseFeatureToggle() {
    var refreshConfiguratorInMinutes: Int = 5
    var webViewsConfiguratorUrl: String = ""
}
