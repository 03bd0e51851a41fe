/*
 * Adapts TextWatcher to a single-callback listener: only onTextChanged is forwarded with its
 * arguments unchanged, and the before and after callbacks are ignored.
 */
package via.driver.util.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class DelegatingTextWatcher implements TextWatcher {
    private TextChangedListener listener;

    public interface TextChangedListener {
        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    public DelegatingTextWatcher(TextChangedListener listener) {
        // The listener is called with no null check on every text change, so it must not be null.
        this.listener = listener;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.listener.onTextChanged(s, start, before, count);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {

    }
}
