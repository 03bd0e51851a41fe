/*
 * Reads the bundled dialing-code JSON resource into a string, parses it with Gson into a Countries
 * holder, and returns that holder's list sorted by Country's own natural ordering.
 */
package via.driver.location;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import via.driver.model.phone.Countries;
import via.driver.model.phone.Country;
import via.viavan.driver.R;

public class CountryLoader {
    public static List<Country> loadCountries(Context context) {
        String inputCountriesJson = readStreamToString(
                context.getResources().openRawResource(R.raw.countries_dialing_code));

        Gson gson = new Gson();
        Countries countries = gson.fromJson(inputCountriesJson, Countries.class);
        List<Country> countryList = countries.toList();

        // Sorting relies on Country being Comparable, and the list is sorted in place.
        Collections.sort(countryList);

        return countryList;
    }

    private static String readStreamToString(InputStream stream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] byteBuffer = new byte[1024];
        int byteRead;

        try {
            // Copies in 1024-byte chunks until read returns -1; if an IOException occurs, the loop
            // stops and the bytes read before it are still returned.
            while ((byteRead = stream.read(byteBuffer)) != -1)
                byteArrayOutputStream.write(byteBuffer, 0, byteRead);

            byteArrayOutputStream.close();
            stream.close();
        }
        catch (IOException e) {

        }

        return byteArrayOutputStream.toString();
    }
}
