// Stand-in for the Smooch SDK initialization states.
package io.smooch.core;

public enum InitializationStatus {
    SUCCESS, ERROR, INVALID_ID, UNKNOWN
}
