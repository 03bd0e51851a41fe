/*
 * Observable model of one language choice for data binding. It holds a locale, an English display
 * name taken from that locale, and a selected flag, and each setter notifies bound views.
 */
package via.driver.language;

import androidx.databinding.BaseObservable;

import java.util.Locale;

/**
 * Language item
 */
public class LanguageItem extends BaseObservable {

    private boolean selected;
    private Locale locale;
    private String displayName;

    public LanguageItem(Locale locale) {
        setLocale(locale);
        // The display name is set only here, so a later setLocale leaves it unchanged, while
        // getLocaleName always reads the current locale.
        setDisplayName(locale.getDisplayName(Locale.ENGLISH));
        setSelected(false);
    }

    public String getLocaleName() {
        return locale.getDisplayName(Locale.ENGLISH);
    }

    public Locale getLocale() {
        return locale;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(18);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        notifyPropertyChanged(190);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        notifyPropertyChanged(275);
    }
}
