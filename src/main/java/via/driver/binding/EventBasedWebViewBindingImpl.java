/*
 * Binds a web-view view model to an EventBasedWebView, a clickable overlay and a card. Three
 * LiveData from the view model are observed in slots 0 to 2. When one emits, onFieldChange sets
 * its dirty bit and requests a rebind, and executeBindings then re-reads only the values whose
 * masks match the copied bits. Setting a view model or invalidating all re-reads every LiveData
 * and re-registers each slot, so the previous view model's LiveData no longer drive the views.
 * Overlay taps come back through ClickForwarder to onItemClick, which reads the view model at tap
 * time.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import via.driver.clicks.ClickForwarder;
import via.driver.model.eventbasedwebviews.EventBasedWebView;
import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.webview.EventBasedWebViewViewModel;
import via.viavan.driver.R;

/**
 * Hosts an EventBasedWebView with an overlay and a card whose visibility and alpha follow the view
 * model. Bits: 0x1 visible, 0x2 progress, 0x4 url, 0x8 viewModel, 0x10 full rebind.
 */
public class EventBasedWebViewBindingImpl extends EventBasedWebViewBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once in the constructor with id 1 and attached to the overlay only during a
     * full-rebind pass.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    @NonNull
    private final ConstraintLayout mainLayout;
    /**
     * The overlay and the card always get the same visibility and alpha values, so they appear,
     * hide and fade together.
     */
    @NonNull
    private final View overlayView;
    @NonNull
    private final MaterialCardView cardView;
    // long field to hold ored bit flags for dirty fields
    private long mDirtyFlags = -1L;

    static {
        // mapViewContainer has no expressions. Index 4 places it in the bindings array as the
        // FrameLayout passed to the base constructor.
        sViewsWithIds.put(R.id.mapViewContainer, 4);
    }

    public EventBasedWebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 root, 1 overlay, 2 card, 3 web view, 4 map container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventBasedWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData slots, matching onFieldChange: 0 visible, 1 progress, 2 url.
        super(bindingComponent, root, 3
                , (EventBasedWebView) bindings[3]
                , (FrameLayout) bindings[4]
        );
        this.webView.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.overlayView = (View) bindings[1];
        this.overlayView.setTag(null);
        this.cardView = (MaterialCardView) bindings[2];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickForwarder(this, 1);
        // Runs last because the rebind it requests touches every view field. With no view model
        // yet, the first pass hides overlay and card, sets their alpha to 0 and passes a null URL
        // and listener.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange slot 1 when the LiveData from getAlpha emits. Bit 0x2 matches
     * only the 0x1a masks, so only alpha is recomputed.
     */
    private boolean onChangeViewModelProgress(LiveData<Float> viewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2. Bit 0x4 matches only the 0x1c masks, so a new URL goes to updateUrl without touching
     * visibility or alpha.
     */
    private boolean onChangeViewModelUrl(LiveData<String> viewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0. Bit 0x1 matches only the 0x19 masks, so only the overlay and card visibility is
     * recomputed.
     */
    private boolean onChangeViewModelVisible(LiveData<Boolean> viewModelVisible, int fieldId) {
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

    /**
     * Assigns rather than ORs, which replaces any pending bits. 0x10 lies inside every mask (for
     * example 0x19 & 0x10 is nonzero), so the next pass redoes every value and also reattaches the
     * overlay listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateLiveDataRegistration; an unknown slot marks
     * nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((LiveData<Float>) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x8 is in the visibility, alpha, URL and callback masks, so each of them is re-read.
     * With null, all three slots are unregistered, the views are hidden at alpha 0, and the URL
     * and callback become null. 44 is also the id setVariable routes here.
     */
    @Override
    public void setViewModel(@Nullable EventBasedWebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUrlGet = null;
        boolean viewModelVisibleGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVisible1 = 0;
        float viewModelProgressGet = 0;
        LiveData<Float> viewModelProgress = null;
        EventBasedWebViewCallbackListener viewModelCallbackListener = null;
        LiveData<String> viewModelUrl = null;
        LiveData<Boolean> viewModelVisible = null;
        // viewModel
        EventBasedWebViewViewModel viewModel = this.mViewModel;

        // 0x1f covers every input bit, so nothing runs when no flag is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Registration happens before the value is read, so slot 0 tracks the current LiveData
            // even while its value is still null.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateLiveDataRegistration(0, viewModelVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get())
                viewModelVisibleGet = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // False or null visibility hides both the overlay and the card.
                androidxDatabindingViewDataBindingSafeUnboxViewModelVisible1 = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            // A missing LiveData or a null value unboxes to 0f, making both views fully
            // transparent; a value of 0.5f gives both half alpha.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getAlpha();
                }
                updateLiveDataRegistration(1, viewModelProgress);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.get())
                viewModelProgressGet = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
            // The URL stays null unless both the view model and its LiveData exist; no unboxing is
            // needed for a String.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getWebViewUrl();
                }
                updateLiveDataRegistration(2, viewModelUrl);
                if (viewModelUrl != null) {
                    // read viewModel.url.get()
                    viewModelUrlGet = viewModelUrl.getValue();
                }
            }
            // 0x18 = viewModel replaced or full rebind. The callback listener is a plain getter
            // and is not observed, so later changes to it are not picked up.
            if ((dirtyFlags & 0x18L) != 0) {
                // read viewModel.callbackListener
                viewModelCallbackListener = (viewModel) != (null) ? viewModel.getCallbackListener() : null;
            }
        }
        // Runs only when the view model changed or on a full rebind, so the adapter sees the
        // listener of the current view model, or null.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setWebViewCallback(this.webView, viewModelCallbackListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null URL is passed through to the adapter as null.
            BindingAdapters.updateUrl(this.webView, viewModelUrlGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.visible.get()
            this.overlayView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisible1);
            this.cardView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisible1);
        }
        // Alpha is applied only when the reported SDK level is 11 or higher; below that the alpha
        // bits are consumed with no view change.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel.progress.get()
            // api target 11
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.overlayView.setAlpha(viewModelProgressGet);
                this.cardView.setAlpha(viewModelProgressGet);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the full-rebind bit attaches the overlay listener. A click calls
            // notifyClosedExternal whatever the id.
            this.overlayView.setOnClickListener(mCallback);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int which, View arg0) {
        // viewModel
        EventBasedWebViewViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no view model does nothing. Because the view model is read here and not
        // captured by the listener, a later setViewModel takes effect without a new listener.
        if (viewModelJavaLangObjectNull) {
            viewModel.notifyClosedExternal();
        }
    }

    /**
     * The cast to the view model type is unchecked here, so a variable of another type fails with
     * ClassCastException; any id other than 44 returns false to report it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (44 == variableId) {
            setViewModel((EventBasedWebViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
