/*
 * Works out which locale the app runs in and applies it, together with the user's text size, to a
 * context's resources. The Companion holds the logic: getLocale either takes the locale the user
 * saved, when the city lets languages be chosen, or resolves one by matching the city's supported
 * language tags against the device locales and then stores the result. Both lists live in static
 * fields that are cleared and refilled on each resolution, so every caller shares them and they
 * hold only the latest load. applyLocale sets the JVM default and, when the resolved locale
 * differs from the current configuration, pushes a new configuration built by
 * createLocaleConfiguration.
 */
package via.driver.viewmodel;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.LocaleHelper;
import via.driver.model.settings.TextSize;
import via.driver.prefs.DriverPrefs;
import via.driver.prefs.SettingsStore;
import timber.log.Timber;

public final class LocaleContextWrapper extends ContextWrapper {
   public static final LocaleContextWrapper.Companion Companion = new LocaleContextWrapper.Companion(null);
   /**
    * Normalized tags from the city settings and the device locales in system order; the load
    * methods clear and refill them, never append.
    */
   private static final List<String> supportedLanguageTags = new ArrayList<>();
   private static final List<Locale> deviceLocales = new ArrayList<>();

   /**
    * Returns the shared list itself, so a caller holding it sees later refills.
    */
   public static final List getDeviceLocales() {
      return deviceLocales;
   }

   public static final List getSupportedLanguageTags() {
      return supportedLanguageTags;
   }

   protected LocaleContextWrapper() {
      super(null);
   }

   public static final class Companion {
      // Picks the first supported language matching a device locale; the language comes from the
      // supported tag and the country from the device locale.
      private final Locale resolveChosenLocale() {
         // Device locales form the outer loop, so the device's order decides among several
         // matches: device (de-DE, fr-CA) with supported (fr, de) gives de_DE. A match is an exact
         // tag, the device language equal to the tag, or LocaleHelper.isSameLanguage. For example,
         // device fr-CA with supported tag fr gives fr_CA.
         Iterator deviceLocaleIterator = getDeviceLocales().iterator();

         while(deviceLocaleIterator.hasNext()) {
            Locale deviceLocale = (Locale)deviceLocaleIterator.next();
            Iterator languageTagIterator = getSupportedLanguageTags().iterator();

            while(languageTagIterator.hasNext()) {
               String cityConfigLocale = (String)languageTagIterator.next();
               Timber.d("getChosenLocale: device locale %s", deviceLocale);
               Timber.d("getChosenLocale: city config locale %s", cityConfigLocale);
               String deviceLangTag = deviceLocale.toLanguageTag();
               if (Intrinsics.areEqual(cityConfigLocale, deviceLangTag) || Intrinsics.areEqual(deviceLocale.getLanguage(), cityConfigLocale) || LocaleHelper.isSameLanguage(cityConfigLocale, deviceLangTag)) {
                  Locale configLocale = Locale.forLanguageTag(cityConfigLocale);
                  return new Locale(configLocale.getLanguage(), deviceLocale.getCountry());
               }
            }
         }

         // Reached when either list is empty or nothing matches.
         return new Locale("en", "us");
      }

      private final Locale getFallbackLocale() {
         return new Locale("en", "us");
      }

      private final Locale resolveStoredLocale() {
         Locale locale;
         if (ViaAppContext.getAppSettings().hasCityConfig()) {
            // Must run first, because resolveChosenLocale reads only the static lists and would
            // otherwise match against old or empty data.
            this.initLocales();
            locale = this.resolveChosenLocale();
            DriverPrefs settings = ViaAppContext.getAppSettings();
            // Each resolution overwrites the stored locale and device country with the result.
            settings.saveLocale(locale);
            settings = ViaAppContext.getAppSettings();
            settings.saveDeviceCountry(locale.getCountry());
         } else {
            locale = this.getFallbackLocale();
         }

         return locale;
      }

      private final Locale getSavedLocale(Context context) {
         return DriverPrefs.getSavedLocale(context);
      }

      private final Locale getLocaleFromConfiguration(Configuration configuration) {
         Locale locale;
         // From Android O the first entry of the configuration's locale list is used; older
         // versions read the single locale field.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            locale = configuration.getLocales().get(0);
         } else {
            locale = configuration.locale;
         }

         return locale;
      }

      private final void initLocales() {
         this.loadSupportedLanguageTags();
         this.loadDeviceLocales();
      }

      private final void loadDeviceLocales() {
         Resources system = Resources.getSystem();
         LocaleListCompat localeList = ConfigurationCompat.getLocales(system.getConfiguration());
         LocaleContextWrapper.getDeviceLocales().clear();
         int i = 0;

         for(int count = localeList.size(); i < count; ++i) {
            List locales = LocaleContextWrapper.getDeviceLocales();
            Locale locale = localeList.get(i);
            locales.add(locale);
         }

      }

      private final void loadSupportedLanguageTags() {
         DriverPrefs settings = ViaAppContext.getAppSettings();
         String[] supportedLanguages = settings.getSupportedLanguages();
         LocaleContextWrapper.getSupportedLanguageTags().clear();
         int count = supportedLanguages.length;

         for(int i = 0; i < count; ++i) {
            String languageTag = supportedLanguages[i];
            // The round trip through Locale normalizes case, so EN-us becomes en-US and the
            // equality checks against Locale.toLanguageTag output can match.
            String localeTag = Locale.forLanguageTag(languageTag).toLanguageTag();
            List tags = LocaleContextWrapper.getSupportedLanguageTags();
            tags.add(localeTag);
         }

      }

      public final void applyLocale(Context baseContext) {
         Locale locale = this.getLocale(baseContext);
         Resources resources = baseContext.getResources();
         Configuration configuration = resources.getConfiguration();
         Locale currentLocale = this.getLocaleFromConfiguration(configuration);
         // The JVM default is set on every call, even when the resources already use this locale.
         Locale.setDefault(locale);
         boolean sameLocale;
         // Compared by toString ignoring case, so en_US against en_us counts as the same and skips
         // the resource update.
         if (StringsKt.equals(currentLocale.toString(), locale.toString(), true)) {
            sameLocale = true;
         } else {
            sameLocale = false;
         }

         if (!sameLocale) {
            // createLocaleConfiguration calls getLocale again, so the resolution, and the storing
            // it does, can run a second time.
            Configuration localeConfiguration = this.createLocaleConfiguration(baseContext);
            Resources targetResources = baseContext.getResources();
            Resources displayResources = baseContext.getResources();
            targetResources.updateConfiguration(localeConfiguration, displayResources.getDisplayMetrics());
         }

      }

      public final Locale getLocale(Context context) {
         // When the city does not let drivers choose a language, any saved choice is ignored and
         // the locale is resolved again on every call.
         if (!CityFeatureToggles.isLanguageSelectable()) {
            return this.resolveStoredLocale();
         } else {
            Locale savedLocale = this.getSavedLocale(context);
            if (savedLocale == null) {
               savedLocale = this.resolveStoredLocale();
            }

            return savedLocale;
         }
      }

      public final Configuration createLocaleConfiguration(Context context) {
         SettingsStore settingsStore = SettingsStore.getInstance();
         TextSize textSize = settingsStore.getTextSize();
         Locale locale = this.getLocale(context);
         Resources resources = context.getResources();
         Configuration configuration = resources.getConfiguration();
         // UNDEFINED keeps the configuration's existing font scale.
         if (textSize != TextSize.UNDEFINED) {
            configuration.fontScale = textSize.getScale();
         }

         LocaleList localeList;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the locale list is narrowed to this single locale and also made the
            // process-wide default list.
            configuration.setLocale(locale);
            localeList = new LocaleList(new Locale[]{locale});
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
         } else {
            configuration.setLocale(locale);
         }

         return configuration;
      }

      public final boolean isSavedLocaleSupported() {
         DriverPrefs settings = ViaAppContext.getAppSettings();
         Locale locale = settings.getLocale();
         boolean isSupported = false;
         // Without a stored locale the answer is false. Only the supported tags are reloaded here;
         // the device list is left as it was.
         if (locale == null) {
            return false;
         } else {
            this.loadSupportedLanguageTags();
            String savedLanguageTag = locale.toLanguageTag();
            Iterator languageTagIterator = LocaleContextWrapper.getSupportedLanguageTags().iterator();

            while(languageTagIterator.hasNext()) {
               String supportedLanguageTag = (String)languageTagIterator.next();
               // Unlike resolveChosenLocale, a bare language is not compared to the tag; only an
               // exact tag or LocaleHelper.isSameLanguage counts.
               if (Intrinsics.areEqual(savedLanguageTag, supportedLanguageTag) || LocaleHelper.isSameLanguage(supportedLanguageTag, savedLanguageTag)) {
                  isSupported = true;
                  break;
               }
            }

            return isSupported;
         }
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
