/*
 * A Timber tree that forwards log messages to Instabug's log at the matching level. Every public
 * override sends its priority, throwable, message and arguments to prepareLog, which formats the
 * text and appends any stack trace. log then splits long text, and dispatchToInstabug maps each
 * priority to the matching InstabugLog call. The tag passed along is always "Release" and log
 * ignores it.
 */
package via.driver.logging;

import android.util.Log;

import com.instabug.library.logging.InstabugLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import timber.log.Timber;

public final class InstabugLogTree extends Timber.Tree {

    /**
     * Priorities outside the six Android levels are dropped without output.
     */
    private final void dispatchToInstabug(int priority, String message) {
        switch(priority){
            case Log.VERBOSE:
                InstabugLog.v(message);
                break;
            case Log.DEBUG:
                InstabugLog.d(message);
                break;
            case Log.INFO:
                InstabugLog.i(message);
                break;
            case Log.WARN:
                InstabugLog.w(message);
                break;
            case Log.ERROR:
                InstabugLog.e(message);
                break;
            case Log.ASSERT:
                InstabugLog.wtf(message);
                break;
            default:
                break;
        }
    }

    private final String getStackTraceString(Throwable throwable) {
        // 256 is only the starting buffer size; the writer grows for longer traces.
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private final void prepareLog(int priority, Throwable t, String message, Object... args) {
        // An empty or null message with no throwable logs nothing; with a throwable, the stack
        // trace alone becomes the message.
        if (message == null || message.length() == 0) {
            if (t == null)
                return;
            message = getStackTraceString(t);
        }
        else {
            // With no args, formatting is skipped, so a literal '%' in a plain message is not read
            // as a format sign.
            if (args.length != 0)
                message = formatMessage(message, args);
            if (t != null) {
                // The trace is appended here, and log does not print t again, so it appears once.
                message += "\n" + getStackTraceString(t);
            }
        }
        if (message != null) {
            log(priority, "Release", message, t);
        }
    }

    @Override
    public void d(String message, Object... args) {
        // Arrays.copyOf passes prepareLog a new copy of the varargs array.
        prepareLog(Log.DEBUG, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void e(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void i(String message, Object... args) {
        prepareLog(Log.INFO, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        // A message under 4000 characters goes to Instabug in one call.
        if (message.length() < 4000) {
            dispatchToInstabug(priority, message);
        } else {
            // Long messages are split at line breaks into chunks of at most 4000 characters
            for (int i = 0, length = message.length(); i < length; ++i) {
                int newline = message.indexOf('\n', i);
                if (newline == -1) {
                    newline = length;
                }
                // Example: a 9000-character message without newlines is sent as [0,4000),
                // [4000,8000) and [8000,9000). With a newline at index 10, the first part is
                // [0,10).
                while (true) {
                    int end = Math.min(newline, i + 4000);
                    String part = message.substring(i, end);
                    dispatchToInstabug(priority, part);
                    if (end >= newline) {
                        // i stops on the newline, and the loop's ++i then steps past it, so the
                        // '\n' itself is never sent.
                        i = end;
                        break;
                    }
                    i = end;
                }
            }
        }
    }

    @Override
    public void v(String message, Object... args) {
        prepareLog(Log.VERBOSE, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void w(String message, Object... args) {
        prepareLog(Log.WARN, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void wtf(String message, Object... args) {
        prepareLog(Log.ASSERT, null, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void d(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        prepareLog(Log.VERBOSE, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        prepareLog(Log.WARN, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void wtf(Throwable t, String message, Object... args) {
        prepareLog(Log.ASSERT, t, message, Arrays.copyOf(args, args.length));
    }

    @Override
    public void d(Throwable t) {
        // Overloads that take only a throwable pass a null message, so only the stack trace is
        // logged.
        prepareLog(Log.DEBUG, t, null);
    }

    @Override
    public void e(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    @Override
    public void i(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    @Override
    public void v(Throwable t) {
        prepareLog(Log.VERBOSE, t, null);
    }

    @Override
    public void w(Throwable t) {
        prepareLog(Log.WARN, t, null);
    }

    @Override
    public void wtf(Throwable t) {
        prepareLog(Log.ASSERT, t, null);
    }
}
