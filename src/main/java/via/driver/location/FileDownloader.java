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

        // This is a process-wide static setting, so every HttpURLConnection created afterwards
        // also stops following redirects.
        HttpURLConnection.setFollowRedirects(false);

        try {
            connection = openConnection2(urlString);
            inputStream = connection.getInputStream();
            dataInputStream = new DataInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int length;

            // If the file does not exists. create it
            if (!file.exists()) {
                // An existing file is left as is, even though the connection has already been
                // opened.
                fileOutputStream = new FileOutputStream(file);
                while ((length = dataInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
        } catch (IOException ex) {
            // Failures are only logged, and a partial file can remain on disk.
            Timber.e(ex);
        } finally {
            if (connection != null)
                connection.disconnect();
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(dataInputStream);
            StreamUtils.closeQuietly(fileOutputStream);
        }
    }

    private static HttpURLConnection openConnection2(String urlString) throws IOException {
        HttpURLConnection connection;
        URL url = new URL(urlString);
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);

        // Only a connect timeout is set here; reads have none.
        connection.setConnectTimeout(5000);
        connection.connect();

        return connection;
    }
}
