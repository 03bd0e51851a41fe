/*
 * Fixed set of three segmentation states, each carrying a name and the integer exchanged with
 * native code. fromInt and toInt convert single values, and the array overloads convert element by
 * element.
 */
package nuance.audio;

/**
Enumeration of different end-pointing states.
*/
public final class SegmentationState {
    public static final SegmentationState BEGIN_OF_SPEECH = new SegmentationState("BEGIN_OF_SPEECH", 0);
    public static final SegmentationState END_OF_SPEECH = new SegmentationState("END_OF_SPEECH", 1);
    public static final SegmentationState INITIAL_TIMEOUT = new SegmentationState("INITIAL_TIMEOUT", 2);

    public static SegmentationState[] __fromNative(final int[] ordinals) {
        SegmentationState[] objs = new SegmentationState[ordinals.length];
        for (int i = 0; i < objs.length; ++i) {
            objs[i] = fromInt(ordinals[i]);
        }
        return objs;
    }

    public static int[] __toNative(final SegmentationState[] objs) {
        int[] ordinals = new int[objs.length];
        for (int i = 0; i < ordinals.length; ++i) {
            ordinals[i] = toInt(objs[i]);
        }
        return ordinals;
    }

    public static SegmentationState fromInt(final int ordinal) {
        // Looks up map2java by position, so 1 gives END_OF_SPEECH and anything outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        return map2java[ordinal];
    }
    public static int toInt(final SegmentationState obj) {
        return obj.value();
    }

    private static final long id = 2081287588L;
    long id() { return id; }
    /**
     * Must list the constants in ordinal order and stay declared after them, because static fields
     * initialise top to bottom and an earlier position would fill it with nulls.
     */
    static final SegmentationState[] map2java = {
        BEGIN_OF_SPEECH,
        END_OF_SPEECH,
        INITIAL_TIMEOUT,
    };

    int value() { return this.value; }
    private int value;
    private SegmentationState(final String name, final int ordinal) { this.name = name; this.value = ordinal; }
    private String name;
    public String name() { return name; }
    @Override
    public String toString() { return SegmentationState.class.getName() + "." + this.name; }
}
