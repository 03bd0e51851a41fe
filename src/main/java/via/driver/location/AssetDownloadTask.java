/*
 * Describes a single asset to download as its URL, its kind and either a target file or just a
 * file name used for logging.
 */
package via.driver.location;

import java.io.File;

/**
 * One city-config asset to fetch: a map style written to a file, or an image prefetched by URL.
 */
public class AssetDownloadTask {
    /**
     * XML assets are written to a file, while BITMAP ones are prefetched by URL.
     */
    public enum AssetType {
        XML, BITMAP
    }

    private final String url;
    private final File file;
    private final AssetType type;
    private final String fileName;

    public AssetDownloadTask(String url, File file, AssetType type) {
        this.url = url;
        this.file = file;
        this.type = type;
        // Derived from the file so that toString has a name in both constructors.
        this.fileName = file.getName();
    }

    public AssetDownloadTask(String url, AssetType type, String fileName) {
        this.url = url;
        // URL-only tasks have no file, so getFile returns null for them.
        this.file = null;
        this.type = type;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public AssetType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Reads as "TYPE fileName <- url".
        return type + " " + fileName + " <- " + url;
    }
}
