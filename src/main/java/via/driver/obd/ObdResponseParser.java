/*
 * Cuts the part of an OBD response row that starts at a parser's command, trimmed to the exact
 * length of that command plus its data bytes, and splits it on spaces into tokens, returning null
 * when the row is too short.
 */
package via.driver.obd;

import via.driver.obd.parser.ObdParser;

public class ObdResponseParser {

    public static String[] extractValues(String responseRow, ObdParser obdParser) {

        // If the command text is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String commandInfo = responseRow.substring(responseRow.indexOf(obdParser.getCommand())).trim();
        int lengthNeeded = getExpectedLength(obdParser);

        if (commandInfo.length() >= lengthNeeded) {
            commandInfo = commandInfo.substring(0, lengthNeeded);
            return commandInfo.split(" ");
        }
        return null;
    }

    private static int getExpectedLength(ObdParser obdParser) {
        String command = obdParser.getCommand();
        // The response length counts one byte fewer than data bytes: command "41 0C" (5 chars)
        // with response length 4 gives 3 bytes, 5 + 6 + 3 = 14, matching "41 0C 1A F8 00".
        int bytesCount = obdParser.getResponseLength() - 1;

        // each byte is two hex digits, each preceded by a space
        int hexDigitsLength = (bytesCount) * 2;
        int spacesLength = bytesCount;

        return command.length() + hexDigitsLength + spacesLength;
    }
}
