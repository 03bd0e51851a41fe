/*
 * Reformats a phone number as the user types, using libphonenumber's as-you-type formatter for one
 * region. beforeTextChanged and onTextChanged suspend formatting, until the field is emptied, when
 * an edit removes or inserts a separator. Otherwise afterTextChanged runs every dialable character
 * through a cleared formatter, replaces the whole text and restores the cursor. editable keeps the
 * last text so setRegion can reformat it.
 */
package via.driver.util.ui;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import via.driver.location.LocaleHelper;

public class PhoneNumberFormattingWatcher implements TextWatcher {

    private boolean isFormatting = false;
    private Editable editable;
    private boolean skipNextChange;

    private com.google.i18n.phonenumbers.AsYouTypeFormatter formatter;

    public PhoneNumberFormattingWatcher() {
        this(LocaleHelper.countryCode());
    }

    public PhoneNumberFormattingWatcher(String countryCode) {
        if (countryCode == null) {
            // A null country code is rejected before any formatter is built.
            throw new IllegalArgumentException();
        } else {
            formatter = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
        }
    }

    private String formatChar(char c, boolean omittedLastNonSeparator) {
        if (omittedLastNonSeparator) {
            return formatter.inputDigitAndRememberPosition(c);
        } else {
            return formatter.inputDigit(c);
        }
    }

    private boolean hasNonSeparatorInRange(CharSequence s, int start, int count) {
        // Returns true at the first character that fails isNonSeparator, that is, a separator. An
        // empty range returns false.
        for (int i = start; i < start + count; i++) {
            char c = s.charAt(i);
            if (!PhoneNumberUtils.isNonSeparator(c)) {
                return true;
            }
        }
        return false;
    }

    private String formatSequence(CharSequence sequence, int cursor) {
        // Now the index of the character just before the cursor. With the cursor at 0 or no
        // selection it matches no index, so no position is remembered.
        cursor--;
        String remainedChars = null;
        formatter.clear();
        int size = sequence.length();
        char lastNonSeparator = 0;
        boolean skipNext = false;

//        iterate on all chars (they can be separators as well) and save last non separator
        for (int i = 0; i < size; i++) {
            char c = sequence.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                // Each dialable character is fed one step late, so the one fed with its position
                // remembered is the last dialable character at or before the cursor. Example: "12"
                // with the cursor at 2 feeds '1' plainly, then '2' with its position remembered.
                if (lastNonSeparator != 0) {
                    remainedChars = formatChar(lastNonSeparator, skipNext);
                    skipNext = false;
                }
                lastNonSeparator = c;
            }
//            mark the char right before the cursor
            if (i == cursor) {
                skipNext = true;
            }
        }
        if (lastNonSeparator != 0) {
//            for the case in which it is the last non separator in the string
            remainedChars = formatChar(lastNonSeparator, skipNext);
        }
        // Null when the text has no dialable characters, and the caller then leaves the text
        // unchanged.
        return remainedChars;
    }

    private void suppressNextChange() {
        this.skipNextChange = true;
//        reseting state to be ready
        formatter.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isFormatting && !skipNextChange && count > 0) {
            if (hasNonSeparatorInRange(s, start, count)) {
                suppressNextChange();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isFormatting && !skipNextChange && count > 0) {
            if (hasNonSeparatorInRange(s, start, count)) {
                suppressNextChange();
            }
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
//        first run for suppress change
        if (skipNextChange) {
            // Stays suspended until the text becomes empty; an emptied field starts formatting
            // again.
            skipNextChange = s.length() != 0;
            return;
        }

        if (isFormatting) {
            return;
        }
        int pos = Selection.getSelectionEnd(s);
        String formatted = formatSequence(s, pos);
        if (formatted != null) {
            int savedLeftChars = formatter.getRememberedPosition();
            isFormatting = true;
            // replace fires this watcher's callbacks again, and isFormatting turns them into
            // no-ops.
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // The remembered position refers to the formatted string, so the cursor moves only
            // when the text came out exactly as formatted.
            if (formatted.equals(s.toString())) {
                Selection.setSelection(s, savedLeftChars);
            }
            isFormatting = false;
        }
        editable = s;
    }

    public void setRegion(int countryCode) {
        // Converts a numeric calling code into a region code, rebuilds the formatter and reformats
        // the last seen text. While formatting is suspended, the text is left as it is.
        String regionCode = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
        formatter = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode);
        if (editable != null) {
            afterTextChanged(editable);
        }
    }
}
