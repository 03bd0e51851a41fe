/*
 * Collects string, HTML, URL and duration helpers. The URL helpers share parseUrl, so each of them
 * returns null when the text cannot be parsed. The resource helpers read either through the given
 * context's localized resources or through the app's resources.
 */
package via.driver.location;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.viavan.driver.R;

public class StringUtils {

    /**
     * Prepends U+200F, the Unicode right-to-left mark.
     */
    public static String withRtlMark(String s) {
        return "\u200f" + s;
    }

    @NonNull
    public static CharSequence joinNonNull(String a, String b, String delimiter) {
        CharSequence full;

        if (a == null) { // we need to check for == here because cs can implement equals any way it wants
            full = b;
        } else if (b == null) {
            full = a;
        } else {
            full = TextUtils.concat(a, delimiter, b);
        }
        return full;
    }

    @NonNull
    public static String toDialableNumber(String phoneNumber) {
        // Drops every non-digit and adds a leading plus, so "1 (23) 45-6" becomes "+123456" and an
        // input already starting with "+" keeps a single plus.
        return "+" + phoneNumber.replaceAll("\\D+", "");
    }

    /**
     * quantity selects the plural form, and vars fill its placeholders.
     */
    public static String getPluralString(Context context, int resId, int quantity, Object... vars) {
        return ViaDriverApp.getLocalizedResources(context).getQuantityString(resId, quantity, vars);
    }

    public static Spanned fromHtml(String html) {
        if(html == null) {
            return new SpannableString("");
        }
        // API 24 and later need an explicit mode, and the legacy mode matches the older
        // single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String getAppString(Context context, int resId) {
        return ViaDriverApp.getLocalizedResources(context).getString(resId);
    }

    public static String getAppStringFormatted(Context context, int resId, Object... vars) {
        return ViaDriverApp.getLocalizedResources(context).getString(resId, vars);
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString then throws. A missing key, like
     * any other exception including a format mismatch with args, therefore yields valueIfMissing.
     */
    public static String getLocalizedStringByName(String keyName, String valueIfMissing, Object... args) {
        try {
            String appPackageName = ViaAppContext.getApp().getPackageName();

            int resId = ViaAppContext.getResources().getIdentifier(keyName, "string", appPackageName);

            return ViaAppContext.getResources().getString(resId, args);
        } catch (Exception e) {
            return valueIfMissing;
        }
    }

    /**
     * @return scheme://host[:port]/ from '<b>scheme://host[:port]/path/file</b>'. In case of malformed or NULL url, method will return NULL
     */
    public static String getUrlOrigin(String imageUrl) {
        String returnValue = null;
        URL url = parseUrl(imageUrl);
        if (url != null) {
            // getAuthority keeps any port and user info, so a URL with ":8080" keeps the port in
            // the origin.
            returnValue = String.format("%s://%s/", url.getProtocol(), url.getAuthority());
        }

        return returnValue;
    }

    public static String getUrlWithFile(String imageUrl) {
        String returnValue = null;
        URL url = parseUrl(imageUrl);
        if (url != null) {
            // getFile is the path plus any query, and a slash is always appended, so path "/a/b"
            // with query "x=1" ends in "/a/b?x=1/".
            returnValue = String.format("%s://%s%s/", url.getProtocol(), url.getAuthority(), url.getFile());
        }

        return returnValue;
    }

    public static String getUrlHost(String imageUrl) {
        String returnValue = null;
        URL url = parseUrl(imageUrl);
        if (url != null && url.getHost() != null) {
            returnValue = url.getHost();
        }

        return returnValue;
    }

    /**
     * Returns null when the text is malformed or null; the stack trace is printed and the
     * exception is not rethrown.
     */
    private static URL parseUrl(String imageUrl) {
        URL url = null;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String getUrlPath(String imageUrl) {
        String urlPath = null;
        URL url = parseUrl(imageUrl);
        if (url != null) {
            // Strips one leading slash, so "/img/a.png" becomes "img/a.png"; a URL with no path
            // gives an empty string.
            if (url.getPath() != null && url.getPath().startsWith("/")) {
                urlPath = url.getPath().substring(1, url.getPath().length());
            } else {
                urlPath = url.getPath();
            }
        }

        return urlPath;
    }

    public static String getUrlProtocol(String imageUrl) {
        String returnValue = null;
        URL url = parseUrl(imageUrl);
        if (url != null && url.getProtocol() != null) {
            returnValue = url.getProtocol();
        }

        return returnValue;
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email)
                && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(@Nullable String value) {
        return (value == null) || value.trim().isEmpty();
    }

    public static boolean isBlankOrNullString(@Nullable String value) {
        // Besides blank text, the literal "null" in any letter case counts, such as "NULL"; the
        // value is not trimmed first, so " null " gives false.
        return isBlank(value) || (value != null && value.equalsIgnoreCase("null"));
    }

    public static boolean isWebUrl(String urlText) {
        return android.util.Patterns.WEB_URL.matcher(urlText).matches();
    }

    public static String capitalize(String value) {
        if (value == null) {
            return null;
        }
        if (value.length() == 0) {
            return value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    public static String formatDecimal(Double value) {
        // Formats with two decimals in the current locale, then drops at most one trailing zero:
        // 2.50 becomes "2.5", 3.00 becomes "3.0", and 1.25 is unchanged.
        String formatted = String.format(LocaleHelper.currentLocale(), "%.2f", value);
        // strip last zero from decimal
        if (formatted.charAt(formatted.length() - 1) == '0') {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        return formatted;
    }

    public static String removeWhitespace(String value) {
        return value.replaceAll("\\s+", "");
    }

    public static String formatTimeLeft(int secondsLeft) {
        double totalMinutes = (secondsLeft) / 60d;
        if (totalMinutes <= 0) {
            return "";
        }
        // The int cast applies before % 60, so whole minutes are taken first: 3750 s is 62.5
        // minutes, giving hours 1 and minutes 2.
        int minutes = (int) totalMinutes % 60;
        int hours = (int) (totalMinutes / 60);
        String timeStr;

        if (hours > 0 && minutes == 0) {
            timeStr = ViaAppContext.getResources().getString(R.string.time_left_hours, hours);
        }
        else if (hours == 0) {
            // Less than a full minute still shows 1: 30 s gives 0 minutes, which is raised to 1.
            // By contrast, 3630 s gives exactly one hour and uses the hours-only text.
            timeStr = ViaAppContext.getResources().getString(R.string.time_left_minutes, Math.max(minutes, 1));
        }
        else {
            timeStr = ViaAppContext.getResources().getString(R.string.time_left_hours_and_minutes, hours, minutes);
        }

        return timeStr;
    }
}
