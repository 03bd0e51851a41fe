/*
 * Caches typefaces loaded from the assets "fonts/" folder by file name, so each font is created
 * once and then shared.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceCache {

    private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    /**
     * The whole lookup runs under the cache lock, so two threads cannot load the same font twice.
     * For example, "a.ttf" is read from "fonts/a.ttf". A RuntimeException returns null and caches
     * nothing, so a missing font is tried again on the next call.
     */
    public static Typeface getTypeface(Context context, String fontname) {
        synchronized (cache) {
            if (!cache.containsKey(fontname)) {
                Typeface t;
                try {
                    t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontname));
                } catch (RuntimeException e) {
                    return null;
                }
                cache.put(fontname, t);
            }
            return cache.get(fontname);
        }
    }
}
