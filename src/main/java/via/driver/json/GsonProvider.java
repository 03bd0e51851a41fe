/*
 * Lazily builds one shared Gson that parses leniently and maps Java field names to
 * lower_case_with_underscores JSON keys, e.g. pickUpTask becomes pick_up_task.
 */
package via.driver.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private static Gson gson;

    /**
     * @return a configured instance of Gson
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setLenient()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
        }

        return gson;
    }
}
