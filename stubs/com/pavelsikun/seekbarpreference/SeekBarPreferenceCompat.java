// Stand-in for the seekbar-preference library's SeekBarPreferenceCompat: a preference holding one int value.
package com.pavelsikun.seekbarpreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class SeekBarPreferenceCompat extends Preference {
    private int currentValue;

    public SeekBarPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /** Stores the value, persists it under the preference key and shows it as the summary. */
    public void setCurrentValue(int value) {
        currentValue = value;
        persistInt(value);
        setSummary(String.valueOf(value));
    }
}
