/*
 * Left-pads a string with zeros to a minimum length.
 */
package via.driver.v2.analytics;

import org.apache.commons.lang3.StringUtils;

public final class StringPaddingKt {
    public static final String addLeadingZero(String value, int size) {
        // For example "7" with size 2 gives "07"; a value already at least size long is returned
        // unchanged.
        return StringUtils.leftPad(value, size, "0");
    }
}
