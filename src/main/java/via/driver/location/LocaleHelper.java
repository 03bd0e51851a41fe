/*
 * Resolves the app's locale, language tag, country and text direction from saved settings, falling
 * back to the system configuration. A new locale is applied by saving it and then restarting the
 * process.
 */
package via.driver.location;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.lokalise.sdk.Lokalise;

import androidx.core.text.TextUtilsCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

import org.apache.commons.lang3.LocaleUtils;

import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;

public class LocaleHelper {
    private static HashMap<String, String> languageAliases = new HashMap<String, String>() {{
                put("iw", "he");
        put("in", "id");
    }};

    public static String currentLanguageTag() {
        String languageTag = currentLocale().toLanguageTag();
        String language = languageOf(languageTag);
        // An aliased language returns only the mapped code and drops the region. For example,
        // iw-IL gives he, while en-US is returned unchanged.
        return languageAliases.containsKey(language) ? languageAliases.get(language) : languageTag;
    }

    public static String currencySymbol(String localeStr) {
        Locale locale;
        try {
            locale = LocaleUtils.toLocale(localeStr);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Invalid locale format");
            return "";
        }

        // Accepts strings such as fr_FR. A string without a country, such as en, or one that fails
        // to parse yields an empty symbol instead of an exception.
        if (locale == null || StringUtils.isEmptyText(locale.getCountry())) {
            return "";
        }

        switch (locale.getCountry()) {
            case "DE":
            case "FR": return "€";
            case "US": return "$";
            case "GB": return "£";
            default: return "";
        }
    }

    public static Locale currentLocale() {
        Locale locale = ViaAppContext.getAppSettings().getLocale();
        return locale == null ? systemLocale() : locale;
    }

    public static String countryCode() {
        String countryCode = ViaAppContext.getAppSettings().getDeviceCountry();
        return countryCode == null ? "us" : countryCode;
    }

    private static String languageOf(String languageTag) {
        // The tag must have at least two characters, or this throws. Longer language codes are cut
        // to their first two letters.
        return languageTag.substring(0, 2);
    }

    private static Locale systemLocale() {
        final Configuration config = ViaAppContext.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    public static boolean isRightToLeft() {
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale());
        return direction == 1;
    }

    public static boolean isUnsupportedCountry() {
        String[] supportedCountries = {"US", "UK", "LR", "MM", "PW", "MH", "FM", "WS"};
        // The comparison is upper-case in Locale.ROOT, so the default us matches US whatever the
        // device locale is.
        return !Arrays.asList(supportedCountries).contains(LocaleHelper.countryCode().toUpperCase(Locale.ROOT));
    }

    public static boolean isSameLanguage(String languageTag1, String languageTag2) {
        // Only the second tag is length-checked and cut to its language, so the first tag must be
        // a bare two-letter code. (en, en-GB) is true, but (en-US, en-GB) is false.
        return (languageTag2.length() >= 2) && languageTag1.equals(languageOf(languageTag2));
    }

    private static void restartApp(Activity activity) {
        activity.finishAffinity();
        System.exit(0);
    }

    public static void applyLocaleAndRestart(Activity activity, Locale newLocale, String languageTag) {
        // The locale is saved before the restart because System.exit ends the process. languageTag
        // is stored as the device country that countryCode reads later.
        applyLocale(newLocale);
        if (!TextUtils.isEmpty(languageTag)) {
            ViaAppContext.getAppSettings().saveDeviceCountry(languageTag);
        }
        restartApp(activity);
    }

    private static void applyLocale(Locale newLocale) {
        if (CityFeatureToggles.isRemoteStringsEnabled()) {
            Lokalise.setLocale(newLocale.toString());
        }
        ViaAppContext.getAppSettings().saveLocale(newLocale);
    }
}
