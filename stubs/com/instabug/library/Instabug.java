// Stands in for the Instabug SDK (not served): no bug-report service here; state is kept, attachments and reports go nowhere.
package com.instabug.library;

import android.app.Application;
import android.net.Uri;

import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.HashMap;
import java.util.Map;

public class Instabug {
    private static boolean enabled;
    private static String userName;
    private static final Map<String, String> userAttributes = new HashMap<>();

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onReportSubmitHandler(OnReportCreatedListener listener) {
    }

    public static void addFileAttachment(Uri uri, String name) {
    }

    public static void setWelcomeMessageState(WelcomeMessage.State state) {
    }

    public static void logoutUser() {
        userName = null;
        userAttributes.clear();
    }

    /**
     * Instabug keeps the email too. Here it is dropped, and only the name is kept.
     */
    public static void identifyUser(String name, String email) {
        userName = name;
    }

    public static void setUserAttribute(String key, String value) {
        userAttributes.put(key, value);
    }

    public interface OnReportCreatedListener {
        void onReportCreated(Object report);
    }

    /**
     * Instabug applies these settings. Here every setting and the token are ignored, and build
     * only marks Instabug enabled.
     */
    public static class Builder {
        public Builder(Application application, String token) {
        }

        public Builder setInstabugLogState(Feature.State state) {
            return this;
        }

        public Builder setConsoleLogState(Feature.State state) {
            return this;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            return this;
        }

        public void build() {
            enabled = true;
        }
    }
}
