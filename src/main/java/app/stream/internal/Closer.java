package app.stream.internal;

/**
 * Holds the action a stream runs when it is closed.
 */
public final class Closer {
    public Runnable closeAction;
}
