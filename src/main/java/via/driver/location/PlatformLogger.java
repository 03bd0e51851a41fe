/*
 * Writes a message through OkHttp's Platform logger with no exception attached.
 */
package via.driver.location;

import okhttp3.internal.platform.Platform;

public final class PlatformLogger {

    public static void log2(String message) {
        Platform.get().log(4, message, null);
    }

}
