/*
 * Multiplying by 1000L makes the product a long, so large second counts cannot overflow int.
 */
package via.driver.v2.analytics;

public final class SecondsToMillisKt {

    public static final long intSecondsToMillis(int seconds) {
        return seconds * 1000L;
    }
}
