/*
 * Computes a SHA-1 digest of an object's Java serialization bytes and returns it as a String, so
 * objects that serialize to identical bytes give the same result.
 */
package via.driver.digest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SerializedHasher {

    /**
     * Serializes an object and creates a hash of its bytes.
     */
    public static String sha1Serialized(Serializable object) {

        // Null input returns null before any stream is opened.
        if (object == null) {
            return null;
        }

        String sha1 = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream os = null;

        try {
            os = new ObjectOutputStream(bos);
            os.writeObject(object);

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(bos.toByteArray());
            sha1 = new String(md.digest());

        } catch (IOException | NoSuchAlgorithmException e) {
            // On a serialization or digest failure the trace is printed and sha1 stays null, so
            // callers must also handle a null result here.
            e.printStackTrace();

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sha1;
    }

}
