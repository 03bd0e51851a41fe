package via.driver.v2.plan;

public final class PlanMathKt {
    /**
     * A null operand leaves the value unchanged: 5.0 minus null gives 5.0.
     */
    public static final double subtractOptional(double $this$subtractOptional, Double other) {
        return other != null ? $this$subtractOptional - other.doubleValue() : $this$subtractOptional;
    }

    public static final double addOptional(double $this$addOptional, Double other) {
        return other != null ? $this$addOptional + other.doubleValue() : $this$addOptional;
    }
}
