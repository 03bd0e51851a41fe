/*
 * Shows the result of an automatic shift switch. It observes the view model's switch-result
 * LiveData and maps the current AutoSwitchShiftUiData onto a Lottie animation, a message, an
 * optional title and the root's visibility. The model setter marks bit 0x2, a new LiveData value
 * marks 0x1 and invalidateAll marks 0x4. executeBindings copies and clears these bits under the
 * lock, and because its only mask is 0x7, any pending bit rebinds all four views. A missing model,
 * LiveData or value falls back to null texts, zero resource ids and hidden views.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.autoswitch.AutoSwitchShiftUiData;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.ui.adapter.BindingAdapters;

public class AnimatedStopBindingImpl extends AnimatedStopBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    // bit set of pending updates
    private long dirtyFlags = -1;

    public AnimatedStopBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: 0 is the root layout, 1 the animation view, 2 the subtitle and 3
        // the title, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private AnimatedStopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds the switch-result LiveData.
        super(bindingComponent, root, 1
                , (LottieAnimationView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the binding tags that mapBindings read to locate each view.
        this.lottieView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any update bit is set, starting from the initial -1 until the
            // first bind clears it.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x4, which falls inside the 0x7 mask and so forces a full
            // bind.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTripInfoChanged((LiveData<AutoSwitchShiftUiData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the LiveData value itself, marks bit 0x1. Other ids leave the flags alone
     * and return false.
     */
    private boolean onTripInfoChanged(LiveData<AutoSwitchShiftUiData> TripInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(AutoSwitchShiftViewModel model) {
        // Stored before marking 0x2 so the next bind reads the new model. 286 is the id that
        // setVariable matches.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoSwitchShiftViewModel model = this.model;

        String tripInfoETitle = null;
        String tripInfoEMessage = null;
        int tripInfoESoundResId = 0;
        int tripInfoEIconResId = 0;
        boolean tripInfoESuccess = false;
        int subtitleViewVisibility = 0;
        int rootLayoutVisibility = 0;

        int dirtyFlags63and0x7 = (int) dirtyFlags & 0x7;
        if (dirtyFlags63and0x7 != 0) {
            LiveData<AutoSwitchShiftUiData> TripInfo = null;
            AutoSwitchShiftUiData tripInfoE = null;
            boolean tripInfoEHasTitle = false;
            boolean tripInfoEVisible = false;

            if (model != null) {
                // read model.getSwitchResult()
                TripInfo = model.getSwitchResult();
            }
            // Moves the observer to the LiveData the current model returns, so its later values
            // reach onTripInfoChanged through slot 0.
            updateLiveDataRegistration(0, TripInfo);


            if (TripInfo != null) {
                // read model.getSwitchResult().getValue()
                tripInfoE = TripInfo.getValue();
            }


            // With a null value every field keeps its default, so hasTitle and isVisible are false
            // and both views below become GONE.
            if (tripInfoE != null) {
                tripInfoETitle = tripInfoE.getTitle();
                tripInfoEHasTitle = tripInfoE.hasTitle();
                tripInfoEVisible = tripInfoE.isVisible();
                tripInfoEIconResId = tripInfoE.getIconResId();
                tripInfoEMessage = tripInfoE.getMessage();
                tripInfoESoundResId = tripInfoE.getSoundResId();
                tripInfoESuccess = tripInfoE.isSuccess();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (tripInfoEHasTitle) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (tripInfoEVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read hasTitle() ? View.VISIBLE : View.GONE
            subtitleViewVisibility = tripInfoEHasTitle ? View.VISIBLE : View.GONE;
            // read isVisible() ? View.VISIBLE : View.GONE
            rootLayoutVisibility = (tripInfoEVisible) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The sound id, icon id and success flag are handed together to the adapter that
            // drives the animation view.
            BindingAdapters.setAnimationRes(this.lottieView, tripInfoESoundResId, tripInfoEIconResId, tripInfoESuccess);

            // Example: a value with isVisible true and hasTitle false shows the root and the
            // message but hides the subtitle, which carries getTitle.
            this.rootLayout.setVisibility(rootLayoutVisibility);
            this.titleView.setText(tripInfoEMessage);


            TextViewBindingAdapter.setText(this.subtitleView, tripInfoETitle);
            this.subtitleView.setVisibility(subtitleViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false to signal this binding has no such variable.
        if (286 == variableId) {
            setModel((AutoSwitchShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
