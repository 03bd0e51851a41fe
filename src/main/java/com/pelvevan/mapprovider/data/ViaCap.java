package com.pelvevan.mapprovider.data;

/**
 * The cap drawn at one end of a polyline.
 */
public class ViaCap {

    public enum Type {
        ROUND, CUSTOM
    }

    private final Type type;

    public ViaCap(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
