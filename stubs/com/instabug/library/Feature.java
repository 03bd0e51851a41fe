// Stands in for Instabug's Feature (not served): only the State values the app's files read.
package com.instabug.library;

public class Feature {
    public enum State {
        ENABLED,
        DISABLED
    }
}
