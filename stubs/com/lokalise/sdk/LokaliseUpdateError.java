// Stand-in for the Lokalise SDK update errors.
package com.lokalise.sdk;

public enum LokaliseUpdateError {
    NETWORK_ERROR
}
