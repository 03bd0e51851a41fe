/*
 * Immutable, serializable value holding a start id, an end id, a direction flag and a duration in
 * one object. Equality, hashing and toString all cover the same four fields. The three-argument
 * constructor goes through the mask constructor, which fills in a 500 duration.
 */
package via.driver.viewmodel;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MotionTransition implements Serializable {
    private final int duration;
    private final int endId;
    private final int startId;
    private final boolean transitionToEnd;

    public MotionTransition(int startId, int endId, boolean transitionToEnd, int duration) {
        this.startId = startId;
        this.endId = endId;
        this.transitionToEnd = transitionToEnd;
        this.duration = duration;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getEndId() {
        return this.endId;
    }

    public final int getStartId() {
        return this.startId;
    }

    public final boolean getTransitionToEnd() {
        return this.transitionToEnd;
    }

    // Applies the default value of every argument whose bit is set in mask.
    public MotionTransition(int startId, int endId, boolean transitionToEnd, int duration, int mask, DefaultConstructorMarker marker) {
        // Bit 4 forces transitionToEnd to false and bit 8 forces duration to 500. For example,
        // mask 8 with duration 0 yields 500.
        this(startId, endId, (mask & 4) != 0 ? false : transitionToEnd, (mask & 8) != 0 ? 500 : duration);
    }

    public MotionTransition(int startId, int endId, boolean transitionToEnd) {
        // Passes mask 8, so the 0 given here is discarded and duration becomes 500.
        this(startId, endId, transitionToEnd, 0, 8, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MotionTransition) {
                MotionTransition transition2 = (MotionTransition) obj;
                // All four fields must match, including duration, so otherwise identical
                // transitions with 500 and 300 differ.
                if (this.startId == transition2.startId && this.endId == transition2.endId && this.transitionToEnd == transition2.transitionToEnd && this.duration == transition2.duration) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting the boolean as 1 or
        // 0. It must stay in step with equals over the same four fields.
        int i = ((this.startId * 31) + this.endId) * 31;
        int transitionToEndHash = this.transitionToEnd ? 1 : 0;
        return ((i + transitionToEndHash) * 31) + this.duration;
    }

    @Override
    public String toString() {
        return "Transition(startId=" + this.startId + ", endId=" + this.endId + ", transitionToEnd=" + this.transitionToEnd + ", duration=" + this.duration + ")";
    }
}
