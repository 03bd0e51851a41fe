package com.pelvevan.mapprovider.data;

/**
 * The cap drawn at the ends of the lines of one layer.
 */
public class CapStyle {

    public enum Kind {
        ROUND
    }

    private final Kind kind;

    public CapStyle(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
