// Stand-in for the Smooch SDK settings: holds the integration id.
package io.smooch.core;

public class Settings {
    private final String integrationId;

    public Settings(String integrationId) {
        this.integrationId = integrationId;
    }

    public String getIntegrationId() {
        return integrationId;
    }
}
