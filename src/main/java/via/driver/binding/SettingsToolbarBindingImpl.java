/*
 * Binds three variables onto the settings toolbar: the title goes to titleView, the notification
 * flag picks the navigation icon and its content description, and the view model receives
 * navigation clicks. Each setter stores its value, sets its dirty bit under the lock, notifies and
 * requests a rebind. executeBindings later takes and clears the bits in one synchronized step and
 * rewrites only the views whose masks match. Clicks travel through a ClickForwarder built with id
 * 1 back to onItemClick, which reads the view model at click time.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.settings.SettingsClickable;
import via.viavan.driver.R;

public class SettingsToolbarBindingImpl extends SettingsToolbarBinding implements ClickForwarder.OnItemClickListener {
    /**
     * With no included layouts and no id-only views, mapBindings locates the three views by their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is notification, 2 the view model, 4 the title and 8 the listener. Bits 16 to 128 only
     * record branches.
     */
    private long dirtyFlags = -1L;
    /**
     * Built once in the constructor and attached only on passes where bit 8 is set.
     */
    private final View.OnClickListener clickListener;

    public SettingsToolbarBindingImpl(DataBindingComponent component, View[] views) {
        // All root views are mapped together. 3 is the bindings array size.
        this(component, views, mapBindings(component, views, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 8 is inside every mask (12, 9 and 8), so the next pass
            // rewrites the title, the icon, the description and the listener.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true, since the field begins at -1L, and stays true until executeBindings
            // zeroes it.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor gets a local field count of 0, so there are no observables to
        // report.
        return false;
    }

    @Override
    public void setSettingsViewModel(SettingsClickable settingsViewModel) {
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            // No view reads the view model. onItemClick fetches it at click time.
            this.dirtyFlags |= 2L;
        }

        // 21 is the id setVariable routes to this setter. Listeners are notified before the rebind
        // is requested.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setNotification(Boolean notification) {
        this.notification = notification;
        synchronized(this) {
            // Bit 1 joins bit 8 in mask 9, so only the icon and description are recomputed.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            // Bit 4 joins bit 8 in mask 12, so only the title text is rewritten.
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The navigation click is the only action. With no view model it does nothing.
        SettingsClickable settingsClickable = this.settingsViewModel;
        boolean hasClickable = settingsClickable != null;
        if (hasClickable) {
            // The position argument is not read. The only forwarder is built with id 1.
            settingsClickable.close();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during this pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean notification = this.notification;
        String title = this.title;
        // bit 1: notification, bit 4: title, bit 8: click listener
        long notificationFlags = dirtyFlags & 9L;
        String description = null;
        Drawable icon = null;
        // Example: setNotification(true) alone leaves dirtyFlags at 1. 1 & 9 is nonzero, so
        // visible is true and the back arrow with talkback_back is chosen. 1 & 12 and 1 & 8 are
        // zero, so the title and the listener are left alone.
        if (notificationFlags != 0L) {
            // A null notification unboxes to false, giving the close icon.
            boolean visible = safeUnbox(notification);
            if (notificationFlags != 0L) {
                if (visible) {
                    dirtyFlags = dirtyFlags | 32L | 128L;
                } else {
                    dirtyFlags = dirtyFlags | 16L | 64L;
                }
            }

            // true gives the back arrow with talkback_back. false gives the close icon with
            // talkback_close.
            description = this.toolbar.getResources().getString(visible ? R.string.talkback_back : R.string.talkback_close);
            icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.toolbar.getContext(), visible ? R.drawable.ic_icon_arrow_back : R.drawable.ic_close_v2);
        }

        // Mask 12 is the title (4) plus full invalidate (8).
        if ((dirtyFlags & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        // This uses the same mask 9 as the block that computes icon and description, so both are
        // filled whenever this runs.
        if ((dirtyFlags & 9L) != 0L) {
            this.toolbar.setNavigationIcon(icon);
            this.toolbar.setNavigationContentDescription(description);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // A new view model does not re-attach the listener. onItemClick reads the field
            // itself.
            this.toolbar.setNavigationOnClickListener(this.clickListener);
        }

    }

    private SettingsToolbarBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // views[0] serves as the root, though the tag goes on every view.
        super(bindingComponent, views[0], 0, (TextView)bindings[2], (MaterialToolbar)bindings[1], (AppBarLayout)bindings[0]);
        // Clears the tags that mapBindings used to find these views.
        this.titleView.setTag((Object)null);
        this.toolbar.setTag((Object)null);
        this.appBar.setTag((Object)null);
        this.setRootTag(views);
        // This must come before invalidateAll, because the first pass attaches this listener to
        // the toolbar.
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (21 == variableId) {
            setSettingsViewModel((SettingsClickable) variable);
        } else if (93 == variableId) {
            setNotification((Boolean) variable);
        } else if (280 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
