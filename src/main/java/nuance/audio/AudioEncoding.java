/*
 * Mirrors AudioContainer for encodings: five constants, each holding an int code equal to its
 * index in map2java. They are converted one at a time with fromInt and toInt, or element by
 * element over arrays with __fromNative and __toNative.
 */
package nuance.audio;

public final class AudioEncoding{
    public static AudioEncoding[] __fromNative(int[] in) {
        final AudioEncoding[] ret = new AudioEncoding[in.length];
        for (int idx = 0; idx < ret.length; ++idx)
            ret[idx] = AudioEncoding.fromInt(in[idx]);
        return ret;
    }

    public static int[] __toNative(AudioEncoding[] in) {
        final int[] ret = new int[in.length];
        // Each element goes through toInt, so a null entry in the array throws
        // NullPointerException.
        for (int idx = 0; idx < ret.length; ++idx)
            ret[idx] = AudioEncoding.toInt(in[idx]);
        return ret;
    }

    public static AudioEncoding fromInt(int i){
        // Lookup by index: fromInt(2) returns ENCODING_PCM_16BIT, while a negative code or one
        // above 4 throws ArrayIndexOutOfBoundsException.
        return AudioEncoding.map2java[i];
    }
    public static int toInt(AudioEncoding e){
        return e.value();
    }

    /**
     * Private, so the five constants below are the only instances, and comparing them by identity
     * is enough.
     */
    private AudioEncoding(String name, int value){
        this.name = name;
        this.value = value;
    }

    public String name(){
        return name;
    }

    public String toString(){
        return AudioEncoding.class.getName() + "." + name;
    }

    /*package*/ int value(){
        return value;
    }

    /*package*/ long id(){
        return id;
    }

    /**
     * Static, so id() returns the same number for every constant.
     */
    private static final long id = 1436314061L;


    public static final 
        AudioEncoding ENCODING_UNDEFINED = new AudioEncoding("ENCODING_UNDEFINED", 0)
    ;
    public static final 
        AudioEncoding ENCODING_USER = new AudioEncoding("ENCODING_USER", 1)
    ;
    public static final 
        AudioEncoding ENCODING_PCM_16BIT = new AudioEncoding("ENCODING_PCM_16BIT", 2)
    ;
    public static final 
        AudioEncoding ENCODING_OPUS = new AudioEncoding("ENCODING_OPUS", 3)
    ;
    public static final 
        AudioEncoding ENCODING_MP3 = new AudioEncoding("ENCODING_MP3", 4)
    ;
    // declared after the constants so that they are already initialized
    static final AudioEncoding[] map2java = new AudioEncoding[] {
        AudioEncoding.ENCODING_UNDEFINED
        ,AudioEncoding.ENCODING_USER
        ,AudioEncoding.ENCODING_PCM_16BIT
        ,AudioEncoding.ENCODING_OPUS
        ,AudioEncoding.ENCODING_MP3
    };
    private String name;
    private int value;
}
