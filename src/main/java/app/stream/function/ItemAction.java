/*
 * Callback that consumes one element, used by Stream.forEach.
 */
package app.stream.function;

public interface ItemAction<T> {
    void accept(T t);
}
