// Stands in for Instabug's welcome message states (the SDK is not served).
package com.instabug.library.ui.onboarding;

public class WelcomeMessage {
    public enum State {
        LIVE, BETA, DISABLED
    }
}
