/*
 * Base for parsers that turn one adapter response into a reading: parse() splits the text through
 * ObdResponseParser.extractValues, passing this parser, and hands the fields to decode(); a null
 * response gives null.
 */
package via.driver.obd.parser;

import via.driver.obd.ObdResponseParser;
import via.driver.obd.reading.ObdReading;

public abstract class ObdParser<T extends ObdReading> {
    protected T value = null;

    protected ObdParser() {
    }

    public abstract String getCommand();

    public abstract int getResponseLength();

    public T parse(String response) {
        if (response != null) {
            return this.decode(ObdResponseParser.extractValues(response, this));
        } else {
            return null;
        }
    }

    public abstract T decode(String[] ignored);
}
