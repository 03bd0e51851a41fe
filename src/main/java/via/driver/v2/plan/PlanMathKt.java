/*
 * Adds or subtracts a nullable double, treating null as absent: subtractOptional(10.0, 2.5) gives
 * 7.5, while subtractOptional(10.0, null) returns 10.0 unchanged.
 */
package via.driver.v2.plan;

public final class PlanMathKt {
    public static final double subtractOptional(double value, Double other) {
        return other != null ? value - other.doubleValue() : value;
    }

    public static final double addOptional(double value, Double other) {
        return other != null ? value + other.doubleValue() : value;
    }
}
