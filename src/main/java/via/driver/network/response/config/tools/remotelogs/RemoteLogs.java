package via.driver.network.response.config.tools.remotelogs;

import via.driver.network.response.config.features.BaseFeatureToggle;

/**
 * Remote log upload, for all drivers or listed ones.
 */
public class RemoteLogs extends BaseFeatureToggle {
}
