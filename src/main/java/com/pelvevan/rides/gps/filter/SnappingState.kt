package com.pelvevan.rides.gps.filter

/**
 * The ordinal is the first output column and states are compared by it: every state from
 * UnsnapInit on is off the route, and UnsnapOFRsusp/UnsnapOFRsure are the off-route scores 2 and 3.
 */
enum class SnappingState {
    Snapped,
    UnsnapInit,
    UnsnapOFRsusp,
    UnsnapOFRsure
}
