/*
 * A dialog preference that shows the custom server layout and stores the URL chosen there as a
 * string.
 */
package via.driver.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import via.viavan.driver.R;

public class CustomServerPreference extends DialogPreference {
    /**
     * Returned by getDialogLayoutResource, so every instance opens the same custom server layout.
     */
    private int layoutResId = R.layout.preference_dialog_edittext_custom_server;
    private String url;

    @TargetApi(23)
    public CustomServerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomServerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomServerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomServerPreference(Context context) {
        super(context);
    }

    @Override
    public int getDialogLayoutResource() {
        return layoutResId;
    }

    /**
     * Keeps the URL in memory and persists it as the preference's string value; the dialog calls
     * this only after a positive close.
     */
    public void setUrl(String newUrl) {
        this.url = newUrl;
        persistString(newUrl);
    }
}
