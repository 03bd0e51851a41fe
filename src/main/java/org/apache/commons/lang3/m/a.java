package org.apache.commons.lang3.m;

/**
 * Both fields are final and setValue always throws, so a pair cannot change once built. Either
 * side may be null.
 */
public final class a<L, R> extends b<L, R> {
    public final L a;
    public final R b;

    static {
        f(null, null);
    }

    public static <L, R> a<L, R> f(L left, R right) {
        return new a<>(left, right);
    }

    public a(L left, R right) {
        this.a = left;
        this.b = right;
    }

    @Override // org.apache.commons.lang3.m.b
    public L b() {
        return this.a;
    }

    @Override // org.apache.commons.lang3.m.b
    public R c() {
        return this.b;
    }

    @Override // java.util.Map.Entry
    public R setValue(R value) {
        throw new UnsupportedOperationException();
    }
}
