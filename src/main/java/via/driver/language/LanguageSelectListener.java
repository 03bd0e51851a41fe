/*
 * Receives the language item that was chosen from the list.
 */
package via.driver.language;

public interface LanguageSelectListener {
    void onLanguageSelected(LanguageItem languageItem);
}
