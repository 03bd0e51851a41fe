/*
 * Maps a fixed set of container constants to and from int codes, in the manner of an enum. Each
 * constant's code equals its position in map2java, so fromInt is an array lookup and toInt reads
 * the stored value. The array helpers apply these conversions element by element.
 */
package nuance.audio;

public final class AudioContainer{
    public static AudioContainer[] __fromNative(int[] in) {
        final AudioContainer[] ret = new AudioContainer[in.length];
        for (int idx = 0; idx < ret.length; ++idx)
            ret[idx] = AudioContainer.fromInt(in[idx]);
        return ret;
    }

    public static int[] __toNative(AudioContainer[] in) {
        final int[] ret = new int[in.length];
        for (int idx = 0; idx < ret.length; ++idx)
            ret[idx] = AudioContainer.toInt(in[idx]);
        return ret;
    }

    public static AudioContainer fromInt(int i){
        // Codes index map2java directly, so fromInt(3) yields CONTAINER_OGG, and any code outside
        // 0 to 3 throws ArrayIndexOutOfBoundsException.
        return AudioContainer.map2java[i];
    }
    public static int toInt(AudioContainer e){
        // A null argument throws NullPointerException here.
        return e.value();
    }

    private AudioContainer(String name, int value){
        this.name = name;
        this.value = value;
    }

    public String name(){
        return name;
    }

    public String toString(){
        // Gives the qualified form, for example nuance.audio.AudioContainer.CONTAINER_OGG.
        return AudioContainer.class.getName() + "." + name;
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
    private static final long id = 250838715L;


    public static final 
        AudioContainer CONTAINER_UNDEFINED = new AudioContainer("CONTAINER_UNDEFINED", 0)
    ;
    public static final 
        AudioContainer CONTAINER_USER = new AudioContainer("CONTAINER_USER", 1)
    ;
    public static final 
        AudioContainer CONTAINER_NONE = new AudioContainer("CONTAINER_NONE", 2)
    ;
    public static final 
        AudioContainer CONTAINER_OGG = new AudioContainer("CONTAINER_OGG", 3)
    ;
    // declared after the constants so that they are already initialized
    static final AudioContainer[] map2java = new AudioContainer[] {
        AudioContainer.CONTAINER_UNDEFINED
        ,AudioContainer.CONTAINER_USER
        ,AudioContainer.CONTAINER_NONE
        ,AudioContainer.CONTAINER_OGG
    };
    private String name;
    private int value;
}
