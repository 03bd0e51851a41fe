/*
 * Pins two rules of Stream.of: the source is read lazily, only when forEach runs, and a null
 * source throws NullPointerException at once.
 */
package app.stream;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class StreamTest {
    @Test
    public void forEachVisitsTheItemsInOrderFromTheFirstUse() {
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> seen = new ArrayList<>();
        Stream<String> stream = Stream.of(source);
        // the iterator is taken only when forEach runs, so this item is seen too
        source.add("c");

        stream.forEach(seen::add);

        assertEquals(Arrays.asList("a", "b", "c"), seen);
    }

    @Test(expected = NullPointerException.class)
    public void aNullSourceIsRefusedAtCreation() {
        // The throw comes from of itself, before any forEach runs.
        Stream.of(null);
    }
}
