/*
 * Immutable pair that keeps its left and right values in public final fields and serves them
 * through the accessors b declares; the map-entry setter always throws.
 */
package org.apache.commons.lang3.m;

public final class a<L, R> extends b<L, R> {
    public final L left;
    public final R right;

    static {
        of(null, null);
    }

    /**
     * Same as the constructor; either side may be null.
     */
    public static <L, R> a<L, R> of(L left, R right) {
        return new a<>(left, right);
    }

    public a(L left, R right) {
        this.left = left;
        this.right = right;
    }

    @Override // org.apache.commons.lang3.m.b
    public L getLeft() {
        return this.left;
    }

    @Override // org.apache.commons.lang3.m.b
    public R getRight() {
        return this.right;
    }

    @Override // java.util.Map.Entry
    public R setValue(R value) {
        throw new UnsupportedOperationException();
    }
}
