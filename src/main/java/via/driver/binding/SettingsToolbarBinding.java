package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.v2.settings.SettingsClickable;

/**
 * Views of settings_v2_screens_title: the app bar, its toolbar and the title text, bound to a
 * title, a notification flag and the settings click handler.
 */
public abstract class SettingsToolbarBinding extends ViewDataBinding {
    public final TextView titleView;

    public final MaterialToolbar toolbar;

    public final AppBarLayout appBar;

    protected SettingsClickable settingsViewModel;

    protected Boolean notification;

    protected String title;

    protected SettingsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, MaterialToolbar toolbar, AppBarLayout appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    public abstract void setSettingsViewModel(SettingsClickable settingsViewModel);

    public abstract void setNotification(Boolean notification);

    public abstract void setTitle(String title);
}
