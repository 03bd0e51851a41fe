/*
 * Base for loaders that apply StyleOptions to map T and report each loaded vendor style V through
 * the constructor's callback.
 */
package com.pelvevan.mapprovider;

public abstract class StyleLoader<T, V> {

    protected StyleCallback<V> callback;
    protected T map;

    public StyleLoader(T map, StyleCallback<V> callback) {
        this.map = map;
        this.callback = callback;
    }

    public interface StyleCallback<V> {
        void onLoaded(V styleResult);
    }

    public abstract void loadStyle(StyleOptions viaStyleOptions);
}
