// Stand-in for the Lokalise SDK init exception.
package com.lokalise.sdk.utils;

public class LokaliseInitException extends RuntimeException {
    public LokaliseInitException(String message) {
        super(message);
    }
}
