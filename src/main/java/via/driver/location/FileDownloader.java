/*
 * Downloads a URL into a local file over HttpURLConnection, following redirects and using 5-second
 * connect and read timeouts. openConnection opens and connects the connection, and downloadFile
 * copies its stream in 1 KB chunks. On any IOException the error is logged and a file that had
 * been opened for writing is deleted. The connection and all streams are released in the finally
 * block whatever the outcome.
 */
package via.driver.location;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class FileDownloader {

    @SuppressWarnings("unused")
    public static void downloadFile(String urlString, File file) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        DataInputStream dataInputStream = null;
        FileOutputStream fileOutputStream = null;

        // Redirects are followed per connection; the process-wide default is left untouched.

        try {
            connection = openConnection(urlString);
            inputStream = connection.getInputStream();
            dataInputStream = new DataInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int length;

            // If the file does not exists. create it
            if (!file.exists()) {
                fileOutputStream = new FileOutputStream(file);
                // Copying stops at end of stream (-1) or on a zero-length read.
                while ((length = dataInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
        } catch (IOException ex) {
            // Failures are only logged, and a partially written file is removed.
            Timber.e(ex);
            // Only a file this call opened is deleted, so a failure before writing began, such as
            // a refused connection, leaves any existing file untouched.
            if (fileOutputStream != null) {
                StreamUtils.closeQuietly(fileOutputStream);
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } finally {
            if (connection != null)
                connection.disconnect();
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(dataInputStream);
            StreamUtils.closeQuietly(fileOutputStream);
        }
    }

    private static HttpURLConnection openConnection(String urlString) throws IOException {
        HttpURLConnection connection;
        URL url = new URL(urlString);
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setInstanceFollowRedirects(true);

        // Connect and read timeouts are both set here.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.connect();

        return connection;
    }
}
