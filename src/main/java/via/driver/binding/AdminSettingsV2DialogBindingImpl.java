/*
 * Keeps one phone-number EditText in step with a ServiceSettingsViewModel. Each setter, LiveData
 * callback and text-change callback ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then reapplies only the view properties those bits cover. Bit 0x1 marks a new
 * hint value, 0x2 a new view model, 0x4 a text edit and 0x8 a full invalidation. Bit 0x8 alone
 * falls inside every mask used there, so it drives a complete bind.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.v2.settings.ServiceSettingsViewModel;
import via.viavan.driver.R;

/**
 * Binds the settings hint to phoneNumberInput and swaps the input background depending on whether the
 * text is empty.
 */
public class AdminSettingsV2DialogBindingImpl extends AdminSettingsV2DialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener mCallback = new InverseBindingListener() {
        // Installed as the field's text watcher on a full bind. Each edit sets only bit 0x4, so
        // the next pass redraws the background without rereading the hint.
        @Override
        public void onChange() {
            // Text changes refresh the input background
            synchronized (AdminSettingsV2DialogBindingImpl.this) {
                AdminSettingsV2DialogBindingImpl.this.mDirtyFlags |= 0x4L;
            }
            AdminSettingsV2DialogBindingImpl.this.requestRebind();
        }
    };
    // long field to hold ored bit flags for dirty fields
    private long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts at -1, with every bit set, until the private constructor's invalidateAll
     * narrows it to 0x8.
     */
    public AdminSettingsV2DialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two views: index 0 is the root ConstraintLayout and index 1 is the
        // EditText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AdminSettingsV2DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed-field slots. Slot 0 holds the hint LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
                , (EditText) bindings[1]
        );
        // Clears the binding tags that mapBindings read to locate these views.
        this.phoneNumberInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange slot 0. Only fieldId 0, a change of the LiveData value itself,
     * marks the hint bit 0x1; any other id is reported as unhandled.
     */
    private boolean onChangeViewModelHint(LiveData<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x8, which by itself
            // selects every binding below.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHint((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ServiceSettingsViewModel Settings) {
        // Stored before the bit is set so the next executeBindings reads the new model. 286 is the
        // same variable id that setVariable matches.
        this.mViewModel = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes that arrive during the bind queue
            // a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHintGet = null;
        LiveData<String> viewModelHint = null;
        Drawable inputBackground = null;
        // settings
        ServiceSettingsViewModel settings = this.mViewModel;

        // Mask 0xc means a text edit or a full invalidation. Example: after typing "5" the text is
        // non-empty, so the bordered drawable is chosen; clearing the field switches back to the
        // plain one.
        if ((dirtyFlags & 0xcL) != 0) {
            // TextUtils.isEmpty(phoneNumberInput.getText())
            boolean inputEditTextEmpty = TextUtils.isEmpty(phoneNumberInput.getText());
            if ((dirtyFlags & 0xcL) != 0) {
                if (inputEditTextEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            inputBackground = AppCompatResources.getDrawable(phoneNumberInput.getContext(), inputEditTextEmpty ? R.drawable.text_view_input_background : R.drawable.text_view_input_background_with_border);
        }
        // Mask 0xb means a hint change, a new view model or a full invalidation. A null view model
        // or a null LiveData leaves the hint null, and setHint(null) removes it.
        if ((dirtyFlags & 0xbL) != 0) {
            // settings != null
            if (settings != null) {
                // read settings.hint
                viewModelHint = settings.getHint();
            }
            // Moves the observer to whichever LiveData the current view model returns, so its
            // later value changes arrive as slot 0 in onFieldChange.
            updateLiveDataRegistration(0, viewModelHint);
            if (viewModelHint != null) {
                // read settings.hint.get()
                viewModelHintGet = viewModelHint.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.phoneNumberInput.setHint(viewModelHintGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setBackground(this.phoneNumberInput, inputBackground);
        }
        // The watcher is attached only when bit 0x8 is set, not on each text edit or hint change.
        if ((dirtyFlags & 0x8L) != 0) {
            // InverseBindingAdapter attribute.
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, null, null, null, mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this binding has no such variable.
        if (286 == variableId) {
            setViewModel((ServiceSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
