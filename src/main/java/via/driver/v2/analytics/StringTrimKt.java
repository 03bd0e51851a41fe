/*
 * Turns an XML node into a string with its tabs and newlines stripped.
 */
package via.driver.v2.analytics;

import kotlin.text.Regex;

public final class StringTrimKt {
    public static final String toTrimmedString(org.redundent.kotlin.xml.Node value) {
        // Each run of tabs or newlines is removed entirely, while spaces are kept, so indentation
        // made of spaces survives.
        return new Regex("[\t\n]+").replace(value.toString(), "");
    }
}
