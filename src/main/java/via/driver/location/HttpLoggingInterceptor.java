/*
 * Logs each HTTP exchange in an OkHttp chain as two summary lines, one before the request proceeds
 * and one after the response arrives. Both lines are built in one StringBuilder that is cleared
 * between them. The level is read once per call: NONE skips logging, BODY adds the request and
 * response bodies, and BASIC and HEADERS behave alike here. Response headers depend only on the
 * separate logHeaders flag.
 */
package via.driver.location;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
 * The logging interceptor class that logs HTTP requests and responses.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    //region subclasses

    private static class RedactingLogger implements Logger {
        private final String[] sensitiveKeys = new String[]{"password", "auth_token"};

        @Override
        public void log(String message) {
            Timber.d(redact(message));
        }

        /**
         * Keeps each sensitive key and replaces its string value with an ellipsis. Example:
         * {"password" : "abc","x":1} becomes {"password":"...","x":1}, because the match covers
         * the key, colon and opening quote, and the replaced range runs up to, but not including,
         * the next quote.
         */
        private String redact(String message) {
            for (String key : sensitiveKeys) {
                Pattern pattern = Pattern.compile(String.format("\"%s\"\\s?:\\s?\"", key));
                Matcher matcher = pattern.matcher(message);
                int from = 0;

                while (matcher.find(from)) {
                    int closingQuoteIndex = message.indexOf("\"", matcher.end());
                    String replacement = String.format("\"%s\":\"...", key);
                    message = new StringBuilder(message)
                            .replace(matcher.start(), closingQuoteIndex, replacement)
                            .toString();
                    // This is computed from the old matcher before it is replaced, so the next
                    // search starts at the quote that now closes the ellipsis. In
                    // {"password":"abc"} the match starts at 1 and the replacement has 15
                    // characters, so the search resumes at 16. A new matcher is needed because the
                    // message itself changed.
                    from = matcher.start() + replacement.length();
                    matcher = pattern.matcher(message);
                }
            }

            return message;
        }
    }

    /**
     * Interface for logging of {@link HttpLoggingInterceptor}
     */
    public interface Logger {
        // Creates the default platform logger reference when the interface is initialised.
        boolean initialized = initialize();

        static boolean initialize() {
            Logger DEFAULT = PlatformLogger::log2;
            return true;
        }

        void log(String message);
    }

    /**
     * Interceptor log levels.
     * BODY - also logs the body content of the request and response
     * NONE - no logging
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    //endregion

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Logger logger;

    /**
     * Volatile so that a level set on another thread is seen by the next intercept call, which
     * copies it into a local variable.
     */
    private volatile Level level = Level.NONE;

    private boolean logHeaders;

    //region constructors

    /**
     * Constructor, logging stays off until a level is set.
     * Use @{@link #setLevel(Level)} to enable logging.
     */
    public HttpLoggingInterceptor() {
        // The default logger masks sensitive JSON values and writes at Timber debug level. Headers
        // stay off until setLogHeaders(true) is called.
        this(new RedactingLogger());
        this.setLogHeaders(false);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    //endregion


    private static String requestPath(HttpUrl url) {
        String requestPath = url.encodedPath();
        String query = url.encodedQuery();

        if (query != null) {
            requestPath += "?" + query;
        }

        return requestPath;
    }

    //region configuration setup.

    /**
     * Sets logging level
     *
     * @param level - desired logging level
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Enable logging headers
     *
     * @param logHeaders - boolean
     */
    public void setLogHeaders(boolean logHeaders) {
        this.logHeaders = logHeaders;
    }

    //endregion

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        StringBuilder builder = new StringBuilder()
                .append("--> ")
                .append(requestPath(request.url()))
                .append(": ");

        // The request body is copied into a separate Buffer and decoded with the content type's
        // charset, or with UTF-8 when none is declared. A request without a body logs only its
        // path.
        if (logBody && hasRequestBody) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            builder.append(buffer.readString(charset));
        }

        logger.log(builder.toString());

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();

        builder.setLength(0);
        builder.append("<-- ")
                .append(requestPath(request.url()))
                .append("(")
                .append(response.code())
                .append(' ')
                .append(response.message())
                .append(", ")
                .append(tookMs)
                .append("ms")
                .append("): ");


        // Each header goes out as its own log line before the response summary line.
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
        }

        if (logBody) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE loads the whole body into the source's buffer. Reading
            // from a clone leaves that buffer intact, so the caller can still consume the body.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            long contentLength = responseBody.contentLength();
            if (contentLength != 0) {
                builder.append(buffer.clone().readString(charset));
            }
        }

        logger.log(builder.toString());

        return response;
    }
}
