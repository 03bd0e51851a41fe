// Stand-in for the tressence file logger (not served): a Timber tree writing rotating log files with java.util.logging.
package fr.bipi.tressence.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import timber.log.Timber;

/**
 * Writes each message at or above the minimum priority as one line of epoch milliseconds, level
 * letter (V to A for priorities 2 to 7), tag and message through a size-rotating java.util.logging
 * FileHandler, and flushes after every line so that getFiles, which checks each %g generation
 * below the file limit, sees it.
 */
public class FileLoggerTree extends Timber.Tree {
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};
    private final FileHandler handler;
    private final File dir;
    private final String fileName;
    private final int fileLimit;
    private final int minPriority;

    private FileLoggerTree(File dir, String fileName, int sizeLimit, int fileLimit, int minPriority, boolean append) throws IOException {
        this.dir = dir;
        this.fileName = fileName;
        this.fileLimit = fileLimit;
        this.minPriority = minPriority;
        handler = new FileHandler(new File(dir, fileName).getAbsolutePath(), sizeLimit, fileLimit, append);
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                return record.getMessage() + "\n";
            }
        });
    }

    /** The log files written so far, newest generation first. */
    public List<File> getFiles() {
        handler.flush();
        List<File> files = new ArrayList<>();
        for (int generation = 0; generation < fileLimit; generation++) {
            File file = new File(dir, fileName.replace("%g", String.valueOf(generation)));
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= minPriority;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        handler.publish(new LogRecord(Level.INFO, System.currentTimeMillis() + " " + level + "/" + tag + ": " + message));
        handler.flush();
    }

    public static class Builder {
        private String fileName = "log%g.log";
        private File dir;
        private int sizeLimit = 1024 * 1024;
        private int fileLimit = 1;
        private int minPriority = 2;
        private boolean append = true;

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder withDir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder withSizeLimit(int sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder withFileLimit(int fileLimit) {
            this.fileLimit = fileLimit;
            return this;
        }

        public Builder withMinPriority(int minPriority) {
            this.minPriority = minPriority;
            return this;
        }

        public Builder appendToFile(boolean append) {
            this.append = append;
            return this;
        }

        public FileLoggerTree build() throws IOException {
            return new FileLoggerTree(dir, fileName, sizeLimit, fileLimit, minPriority, append);
        }
    }
}
