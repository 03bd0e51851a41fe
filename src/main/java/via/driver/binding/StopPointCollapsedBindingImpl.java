/*
 * Binds the collapsed stop point card layout to a set of boolean flags and an expansion state, and
 * keeps a bit mask of which inputs changed since the last pass. Each bound setter stores its
 * value, sets its own bit, notifies listeners with an id and asks for a rebind; setVariable routes
 * the same ids to those setters. executeBindings then reads and clears the mask under the lock,
 * and it recomputes and writes only the view properties whose inputs are marked; bit 2048 forces
 * all of them. The showTime, hasTasks, timeDisplay and presenter setters only store their value,
 * and setExtraState and setEtaOnly do nothing, so none of them changes a view here.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class StopPointCollapsedBindingImpl extends StopPointCollapsedBinding {
    /**
     * There are no included layouts, so mapping needs only the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Places two view ids at fixed slots, 7 and 8, of the array built by mapBindings; the
     * constructor casts those slots as a TextView and a View.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewFirstTitle, 7);
        sViewsWithIds.put(R.id.card_view, 8);
    }

    /**
     * The bits are 1 cardVisible, 2 expansionState, 16 breakVisible, 32 planned, 128 etaShown, 512
     * scheduled and 2048 full rebind. Every read and write takes this object's monitor, so a
     * setter's bit can't be lost between the read and the clear in executeBindings.
     */
    private long mDirtyFlags;

    @NonNull

    private final ConstraintLayout rootLayout;

    public StopPointCollapsedBindingImpl(@NonNull DataBindingComponent bindingComponent,
                             @NonNull View root) {
        // Builds an array of 9 view slots from the inflated root; slot 0 is the root
        // ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StopPointCollapsedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , null
                , (View) bindings[8]
                , (FrameLayout) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        // This sets every bit, but invalidateAll at the end of the constructor replaces the mask
        // with 2048, so the first pass binds every view.
        this.mDirtyFlags = -1L;
        // Clears the tags left on the mapped views; setRootTag then links the root view back to
        // this binding.
        this.divider.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etaText.setTag(null);
        this.stopNumberText.setTag(null);
        this.stopNameText.setTag(null);
        this.addressText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any input bit or the full-rebind bit is still set, that is, until
        // executeBindings has cleared the mask.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it. 2048 alone is enough, because every
            // block that writes a view property tests a mask that contains 2048.
            this.mDirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setExpansionState(@Nullable StopPoint.ExpansionState value) {
        // Stores the value, marks bit 2 under the lock, notifies with the same id that setVariable
        // dispatches on (47), then schedules executeBindings.
        this.mExpansionState = value;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setShowTime(boolean value) {
        // The value is only stored: no dirty bit is set and no view reads it in this layout.
        this.showTime = value;
    }

    @Override
    public void setEtaShown(boolean value) {
        this.etaShown = value;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setBreakVisible(boolean value) {
        this.breakVisible = value;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setHasTasks(boolean value) {
        this.hasTasks = value;
    }

    @Override
    public void setTimeDisplay(boolean value) {
        this.timeDisplay = value;
    }

    @Override
    public void setPlanned(boolean value) {
        this.planned = value;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public void setExtraState(boolean value) {
    }

    @Override
    public void setScheduled(boolean value) {
        this.scheduled = value;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        this.notifyPropertyChanged(173);
        super.requestRebind();
    }

    @Override
    public void setCardVisible(boolean value) {
        this.cardVisible = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(246);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable RouteStopCardPresenter value) {
        // The presenter is only stored; nothing in this binding reads it.
        this.mPresenter = value;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the mask in one locked step, so a setter that runs during this pass
            // sets its bit for the next pass instead of having it wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }

        // Snapshots of the bound fields, read outside the lock.
        boolean cardVisible = this.cardVisible;
        StopPoint.ExpansionState expansionState = this.mExpansionState;
        boolean breakVisible = this.breakVisible;
        boolean planned = this.planned;
        boolean etaShown = this.etaShown;
        boolean scheduled = this.scheduled;

        int cardViewVisibility = 0;
        // 2049 = 2048 | 1: recompute when cardVisible changed or on a full rebind. The result is
        // VISIBLE or GONE and is applied to the divider view.
        if ((2049L & dirtyFlags) != 0L) {
            if ((2049L & dirtyFlags) != 0L) {
                // This step and the similar ones below OR in bits that record the branch taken;
                // only 4096, 32768 and 67108864 among them are tested again later in this method.
                dirtyFlags = cardVisible ? dirtyFlags | 34359738368L : dirtyFlags | 17179869184L;
            }

            cardViewVisibility = cardVisible ? View.VISIBLE : View.GONE;
        }

        int etaTextVisibility = 0;
        int addressTextMaxLines = 0;
        float addressTextBottomMargin = 0;
        if ((2050L & dirtyFlags) != 0L) {

            // For example, COLLAPSED gives etaText GONE, at most 1 address line and a gap_small
            // bottom margin; any other state shows etaText, allows 2 lines and uses the none
            // dimension.
            boolean collapsedExpanded = expansionState == StopPoint.ExpansionState.COLLAPSED;
            boolean otherExpansionState = expansionState != StopPoint.ExpansionState.COLLAPSED;

            if ((2050L & dirtyFlags) != 0L) {
                dirtyFlags = collapsedExpanded ? dirtyFlags | 137438953472L : dirtyFlags | 68719476736L;
            }
            if ((2050L & dirtyFlags) != 0L) {
                dirtyFlags = otherExpansionState ? dirtyFlags | 33554432L | 536870912L : dirtyFlags | 16777216L | 268435456L;
            }

            etaTextVisibility = collapsedExpanded ? View.GONE : View.VISIBLE;

            addressTextMaxLines = otherExpansionState ? 2 : 1;

            addressTextBottomMargin = otherExpansionState ? this.addressText.getResources().getDimension(R.dimen.none) : this.addressText.getResources().getDimension(R.dimen.gap_small);
        }
        // 2096 = 2048 | 32 | 16: breakVisible or planned changed.
        if ((2096L & dirtyFlags) != 0L) {
            if ((2096L & dirtyFlags) != 0L) {
                dirtyFlags = breakVisible ? dirtyFlags | 134217728L : dirtyFlags | 67108864L;
            }
        }

        float titleTextStartMargin = 0;
        float subtitleTextDimension = 0;
        // 2080 = 2048 | 32: planned alone drives the stop name's start margin and title style, and
        // the stop number's text size.
        if ((2080L & dirtyFlags) != 0L) {
            if ((2080L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 2097152L;
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1048576L;
                    dirtyFlags |= 1073741824L;
                }
            }
            if ((4096L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }

            // planned true gives gap_xsmall and smedium_text_size; false gives gap_ssmedium and
            // small_text_size.
            titleTextStartMargin = planned ? this.stopNameText.getResources().getDimension(R.dimen.gap_xsmall) : this.stopNameText.getResources().getDimension(R.dimen.gap_ssmedium);

            subtitleTextDimension = this.stopNumberText.getResources().getDimension(planned ? R.dimen.smedium_text_size : R.dimen.small_text_size);
        }
        // 2208 = 2048 | 128 | 32: etaShown or planned changed. When etaShown is true, bit 32768 is
        // set, and only that bit lets etaBinded be computed below.
        if ((2208L & dirtyFlags) != 0L) {
            if ((2208L & dirtyFlags) != 0L) {
                dirtyFlags = etaShown ? dirtyFlags | 32768L : dirtyFlags | 16384L;
            }
        }

        int scheduledVisibility = 0;
        // 2560 = 2048 | 512: scheduled shows the container; false makes it GONE.
        if ((2560L & dirtyFlags) != 0L) {
            if ((2560L & dirtyFlags) != 0L) {
                dirtyFlags = scheduled ? dirtyFlags | 524288L : dirtyFlags | 262144L;
            }

            scheduledVisibility = scheduled ? View.VISIBLE : View.GONE;
        }

        boolean etaBinded = false;
        // 67141632 = 67108864 | 32768. etaBinded takes !planned only when bit 32768 is set,
        // meaning etaShown was true while 2208 was dirty.
        if ((67141632L & dirtyFlags) != 0L) {
            if ((2080L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 2097152L;
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1048576L;
                    dirtyFlags |= 1073741824L;
                }
            }
            if ((4096L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }

            if ((32768L & dirtyFlags) != 0L) {
                etaBinded = !planned;
            }
        }

        Drawable subtitleTextBackground = null;
        if ((2208L & dirtyFlags) != 0L) {
            // The net effect is etaBinded = etaShown && !planned. For example, etaShown true with
            // planned false gives the black eta background and white text, while planned true
            // gives no background and the gray chosen below. A false etaBinded sets bit 4096,
            // which enables that gray color step.
            if (!etaShown) {
                etaBinded = false;
            }
            if ((2208L & dirtyFlags) != 0L) {
                dirtyFlags = etaBinded ? dirtyFlags | 8192L | 8589934592L : dirtyFlags | 4096L | 4294967296L;
            }

            subtitleTextBackground = etaBinded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.stopNumberText.getContext(), R.drawable.eta_background_black) : null;
        } else {
            // Neither etaShown nor planned changed, so the stop number's background and color are
            // not written in this pass.
            etaBinded = false;
        }

        int subtitleTextVisibility = 0;
        if ((2096L & dirtyFlags) != 0L) {
            // The view is visible when breakVisible or planned holds; otherwise it is INVISIBLE,
            // so it still keeps its space in the layout.
            boolean subtitleTextShown = breakVisible ? true : planned;
            if ((2096L & dirtyFlags) != 0L) {
                dirtyFlags = subtitleTextShown ? dirtyFlags | 131072L : dirtyFlags | 65536L;
            }

            subtitleTextVisibility = subtitleTextShown ? View.VISIBLE : View.INVISIBLE;
        }

        int subtitleTextColorGray = 0;
        // Reached only when bit 4096 was set above, meaning the eta is not bound: planned picks
        // gray74, otherwise gray74_alpha70.
        if ((4096L & dirtyFlags) != 0L) {
            if ((2080L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 2097152L;
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1048576L;
                    dirtyFlags |= 1073741824L;
                }
            }
            if ((4096L & dirtyFlags) != 0L) {
                if (planned) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }

            subtitleTextColorGray = ViewDataBinding.getColorFromResource(this.stopNumberText, planned ? R.color.gray74 : R.color.gray74_alpha70);
        }

        // White when the eta is bound, otherwise the gray. The 0 fallback is never applied,
        // because the color is written only under the same 2208 check.
        int textColor = (2208L & dirtyFlags) != 0L
                ? etaBinded ? ViewDataBinding.getColorFromResource(this.stopNumberText, R.color.white) : subtitleTextColorGray
                : 0;

        // In the apply phase, each property is written only when its mask matches, so unchanged
        // properties keep the value the last pass set.
        if ((2049L & dirtyFlags) != 0L) {
            this.divider.setVisibility(cardViewVisibility);
        }
        if ((2560L & dirtyFlags) != 0L) {
            this.container.setVisibility(scheduledVisibility);
        }
        if ((2050L & dirtyFlags) != 0L) {
            this.etaText.setVisibility(etaTextVisibility);
            this.addressText.setMaxLines(addressTextMaxLines);
            // The margin is in pixels, as returned by getDimension.
            BindingAdapters.setBottomMargin(this.addressText, addressTextBottomMargin);
        }
        if ((2080L & dirtyFlags) != 0L) {
            BindingAdapters.setStartMargin(this.stopNameText, titleTextStartMargin);
            BindingAdapters.setSecondTitleStyle(this.stopNameText, planned);
            TextViewBindingAdapter.setTextSize(this.stopNumberText, subtitleTextDimension);
        }
        if ((2208L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.stopNumberText, subtitleTextBackground);
            this.stopNumberText.setTextColor(textColor);
        }
        if ((2096L & dirtyFlags) != 0L) {
            this.stopNumberText.setVisibility(subtitleTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Handles the ids the bound setters notify with. Any other id returns false, so showTime,
        // hasTasks, timeDisplay and presenter can't be set through setVariable here.
        if (47 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        } else if (103 == variableId) {
            setEtaShown((boolean) variable);
        } else if (111 == variableId) {
            setBreakVisible((boolean) variable);
        } else if (167 == variableId) {
            setPlanned((boolean) variable);
        } else if (173 == variableId) {
            setScheduled((boolean) variable);
        } else if (246 == variableId) {
            setCardVisible((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEtaOnly(boolean etaOnly) {
        // No view of this layout variant is bound to etaOnly.
    }
}
