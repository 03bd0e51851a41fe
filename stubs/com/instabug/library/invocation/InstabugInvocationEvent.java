// Stands in for Instabug's invocation events (the SDK is not served).
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    NONE, SCREENSHOT
}
