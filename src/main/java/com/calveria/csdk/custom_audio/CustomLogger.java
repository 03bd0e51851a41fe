package com.calveria.csdk.custom_audio;

import nuance.common.ILogModule;
import nuance.common.ILogging;
import nuance.common.LogZone;

/**
 * Writes the custom audio classes' messages to the engine log under their own log module.
 */
public class CustomLogger {
    public ILogging logging = ILogging.getInstance();
    public ILogModule logModule;

    public void logMessage(LogZone zone, String message) {
        logging.logText(logModule, zone, "custom_audio", message, 0);
    }
}
