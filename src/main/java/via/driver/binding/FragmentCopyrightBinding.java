package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.settings.AvailabilityViewModel;
import via.driver.v2.settings.SettingsClickable;
import via.viavan.driver.R;

public abstract class FragmentCopyrightBinding extends ViewDataBinding {
    // variables
    protected SettingsClickable mSettingsState;
    /**
     * These are protected so that the subclasses implementing the setters below can keep the
     * values they are given.
     */
    protected AvailabilityViewModel mSettingsData;

    // views
    public final ProgressBar progressBar;
    public final WebView webView;

    protected FragmentCopyrightBinding(Object p_bindingComponent, View p_root, int p_localFieldCount, ProgressBar p_progressBar, WebView p_webView) {
        super(p_bindingComponent, p_root, p_localFieldCount);
        this.progressBar = p_progressBar;
        this.webView = p_webView;
    }

    public static FragmentCopyrightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCopyrightBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false for attaching, so the returned root is detached and the
        // caller must add it to a container.
        return (FragmentCopyrightBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_copyright, null, false, component);
    }

    public abstract void setSettingsState(SettingsClickable SettingsState);

    public abstract void setSettingsData(AvailabilityViewModel SettingsData);
}
