/*
 * Binds the language selection screen, which has a header, a list and an image view that acts as a
 * back or close button. The image's listener is a ClickForwarder that reports to this binding's
 * onItemClick, which asks the LanguageViewModel to emit its dialog event. No LiveData is observed.
 * The icon is chosen from the view model's isDialogShown only when a view model is set or on a
 * full refresh. Bit 0x1 means a view model was set and 0x2 a full refresh, while 0x4 and 0x8
 * record which icon branch ran.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.language.LanguageViewModel;
import via.viavan.driver.R;

public class FragmentLanguageSelectionBindingImpl extends FragmentLanguageSelectionBinding implements ClickForwarder.OnItemClickListener {
    /**
     * This is null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header and list are found by id into slots 2 and 3; the image view is slot 1 and the
        // root is slot 0.
        sViewsWithIds.put(R.id.languageSelectionHeader, 2);
        sViewsWithIds.put(R.id.languageSelectionList, 3);
    }

    /**
     * The value -1 keeps every bit set until invalidateAll in the constructor narrows it to 2.
     */
    private long dirtyFlags = -1;
    /**
     * Built once in the constructor and attached on a full refresh; the view model is read only
     * when a click arrives.
     */
    private final View.OnClickListener onBackClick;

    public FragmentLanguageSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLanguageSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[2]
                , (RecyclerView) bindings[3]
        );
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This binding is passed as the listener with id 1, and onItemClick does not check the id.
        this.onBackClick = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, and it falls inside both the listener mask 0x2 and the
            // icon mask 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so there is no change to record.
        return false;
    }

    @Override
    public void setViewModel(LanguageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 lies in mask 0x3, so the next pass works out the icon again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Reads the field at click time; if there is no view model, the click does nothing.
     */
    @Override
    public final void onItemClick(int callbackId, View view) {
        LanguageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.emitDialogEvent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable backIcon = null;
        LanguageViewModel viewModel = this.viewModel;
        boolean closeable = false;
        // 0x3 is 0x1 | 0x2, meaning a new view model or a full refresh.
        long viewModelMask = dirtyFlags & 0x3L;

        if (viewModelMask != 0) {
            if (viewModel != null) {
                // Without a view model, closeable stays false, so the back arrow is shown.
                closeable = viewModel.isDialogShown();
            }
            if (viewModelMask != 0) {
                dirtyFlags |= closeable ? 0x8L : 0x4L;
            }
            // Close icon when closeable, back arrow otherwise
            backIcon = AppCompatResources.getDrawable(this.imageView.getContext(),
                    closeable ? R.drawable.close_24_px : R.drawable.ic_arrow_back_white);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener object does not change, so it is attached only on a full refresh.
            this.imageView.setOnClickListener(this.onBackClick);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, backIcon);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((LanguageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
