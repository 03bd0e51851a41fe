/*
 * Immutable value that pairs a line info text with its type string and serves as the optional
 * lineInfo of the bottom bar state. Its equality, hash and string form cover both fields and
 * accept nulls.
 */
package via.driver.v2.bottombar;

import java.util.Objects;

public final class LineInfo {

    private final String info;
    private final String lineInfoType;

    public LineInfo(String info, String lineInfoType) {
        this.info = info;
        this.lineInfoType = lineInfoType;
    }

    public final String getInfo() {
        return info;
    }

    public final String getLineInfoType() {
        return lineInfoType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineInfo)) {
            return false;
        }
        LineInfo other = (LineInfo) o;
        // Objects.equals treats two null fields as equal, so two LineInfo(null, null) instances
        // compare equal.
        return Objects.equals(info, other.info) && Objects.equals(lineInfoType, other.lineInfoType);
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0, which matches the null handling in equals.
        int result = info != null ? info.hashCode() : 0;
        return result * 31 + (lineInfoType != null ? lineInfoType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LineInfo(info=" + info + ", lineInfoType=" + lineInfoType + ")";
    }
}
