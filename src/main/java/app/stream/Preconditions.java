/*
 * Returns its argument after Objects.requireNonNull rejects null with NullPointerException.
 */
package app.stream;

import java.util.Objects;

public final class Preconditions {

    public static <T> T requireNonNull(T obj) {
        Objects.requireNonNull(obj);

        return obj;
    }

}
