// Stand-in for the Waze navigation SDK's start settings.
package navigation.sdk.bridge;

/**
 * Builds settings holding a token and a navigation-bar flag, on by default.
 */
public class WazeSdkSettings {
    private final String token;
    private final boolean showNavigationBar;

    private WazeSdkSettings(String token, boolean showNavigationBar) {
        this.token = token;
        this.showNavigationBar = showNavigationBar;
    }

    public static class Builder {
        private String token;
        private boolean showNavigationBar = true;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setShowNavigationBar(boolean show) {
            this.showNavigationBar = show;
            return this;
        }

        public WazeSdkSettings build() {
            return new WazeSdkSettings(token, showNavigationBar);
        }
    }
}
