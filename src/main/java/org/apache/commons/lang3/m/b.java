/*
 * Abstract pair that is also a Map.Entry, with left as the key and right as the value. Equality
 * and hashing therefore match any other entry with equal key and value. Ordering compares left
 * first and then right, and of builds the immutable subclass a.
 */
package org.apache.commons.lang3.m;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public abstract class b<L, R> implements Map.Entry<L, R>, Comparable<b<L, R>>, Serializable {

    public abstract L getLeft();

    public abstract R getRight();

    public static <L, R> b<L, R> of(L left, R right) {
        return new a<>(left, right);
    }

    @Override // java.util.Map.Entry
    public final L getKey() {
        return getLeft();
    }

    @Override // java.util.Map.Entry
    public R getValue() {
        return getRight();
    }

    @Override // java.lang.Comparable
    public int compareTo(b<L, R> other) {
        org.apache.commons.lang3.builder.CompareToBuilder builder = new org.apache.commons.lang3.builder.CompareToBuilder();
        builder.append(getLeft(), other.getLeft());
        builder.append(getRight(), other.getRight());
        return builder.toComparison();
    }

    @Override // java.util.Map.Entry
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> other = (Map.Entry) obj;
            return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        // Key hash XOR value hash, with a null side counting as 0; for example, hashes 5 and 3
        // give 6.
        return (getKey() == null ? 0 : getKey().hashCode()) ^ (getValue() != null ? getValue().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + getLeft() + "," + getRight() + ")";
    }
}
