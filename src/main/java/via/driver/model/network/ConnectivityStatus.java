/*
 * Pairs two ConnectivityState values so a receiver can react to a transition, not just to the
 * present state. Both values are fixed at construction.
 */
package via.driver.model.network;

/**
 * The app's connectivity now and before the last change.
 */
public class ConnectivityStatus {

    public enum ConnectivityState {
        /**
         * Each state has a readable text from getConnectivityStateText. NO_VIA_SERVER_RESPONSE is
         * kept apart from NO_INTERNET_CONNECTION: the first means the backend gave no answer, the
         * second means there is no network.
         */
        CONNECTED("connected"), NO_INTERNET_CONNECTION("no internet connection"), NO_VIA_SERVER_RESPONSE("no response from the server");

        private final String connectivityStateText;

        ConnectivityState(String connectivityStateText) {
            this.connectivityStateText = connectivityStateText;
        }

        public String getConnectivityStateText() {
            return connectivityStateText;
        }
    }

    private final ConnectivityState currentConnectivityStatus;
    private final ConnectivityState previousConnectivityStatus;

    /**
     * Neither argument is checked, so either may be null.
     */
    public ConnectivityStatus(ConnectivityState currentConnectivityStatus, ConnectivityState previousConnectivityStatus) {
        this.currentConnectivityStatus = currentConnectivityStatus;
        this.previousConnectivityStatus = previousConnectivityStatus;
    }

    public ConnectivityState getCurrentConnectivityStatus() {
        return currentConnectivityStatus;
    }

    public ConnectivityState getPreviousConnectivityStatus() {
        return previousConnectivityStatus;
    }
}
