/*
 * Copies the app's bundled asset tree into an "app/prompter/" folder under the app-specific
 * external files directory. copyAssets builds that target root and starts a recursive walk at the
 * asset root "". copyDirectory lists each path: an empty listing is treated as a file and copied,
 * and anything else gets a matching directory and a recursive call for each child. Subtrees whose
 * paths start with "images" or "webkit" are skipped, and the two voice data paths are filtered by
 * entry name. copyFile streams one asset to disk, and all failures are logged rather than
 * rethrown.
 */
package app.prompter;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    /**
     * Target name is appFilesDir plus the asset path, so the parent directory must already have
     * been created by copyDirectory.
     */
    private static void copyFile(String appFilesDir, String filename, AssetManager assets) {
        String newFileName = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            Log.i("tag", "copyFile() "+filename);

            in = assets.open(filename);

            // The check is case-sensitive and strips exactly four characters: "a/b.dat.jpg" is
            // written as appFilesDir + "a/b.dat", while "x.JPG" keeps its name.
            if (!filename.endsWith(".jpg"))
                newFileName = appFilesDir + filename;
            else // drops the trailing .jpg extension
                newFileName = appFilesDir + filename.substring(0, filename.length()- 4);

            // FileOutputStream overwrites any file already there, so repeated runs replace earlier
            // copies.
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of stream; only the bytes actually read are written, so the
            // last partial chunk is not padded to 1024.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of "+newFileName);
            Log.e("tag", "Exception in copyFile() "+e.toString());
        } finally {
            // The finally block closes whatever is still open when an exception skips the closes
            // above; nulls are tolerated for streams that were never opened.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Swallows IOException so that cleanup in a finally block cannot replace the original error.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static void copyDirectory(String appFilesDir, String path, AssetManager assets) {
        String [] list;
        try {
            list = assets.list(path);
            if (list.length == 0) {// 1 ==> copyFile 
                copyFile(appFilesDir, path, assets);
            } else { // 2 ==> recursive call  
                // appFilesDir ends with "/", so the root path "" maps to the target root itself.
                String fullPath = appFilesDir + path;
                File dir = new File(fullPath);

                if (!dir.exists()) {
                    // Directories under the excluded prefixes are not created; since this is a
                    // prefix match, a name like "imagesX" is excluded too.
                    if ((!path.startsWith("images")) && (!path.startsWith("webkit")))
                        if (!dir.mkdirs()) {
                            Log.i("tag", "could not create dir "+fullPath);
                        }
                }
                // At the root, children are listed by bare name, so no "/" is added. For path
                // "assets" and child "vocalizer" the recursion receives "assets/vocalizer". A
                // top-level "images" directory is still entered, but every child is skipped, so
                // nothing beneath it is copied.
                for (int i = 0; i < list.length; ++i) {
                	final String prefix = path.equals("") ? "" : path + "/";
                	
                	// exclude undesired directories
                	if ((path.startsWith("images")) || (path.startsWith("webkit")))
                	   continue;

                	// in the voice data folders only copy the high, pro and compact variants
                	if (path.startsWith("assets/vocalizer/languages/hei/speech/ve") || path.startsWith("assets/vocalizer/languages/hei/speech/components")) {
                		// The test is a substring match, so any name containing "pro" passes.
                		// Because the parent test uses startsWith, it also applies at every deeper
                		// level under those two paths.
                		if (list[i].contains("high") || list[i].contains("pro") || list[i].contains("compact"))
                		    copyDirectory(appFilesDir, prefix + list[i], assets);
                	}
                	else
                	   copyDirectory(appFilesDir, prefix + list[i], assets);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
    }

    /**
     * Target root is "<external files dir>/app/prompter/", and the walk starts at the asset root
     * "".
     */
    static public void copyAssets(final Context context) throws IOException {

        AssetManager assets = context.getAssets();
        String appFilesDir = context.getExternalFilesDir(null).getAbsolutePath() + "/app/prompter/";

        copyDirectory(appFilesDir, "", assets);

    } 


}
