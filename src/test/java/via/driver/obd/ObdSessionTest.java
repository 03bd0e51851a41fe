/*
 * Tests SocketObdSession against a local Elm327Server, and ObdResponseParser.extractValues on its
 * own. The session connects, sends its init commands and hands each answer to the consumer set
 * with setConnection; the test collects those answers and polls them with waitForAnswer.
 * REMAINING_KM supplies only the command and the row length that extraction needs.
 */
package via.driver.obd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import elm327.Elm327Server;
import via.driver.obd.parser.ObdParser;
import via.driver.obd.reading.ObdReading;
import via.driver.obd.session.SocketObdSession;

public class ObdSessionTest {

    /** The remaining-km frame as ObdManager keys it: CAN id 34F and nine bytes. */
    private static final ObdParser<ObdReading> REMAINING_KM = new ObdParser<ObdReading>() {
        @Override
        public String getCommand() {
            return "34F";
        }

        @Override
        public int getResponseLength() {
            return 9;
        }

        @Override
        public ObdReading decode(String[] values) {
            return null;
        }
    };

    @Test
    public void sessionSendsTheInitCommandsAndGetsTheVanFrames() throws Exception {
        try (Elm327Server adapter = new Elm327Server(0, 87, 900, 30)) {
            // The session adds answers while waitForAnswer iterates; a copy-on-write list lets
            // that iteration run over a snapshot.
            List<String> answers = new CopyOnWriteArrayList<>();
            SocketObdSession session = new SocketObdSession("127.0.0.1", adapter.getPort());
            session.setConnection(answers::add);
            session.start();

            String last = waitForAnswer(answers, "41 00");
            // ATH1 turned the headers on, so the 0100 answer carries them and the van's frames
            assertTrue(last, last.contains("7E8 06 41 00"));
            assertEquals("banner and the answers to ATL1 ATH1 ATS1 ATAL 0100", 6, answers.size());
            // Cutting past the echoed "0100" makes extraction start after the command text, so
            // values[8] is the ninth byte of the 34F row.
            String[] values = ObdResponseParser.extractValues(last.substring(last.indexOf("0100") + 4), REMAINING_KM);
            assertEquals("57", values[8]);
        }
    }

    @Test
    public void responseRowsAreCutToTheCommandsLength() {
        // Traced: "7E8" before "34F" is dropped, nine values are kept from "34F", and the trailing
        // "FF" is cut.
        assertArrayEquals(new String[]{"34F", "21", "22", "01", "0B", "00", "00", "00", "57"},
                ObdResponseParser.extractValues("7E8 34F 21 22 01 0B 00 00 00 57 FF", REMAINING_KM));
        // Four values are fewer than the nine required, so no row is returned.
        assertNull(ObdResponseParser.extractValues("34F 21 22 01", REMAINING_KM));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and returns the first answer containing the
     * text; on timeout it fails with every answer seen.
     */
    private static String waitForAnswer(List<String> answers, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String answer : answers) {
                if (answer.contains(text)) {
                    return answer;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer with " + text + " in " + answers);
    }
}
