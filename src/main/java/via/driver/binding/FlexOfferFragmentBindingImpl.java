/*
 * Drives a flex offer screen. Eighteen setters record inputs: offer state, timer, closing, scan,
 * progress, selection and loading flags, texts, a count and a position. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock, notifies the property id that
 * setVariable maps back to it, and requests a rebind. executeBindings takes and clears both flag
 * words, derives each view value only when a bit it depends on is dirty, then writes only the
 * affected views. The observable offer state is registered as local field 0, so its change events
 * reach onChangeFlexOffer and mark bits without a setter call.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.view.SlidingRelativeLayout;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

public class FlexOfferFragmentBindingImpl extends FlexOfferFragmentBinding {

    /**
     * There are no included layouts, so mapBindings needs only the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have an id but no binding, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relativeLayoutFlexOfferSmoke, 26);
        sViewsWithIds.put(R.id.relativeLayoutFlexOfferInfoContainer, 27);
        sViewsWithIds.put(R.id.progressBarRejectingFlexOffer, 28);
        sViewsWithIds.put(R.id.textViewGuaranteedFareAmount, 29);
        sViewsWithIds.put(R.id.textViewGuaranteedFareTitle, 30);
        sViewsWithIds.put(R.id.linearLayoutBlueOfferBox, 31);
        sViewsWithIds.put(R.id.textViewPrincipleRate, 32);
        sViewsWithIds.put(R.id.textViewPrincipleRateEndTime, 33);
        sViewsWithIds.put(R.id.textViewSecondaryRateText, 34);
        sViewsWithIds.put(R.id.textViewBlueOfferTitle, 35);
        sViewsWithIds.put(R.id.textViewRideInfo, 36);
        sViewsWithIds.put(R.id.progressBarAcceptingFlexOffer, 37);
        sViewsWithIds.put(R.id.textViewAcceptingOffer, 38);
        sViewsWithIds.put(R.id.textViewFlexOfferMultiplierText, 39);
    }
    // views
    private final TextView textViewExpiredTitle;
    /**
     * Views that executeBindings updates through these private fields; the constructor assigns
     * them from the bindings array and clears their tags.
     */
    private final LinearLayout linearLayoutGuaranteedFare;
    private final LinearLayout linearLayoutFlexOfferInfo;
    private final LinearLayout linearLayoutBlueOfferBox;
    private final TextView textViewExpiredMessage;
    private final TextView textViewFlexOfferLongRideEta;
    private final LinearLayout linearLayoutRideInfo;
    private final RelativeLayout relativeLayoutFlexOfferInfoContainer;
    private final RelativeLayout relativeLayoutRejectingContainer;
    private final RelativeLayout relativeLayoutFlexOfferSmoke;
    /**
     * Input bits: 0x1 offerState, 0x2 showingDetails, 0x4 subtitle, 0x8 count, 0x10 timerVisible,
     * 0x20 title, 0x40 hasOffer, 0x80 checkedAll, 0x100 message, 0x200 closing, 0x400 scanEnabled,
     * 0x800 progressVisible, 0x1000 position, 0x4000 actionEnabled, 0x8000 offerSelected, 0x10000
     * expanded, 0x20000 loadingOffers, 0x40000 status, 0x80000 and 0x100000 two offer state
     * fields, 0x200000 full refresh. Bits above these are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * No method here sets bits in this word; invalidateAll zeroes it, and executeBindings builds
     * its second word from zero on each pass.
     */
    private long mDirtyFlags2 = -1L;

    public FlexOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Forty slots: the tagged views take indices 0 to 25, and the id table adds 26 to 39.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private FlexOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 passed here is the number of observable local fields, which is only the
        // offer state registered as field 0.
        super(bindingComponent, root, 1, (com.google.android.material.button.MaterialButton) bindings[20],
                (android.widget.Button) bindings[22], (android.widget.TextView) bindings[1],
                (android.widget.ImageView) bindings[24], (android.widget.LinearLayout) bindings[21],
                (android.widget.LinearLayout) bindings[31], (android.widget.LinearLayout) bindings[4],
                (android.widget.LinearLayout) bindings[2], (android.widget.ImageView) bindings[25],
                (android.widget.ProgressBar) bindings[37], (android.widget.ProgressBar) bindings[15],
                (android.widget.ProgressBar) bindings[28], (android.widget.RelativeLayout) bindings[19],
                (android.widget.RelativeLayout) bindings[27], (android.widget.LinearLayout) bindings[26],
                (SlidingRelativeLayout) bindings[0],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[38],
                (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[33],
                (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[34]);
        // Clears the tags that mapBindings used to locate each bound view.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.hintText.setTag(null);
        this.iconImage.setTag(null);
        this.progressContainer.setTag(null);
        this.offerContainer.setTag(null);
        this.ratingContainer.setTag(null);
        this.relativeLayoutFlexOfferSmoke = (android.widget.RelativeLayout) bindings[10];
        this.relativeLayoutFlexOfferSmoke.setTag(null);
        this.linearLayoutFlexOfferInfo = (android.widget.LinearLayout) bindings[12];
        this.linearLayoutFlexOfferInfo.setTag(null);
        this.linearLayoutGuaranteedFare = (android.widget.LinearLayout) bindings[14];
        this.linearLayoutGuaranteedFare.setTag(null);
        this.linearLayoutRideInfo = (android.widget.LinearLayout) bindings[16];
        this.linearLayoutRideInfo.setTag(null);
        this.textViewExpiredTitle = (android.widget.TextView) bindings[17];
        this.textViewExpiredTitle.setTag(null);
        this.textViewExpiredMessage = (android.widget.TextView) bindings[18];
        this.textViewExpiredMessage.setTag(null);
        this.relativeLayoutRejectingContainer = (android.widget.RelativeLayout) bindings[23];
        this.relativeLayoutRejectingContainer.setTag(null);
        this.linearLayoutBlueOfferBox = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutBlueOfferBox.setTag(null);
        this.relativeLayoutFlexOfferInfoContainer = (android.widget.RelativeLayout) bindings[8];
        this.relativeLayoutFlexOfferInfoContainer.setTag(null);
        this.textViewFlexOfferLongRideEta = (android.widget.TextView) bindings[9];
        this.textViewFlexOfferLongRideEta.setTag(null);
        this.countText.setTag(null);
        this.closeIcon.setTag(null);
        this.progressBarRating.setTag(null);
        this.offerRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.etaText.setTag(null);
        this.payText.setTag(null);
        this.timerText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Either word being non-zero counts as pending work.
            if (mDirtyFlags != 0 || mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200000 is included in every mask that executeBindings tests, so every derived
            // value is recomputed.
            mDirtyFlags = 0x200000L;
            mDirtyFlags2 = 0L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the offer state that setOfferState registers; no other local
                // field is observed.
                return onChangeFlexOffer((FlexOfferFragment.OfferBindingState) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 marks the whole state with the same bit that setOfferState uses; field ids 196
     * and 205 mark only the dialog text and the pickup address paths. Any other field id is
     * ignored and returns false.
     */
    private boolean onChangeFlexOffer(FlexOfferFragment.OfferBindingState object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 196) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 205) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingOffers(boolean status) {
        // Stores into status and sets bit 0x40000, which feeds the icon, the ride info, the action
        // button and the rejecting panel.
        this.status = status;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    @Override
    public void setMessage(String message) {
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setTimerVisible(boolean timerVisible) {
        this.timerVisible = timerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Override
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setClosing(boolean closing) {
        this.closing = closing;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setShowingDetails(boolean showingDetails) {
        this.showingDetails = showingDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setOfferSelected(boolean offerSelected) {
        this.offerSelected = offerSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Both words are copied and zeroed in one synchronized block, so a setter that runs during
        // the pass marks bits for the next pass and is not lost.
        long dirtyFlags;
        long dirtyFlags2;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0L;
        }
        // Fields are read once into locals, so the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        boolean showingDetails = this.showingDetails;
        String subtitle = this.subtitle;
        Integer count = this.count;
        boolean timerVisible = this.timerVisible;
        String title = this.title;
        boolean hasOffer = this.hasOffer;
        FlexOfferFragment.OfferBindingState offerState = this.offerState;
        boolean checkedAll = this.checkedAll;
        String message = this.message;
        boolean closing = this.closing;
        boolean scanEnabled = this.scanEnabled;
        boolean progressVisible = this.progressVisible;
        int position = this.position;
        boolean actionEnabled = this.actionEnabled;
        boolean offerSelected = this.offerSelected;
        boolean expanded = this.expanded;
        boolean loadingOffers = this.loadingOffers;
        float alpha = 0.0F;
        boolean status = this.status;
        // Covers the inputs of the rejecting panel. When showingDetails is true, bit 0x80000 in
        // the second word later lets the timer and status branches be re-derived.
        long detailsMask = dirtyFlags & 0x240212L;
        int defaultVisibility = 0;
        boolean detailsHidden;
        if (detailsMask != 0L) {
            if (detailsMask != 0L) {
                if (showingDetails) {
                    dirtyFlags2 |= 0x80000L;
                } else {
                    dirtyFlags2 |= 0x40000L;
                }
            }
            // detailsHidden is needed only for offerContainer, whose mask leaves out timerVisible.
            long detailsClosingMask = dirtyFlags & 0x240202L;
            if (detailsClosingMask != 0L) {
                detailsHidden = !showingDetails;
                if (detailsClosingMask != 0L) {
                    if (detailsHidden) {
                        dirtyFlags2 |= 0x2000L;
                    } else {
                        dirtyFlags2 |= 0x1000L;
                    }
                }
            } else {
                detailsHidden = false;
            }
        } else {
            detailsHidden = false;
        }
        Drawable iconDrawable = null;
        String longRideEta;
        // Formats the long ride ETA string with count; with a null count, the null is passed to
        // the format arguments as is.
        if ((dirtyFlags & 0x200008L) != 0L) {
            longRideEta = this.textViewFlexOfferLongRideEta.getResources().getString(R.string.flex_offer_dialog_long_ride_eta, count);
        } else {
            longRideEta = null;
        }
        int smokeVisibility;
        boolean timerHidden;
        int messageVisibility;
        float subtitleTextSize;
        int subtitleTextColor;
        // The labelled block leaves early with real values only when timerVisible or a refresh is
        // dirty; if only hasOffer changed, the timer locals fall back to defaults, and those are
        // never written because the view writes test 0x200010.
        timerBlock: {
            if ((dirtyFlags & 0x200050L) != 0L) {
                if ((dirtyFlags & 0x200010L) != 0L) {
                    long timerFlags2;
                    if (timerVisible) {
                        dirtyFlags = dirtyFlags | 0x2000000000L | 0x200000000000L;
                        timerFlags2 = 512L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000000L | 0x100000000000L;
                        timerFlags2 = 256L;
                    }
                    dirtyFlags2 |= timerFlags2;
                }
                if ((dirtyFlags & 0x200050L) != 0L) {
                    if (timerVisible) {
                        // With the timer hidden, bit 0x100000000 in the second word is the gate
                        // that later computes hasOfferVisibility.
                        dirtyFlags2 |= 0x200000000L;
                    } else {
                        dirtyFlags2 |= 0x100000000L;
                    }
                }
                long timerMask = dirtyFlags & 0x200010L;
                if (timerMask != 0L) {
                    // Example: with timerVisible true the subtitle gets info_bar_title_text_size
                    // and gray74, smoke becomes VISIBLE (0) and the ETA text GONE (8); with false
                    // it gets large_text_size and gray74_alpha70, smoke becomes GONE and the ETA
                    // text VISIBLE.
                    subtitleTextSize = this.subtitleText.getResources().getDimension(timerVisible ? R.dimen.info_bar_title_text_size : R.dimen.large_text_size);
                    if (timerVisible) {
                        subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, R.color.gray74);
                    } else {
                        subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, R.color.gray74_alpha70);
                    }
                    timerHidden = !timerVisible;
                    smokeVisibility = timerVisible ? 0 : 8;
                    if (timerMask != 0L) {
                        dirtyFlags |= timerHidden ? 34359738368L : 17179869184L;
                    }
                    if ((dirtyFlags2 & 0x80000L) != 0L) {
                        dirtyFlags |= timerHidden ? 9007199254740992L : 4503599627370496L;
                    }
                    messageVisibility = timerHidden ? 0 : 8;
                    break timerBlock;
                }
            }
            smokeVisibility = 0;
            subtitleTextColor = 0;
            messageVisibility = 0;
            timerHidden = false;
            subtitleTextSize = 0.0F;
        }
        CharSequence offerPrice;
        String offerSubtitleText;
        if ((dirtyFlags & 0x380001L) != 0L) {
            // The dialog text is turned into styled text through StringUtils.fromHtml. A null
            // offer state passes null, and the pickup address then stays null.
            offerPrice = (dirtyFlags & 0x280001L) != 0L ? StringUtils.fromHtml(offerState != null ? offerState.getDialogText() : null) : null;
            if ((dirtyFlags & 0x300001L) != 0L && offerState != null) {
                offerSubtitleText = offerState.getPickupAddress();
            } else {
                offerSubtitleText = null;
            }
        } else {
            offerSubtitleText = null;
            offerPrice = null;
        }
        long checkedMask = dirtyFlags & 0x220080L;
        if (checkedMask != 0L) {
            if (checkedMask != 0L) {
                // Records the checkedAll branch in the second word; checkedAll's real effect is
                // computed later through busy and alpha.
                dirtyFlags2 |= checkedAll ? 128L : 64L;
            }
            if (checkedMask != 0L || (dirtyFlags2 & 0x100000L) != 0L) {
                if (loadingOffers) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        String expiredMessage;
        String expiredTitle;
        boolean notClosing;
        if ((dirtyFlags & 0x240200L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                long closingFlags;
                long closingExtraFlags;
                // A closing offer shows the canceled title and message, otherwise the expired
                // ones. These strings are resolved only when closing or a refresh is dirty.
                if (closing) {
                    closingFlags = dirtyFlags | 0x80000000L;
                    closingExtraFlags = 2199023255552L;
                } else {
                    closingFlags = dirtyFlags | 0x40000000L;
                    closingExtraFlags = 1099511627776L;
                }
                dirtyFlags = closingFlags | closingExtraFlags;
            }
            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (closing) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x200200L) != 0L) {
                if (closing) {
                    expiredMessage = this.textViewExpiredMessage.getResources().getString(R.string.flex_offer_dialog_text_canceled_message);
                } else {
                    expiredMessage = this.textViewExpiredMessage.getResources().getString(R.string.flex_offer_dialog_text_expired_message);
                }
                if (closing) {
                    expiredTitle = this.textViewExpiredTitle.getResources().getString(R.string.flex_offer_dialog_text_canceled_title);
                } else {
                    expiredTitle = this.textViewExpiredTitle.getResources().getString(R.string.flex_offer_dialog_text_expired_title);
                }
            } else {
                expiredTitle = null;
                expiredMessage = null;
            }
            // notClosing feeds cardActive and, through bit 0x2000000 of the second word, the gate
            // that computes notStatus.
            notClosing = !closing;
            if ((dirtyFlags & 0x240200L) != 0L) {
                dirtyFlags2 |= notClosing ? 33554432L : 16777216L;
            }
        } else {
            notClosing = false;
            expiredTitle = null;
            expiredMessage = null;
        }
        boolean scanDisabled;
        if ((dirtyFlags & 0x260fa0L) != 0L) {
            if ((dirtyFlags & 0x200d20L) != 0L) {
                if (scanEnabled) {
                    dirtyFlags2 |= 8L;
                } else {
                    dirtyFlags2 |= 4L;
                }
            }
            long scanMask = dirtyFlags & 0x260e80L;
            if (scanMask != 0L) {
                // When scanning is disabled, the sign bit of dirtyFlags is set. That bit later
                // lets idle be computed from progressVisible even if progressVisible itself is not
                // dirty.
                scanDisabled = !scanEnabled;
                if (scanMask != 0L) {
                    dirtyFlags |= scanDisabled ? Long.MIN_VALUE : 4611686018427387904L;
                }
            } else {
                scanDisabled = false;
            }
        } else {
            scanDisabled = false;
        }
        int bonusVisibility;
        if ((dirtyFlags & 0x200800L) != 0L) {
            if ((dirtyFlags2 & 4L) != 0L) {
                if (progressVisible) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x200800L) != 0L) {
                dirtyFlags |= progressVisible ? 2251799813685248L : 1125899906842624L;
            }
            // The progress container becomes INVISIBLE (4) rather than GONE when progressVisible
            // is false, so it keeps its space.
            bonusVisibility = progressVisible ? 0 : 4;
        } else {
            bonusVisibility = 0;
        }
        long positionMask = dirtyFlags & 0x201000L;
        String estTrip;
        int offerInfoVisibility;
        if (positionMask != 0L) {
            // Example: position 3 gives the estimated-trip string with 3 and makes the info row
            // VISIBLE; 0 or a negative value hides the row with GONE, although the string is still
            // formatted.
            estTrip = this.payText.getResources().getString(R.string.flex_offer_dialog_est_trip, Integer.valueOf(position));
            int hasPosition;
            if (position > 0) {
                hasPosition = 1;
            } else {
                hasPosition = 0;
            }
            if (positionMask != 0L) {
                dirtyFlags |= hasPosition != 0 ? 8796093022208L : 4398046511104L;
            }
            if (hasPosition != 0) {
                offerInfoVisibility = 0;
            } else {
                offerInfoVisibility = 8;
            }
        } else {
            offerInfoVisibility = 0;
            estTrip = null;
        }
        long actionEnabledMask = dirtyFlags & 0x204000L;
        int clockIconVisibility;
        int offerInfoGravity;
        if (actionEnabledMask != 0L) {
            if (actionEnabledMask != 0L) {
                long actionFlags2;
                if (actionEnabled) {
                    dirtyFlags |= 0x200000000000000L;
                    actionFlags2 = 32L;
                } else {
                    dirtyFlags |= 0x100000000000000L;
                    actionFlags2 = 16L;
                }
                dirtyFlags2 |= actionFlags2;
            }
            // The enabled and disabled cases use two different gravity values for the info row;
            // the timer text is VISIBLE only when the action is enabled.
            if (actionEnabled) {
                offerInfoGravity = 8388629;
            } else {
                offerInfoGravity = 17;
            }
            clockIconVisibility = actionEnabled ? 0 : 8;
        } else {
            clockIconVisibility = 0;
            offerInfoGravity = 0;
        }
        long offerSelectedMask = dirtyFlags & 0x228080L;
        boolean actionClickable;
        if (offerSelectedMask != 0L) {
            if (offerSelectedMask != 0L) {
                if (offerSelected) {
                    dirtyFlags2 |= 0x200000L;
                } else {
                    // Bit 0x100000 of the second word marks an unselected offer. It later gates
                    // the loading branch and the unselected hint visibility.
                    dirtyFlags2 |= 0x100000L;
                }
            }
            long clickableMask = dirtyFlags & 0x208000L;
            if (clickableMask != 0L) {
                if (offerSelected) {
                    dirtyFlags2 |= 0x80000000L;
                } else {
                    dirtyFlags2 |= 0x40000000L;
                }
            }
            if (clickableMask != 0L) {
                // The primary button is clickable exactly when the offer is selected.
                actionClickable = offerSelected;
            } else {
                actionClickable = false;
            }
        } else {
            actionClickable = false;
        }
        boolean collapsed;
        int multiplierVisibility;
        if ((dirtyFlags & 0x250200L) != 0L) {
            if ((dirtyFlags & 0x210000L) != 0L) {
                dirtyFlags |= expanded ? 33554432L : 16777216L;
            }
            collapsed = !expanded;
            if ((dirtyFlags & 0x250200L) != 0L) {
                dirtyFlags |= collapsed ? 36028797018963968L : 18014398509481984L;
            }
            // The count text is VISIBLE only when expanded; collapsed later hides the guaranteed
            // fare row.
            multiplierVisibility = (dirtyFlags & 0x210000L) != 0L ? expanded ? 0 : 8 : 0;
        } else {
            collapsed = false;
            multiplierVisibility = 0;
        }
        // Re-derives timerHidden when details are shown, because the timer block may have been
        // skipped. Example: only setShowingDetails(true) dirties bit 0x2, the timer block falls to
        // defaults, and this step resets timerHidden to !timerVisible so the rejecting panel uses
        // the real timer state.
        if ((dirtyFlags2 & 0x80000L) != 0L) {
            if ((dirtyFlags & 0x200010L) != 0L) {
                long timerFlags2;
                if (timerVisible) {
                    dirtyFlags = dirtyFlags | 0x2000000000L | 0x200000000000L;
                    timerFlags2 = 512L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000000000L | 0x100000000000L;
                    timerFlags2 = 256L;
                }
                dirtyFlags2 |= timerFlags2;
            }
            if ((dirtyFlags & 0x200050L) != 0L) {
                if (timerVisible) {
                    dirtyFlags2 |= 0x200000000L;
                } else {
                    dirtyFlags2 |= 0x100000000L;
                }
            }
            timerHidden = !timerVisible;
            if ((dirtyFlags & 0x200010L) != 0L) {
                dirtyFlags |= timerHidden ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags2 & 0x80000L) != 0L) {
                dirtyFlags |= timerHidden ? 9007199254740992L : 4503599627370496L;
            }
        }
        // Repeats the closing branch bits when the status-dependent path is reached through the
        // details or status bits instead of the closing bit.
        if ((dirtyFlags & 0x40000000000000L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                long closingFlags;
                long closingExtraFlags;
                if (closing) {
                    closingFlags = dirtyFlags | 0x80000000L;
                    closingExtraFlags = 2199023255552L;
                } else {
                    closingFlags = dirtyFlags | 0x40000000L;
                    closingExtraFlags = 1099511627776L;
                }
                dirtyFlags = closingFlags | closingExtraFlags;
            }
            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (closing) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
        }
        boolean idle;
        // idle needs progressVisible whenever scanning is disabled. Example: only setClosing
        // dirties 0x200, so the progress block is skipped, but the sign bit set for a disabled
        // scan brings idle here as !progressVisible.
        if ((dirtyFlags & 0x8000000000000000L) != 0L || (dirtyFlags2 & 4L) != 0L) {
            if ((dirtyFlags2 & 4L) != 0L) {
                if (progressVisible) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x200800L) != 0L) {
                dirtyFlags |= progressVisible ? 2251799813685248L : 1125899906842624L;
            }
            if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                idle = !progressVisible;
            } else {
                idle = false;
            }
        } else {
            idle = false;
        }
        long unselectedMask = dirtyFlags2 & 0x100000L;
        if (unselectedMask != 0L && ((dirtyFlags & 0x220080L) != 0L || unselectedMask != 0L)) {
            if (loadingOffers) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        }
        // idle holds only when scanning is disabled and no progress is shown; its second-word bit
        // 0x8000 gates the checkedAll test that follows.
        long idleMask = dirtyFlags & 0x260e80L;
        if (idleMask != 0L) {
            if (!scanDisabled) {
                idle = false;
            }
            if (idleMask != 0L) {
                dirtyFlags2 |= idle ? 32768L : 16384L;
            }
        } else {
            idle = false;
        }
        long hasOfferMask = dirtyFlags2 & 0x100000000L;
        int hasOfferVisibility;
        if (hasOfferMask != 0L) {
            if (hasOfferMask != 0L) {
                dirtyFlags2 |= hasOffer ? 131072L : 65536L;
            }
            // hasOfferVisibility is computed only while the timer is hidden; a missing offer makes
            // the info container INVISIBLE (4).
            if (!hasOffer) {
                hasOfferVisibility = 4;
            } else {
                hasOfferVisibility = 0;
            }
        } else {
            hasOfferVisibility = 0;
        }
        boolean idleUnchecked;
        if ((dirtyFlags2 & 0x8000L) != 0L) {
            if ((dirtyFlags & 0x220080L) != 0L) {
                dirtyFlags2 |= checkedAll ? 128L : 64L;
            }
            // idleUnchecked becomes true only after idle also holds, which is checked below before
            // cardReady.
            idleUnchecked = !checkedAll;
        } else {
            idleUnchecked = false;
        }
        // The message is offered only while scanning is disabled and no progress is shown;
        // otherwise the value is null.
        String idleMessage = (dirtyFlags2 & 4L) != 0L && !progressVisible ? message : null;
        long timerOrStatusMask = dirtyFlags2 & 0x80000L;
        boolean timerHiddenOrStatus;
        if (timerOrStatusMask != 0L) {
            if (timerHidden) {
                timerHiddenOrStatus = true;
            } else {
                // The timer being hidden or the status field being set both lead toward the
                // rejecting panel.
                timerHiddenOrStatus = status;
            }
            if (timerOrStatusMask != 0L) {
                dirtyFlags |= timerHiddenOrStatus ? 549755813888L : 274877906944L;
            }
        } else {
            timerHiddenOrStatus = false;
        }
        long uncheckedMask = dirtyFlags & 0x260e80L;
        if (uncheckedMask != 0L) {
            if (!idle) {
                idleUnchecked = false;
            }
            if (uncheckedMask != 0L) {
                dirtyFlags2 |= idleUnchecked ? 134217728L : 67108864L;
            }
        } else {
            idleUnchecked = false;
        }
        int infoContainerVisibility;
        if ((dirtyFlags & 0x200050L) != 0L) {
            // Example: timer visible gives GONE; timer hidden with hasOffer false gives INVISIBLE;
            // timer hidden with hasOffer true gives VISIBLE.
            infoContainerVisibility = timerVisible ? 8 : hasOfferVisibility;
        } else {
            infoContainerVisibility = 0;
        }
        // With scanning enabled the primary button shows title. With scanning disabled it shows
        // the message when no progress is shown and null while progress is visible.
        String actionButtonText = (dirtyFlags & 0x200d20L) != 0L ? !scanEnabled ? idleMessage : title : null;
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                long closingFlags;
                long closingExtraFlags;
                if (closing) {
                    closingFlags = dirtyFlags | 0x80000000L;
                    closingExtraFlags = 2199023255552L;
                } else {
                    closingFlags = dirtyFlags | 0x40000000L;
                    closingExtraFlags = 1099511627776L;
                }
                dirtyFlags = closingFlags | closingExtraFlags;
            }
            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (closing) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
        }
        boolean cardReady;
        if ((dirtyFlags2 & 0x8000000L) != 0L) {
            if ((dirtyFlags & 0x220080L) != 0L || (dirtyFlags2 & 0x100000L) != 0L) {
                if (loadingOffers) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            // cardReady starts as !loadingOffers, and is forced to false below unless
            // idleUnchecked holds.
            cardReady = !loadingOffers;
        } else {
            cardReady = false;
        }
        boolean showRejecting;
        if ((dirtyFlags2 & 0x80000L) != 0L) {
            if (timerHiddenOrStatus) {
                showRejecting = true;
            } else {
                // showRejecting is true when the timer is hidden, status is set, or closing is
                // set; the step below then clears it whenever details are not shown.
                showRejecting = closing;
            }
        } else {
            showRejecting = false;
        }
        long readyMask = dirtyFlags & 0x260e80L;
        if (readyMask != 0L) {
            if (!idleUnchecked) {
                cardReady = false;
            }
            if (readyMask != 0L) {
                // The cardReady branch bit is one of the bits that can trigger the repeated
                // closing step that follows.
                dirtyFlags |= cardReady ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            cardReady = false;
        }
        long rejectingMask = dirtyFlags & 0x240212L;
        int rejectingVisibility;
        if (rejectingMask != 0L) {
            if (!showingDetails) {
                showRejecting = false;
            }
            if (rejectingMask != 0L) {
                dirtyFlags |= showRejecting ? 576460752303423488L : 288230376151711744L;
            }
            // The rejecting container is VISIBLE only with details shown and one of the reasons
            // above, otherwise GONE.
            rejectingVisibility = showRejecting ? 0 : 8;
        } else {
            rejectingVisibility = 0;
        }
        if ((dirtyFlags & 0x10000000L) != 0L && (dirtyFlags & 0x220080L) != 0L) {
            dirtyFlags2 |= checkedAll ? 128L : 64L;
        }
        if ((dirtyFlags & 0x2000000000000000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                long closingFlags;
                long closingExtraFlags;
                if (closing) {
                    closingFlags = dirtyFlags | 0x80000000L;
                    closingExtraFlags = 2199023255552L;
                } else {
                    closingFlags = dirtyFlags | 0x40000000L;
                    closingExtraFlags = 1099511627776L;
                }
                dirtyFlags = closingFlags | closingExtraFlags;
            }
            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (closing) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
            notClosing = !closing;
            if ((dirtyFlags & 0x240200L) != 0L) {
                dirtyFlags2 |= notClosing ? 33554432L : 16777216L;
            }
        }
        int principleVisibility;
        int unselectedHintVisibility;
        if ((dirtyFlags & 0x220080L) == 0L && (dirtyFlags2 & 0x100000L) == 0L) {
            principleVisibility = 0;
            unselectedHintVisibility = 0;
        } else {
            // busy means offers are loading or checkedAll is set. The rating container is shown
            // only when busy; an unselected offer's hint is GONE when busy and INVISIBLE when not.
            boolean busy;
            if (loadingOffers) {
                busy = true;
            } else {
                busy = checkedAll;
            }
            if ((dirtyFlags2 & 0x100000L) != 0L) {
                dirtyFlags |= busy ? 562949953421312L : 281474976710656L;
            }
            long busyMask = dirtyFlags & 0x220080L;
            if (busyMask != 0L) {
                dirtyFlags2 |= busy ? 34359738368L : 17179869184L;
            }
            unselectedHintVisibility = (dirtyFlags2 & 0x100000L) != 0L ? busy ? 8 : 4 : 0;
            if (busyMask != 0L) {
                principleVisibility = busy ? 0 : 8;
            } else {
                principleVisibility = 0;
            }
        }
        long activeMask = dirtyFlags & 0x260e80L;
        boolean cardActive;
        if (activeMask != 0L) {
            // The card is active only when idle, unchecked, not loading and not closing.
            if (cardReady) {
                cardActive = notClosing;
            } else {
                cardActive = false;
            }
            if (activeMask != 0L) {
                dirtyFlags2 |= cardActive ? 2L : 1L;
            }
        } else {
            cardActive = false;
        }
        int hintVisibility;
        if ((dirtyFlags & 0x228080L) != 0L) {
            // A selected offer always shows the hint; an unselected one uses the busy-based value
            // above.
            hintVisibility = offerSelected ? 0 : unselectedHintVisibility;
        } else {
            hintVisibility = 0;
        }
        long alphaMask = dirtyFlags & 0x220080L;
        if (alphaMask != 0L) {
            // Overwrites the local loadingOffers only after busy and cardReady have read it.
            // Moving this step earlier would treat checkedAll as loading in those values too.
            if (checkedAll) {
                loadingOffers = true;
            }
            if (alphaMask != 0L) {
                if (loadingOffers) {
                    dirtyFlags2 |= 0x20000000L;
                } else {
                    dirtyFlags2 |= 0x10000000L;
                }
            }
            // Example: loadingOffers false with checkedAll true still dims four views to 0.4; with
            // both false they stay at 1.0.
            alpha = loadingOffers ? 0.4F : 1.0F;
        }
        boolean notStatus;
        if ((dirtyFlags2 & 0x2400002L) != 0L && (dirtyFlags2 & 0x2000002L) != 0L) {
            // notStatus reads status before the closing override below, so it reflects only the
            // status field. It is computed only when the notClosing or cardActive bit of the
            // second word is set.
            notStatus = !status;
        } else {
            notStatus = false;
        }
        boolean cardClickable;
        if (activeMask != 0L && cardActive) {
            // The offer root is clickable and focusable only when the card is active and status is
            // not set.
            cardClickable = notStatus;
        } else {
            cardClickable = false;
        }
        long statusMask = dirtyFlags & 0x40000000240200L;
        int flexIconVisibility;
        int rideInfoVisibility;
        if (statusMask == 0L && (dirtyFlags2 & 0x1000L) == 0L) {
            flexIconVisibility = 0;
            rideInfoVisibility = 0;
        } else {
            if (closing) {
                // Closing is treated as status from here on: the expired icon replaces the rocket
                // icon, the close icon turns INVISIBLE, and the ride info and secondary button
                // become VISIBLE.
                status = true;
            }
            if (statusMask != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (status) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x240200L) != 0L) {
                dirtyFlags |= status ? 134217728L : 67108864L;
            }
            if (status) {
                flexIconVisibility = 4;
            } else {
                flexIconVisibility = 0;
            }
            if ((dirtyFlags & 0x240200L) != 0L) {
                iconDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(),
                        status ? R.drawable.expired_icon : R.drawable.rocket_icon_bg);
                if (!status) {
                    rideInfoVisibility = 8;
                } else {
                    rideInfoVisibility = 0;
                }
            } else {
                rideInfoVisibility = 0;
            }
        }
        long closingMask = dirtyFlags & 0x240200L;
        int actionVisibility;
        if (closingMask != 0L) {
            if (!notClosing) {
                notStatus = false;
            }
            if (closingMask != 0L) {
                dirtyFlags |= notStatus ? 140737488355328L : 70368744177664L;
            }
            // The primary button stays VISIBLE only when neither closing nor status holds;
            // otherwise it is INVISIBLE, keeping its space.
            actionVisibility = notStatus ? 0 : 4;
        } else {
            actionVisibility = 0;
        }
        long guaranteedFareMask = dirtyFlags & 0x250200L;
        // The guaranteed fare row is GONE when collapsed and otherwise follows the close icon's
        // visibility.
        int guaranteedFareVisibility = guaranteedFareMask != 0L ? collapsed ? 8 : flexIconVisibility : 0;
        long rideInfoMask = dirtyFlags & 0x240202L;
        // offerContainer is GONE while details are hidden and otherwise follows the close icon's
        // visibility; defaultVisibility stays 0.
        int rideInfoContainerVisibility = rideInfoMask != 0L ? detailsHidden ? 8 : flexIconVisibility : defaultVisibility;
        // The write phase touches a view only when one of its inputs is dirty, so untouched views
        // keep the values set on earlier passes.
        if ((dirtyFlags & 0x200d20L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryButton, actionButtonText);
        }
        if ((dirtyFlags & 0x208000L) != 0L) {
            this.primaryButton.setClickable(actionClickable);
        }
        if ((dirtyFlags & 0x240200L) != 0L) {
            this.primaryButton.setVisibility(actionVisibility);
            this.secondaryButton.setVisibility(rideInfoVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
            this.linearLayoutRideInfo.setVisibility(rideInfoVisibility);
            this.closeIcon.setVisibility(flexIconVisibility);
        }
        if ((0x228080L & dirtyFlags) != 0L) {
            this.hintText.setVisibility(hintVisibility);
        }
        if ((0x200800L & dirtyFlags) != 0L) {
            this.progressContainer.setVisibility(bonusVisibility);
        }
        if (rideInfoMask != 0L) {
            this.offerContainer.setVisibility(rideInfoContainerVisibility);
        }
        if ((dirtyFlags & 0x220080L) != 0L) {
            this.ratingContainer.setVisibility(principleVisibility);
            // setAlpha on views is called only when the build SDK level is 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.linearLayoutGuaranteedFare.setAlpha(alpha);
                this.linearLayoutBlueOfferBox.setAlpha(alpha);
                this.closeIcon.setAlpha(alpha);
                this.progressBarRating.setAlpha(alpha);
            }
        }
        if ((dirtyFlags & 0x200010L) != 0L) {
            this.relativeLayoutFlexOfferSmoke.setVisibility(smokeVisibility);
            this.subtitleText.setTextColor(subtitleTextColor);
            TextViewBindingAdapter.setTextSize(this.subtitleText, subtitleTextSize);
            this.etaText.setVisibility(messageVisibility);
        }
        if ((0x204000L & dirtyFlags) != 0L) {
            this.linearLayoutFlexOfferInfo.setGravity(offerInfoGravity);
            this.timerText.setVisibility(clockIconVisibility);
        }
        if ((0x201000L & dirtyFlags) != 0L) {
            this.linearLayoutFlexOfferInfo.setVisibility(offerInfoVisibility);
            TextViewBindingAdapter.setText(this.payText, estTrip);
        }
        if (guaranteedFareMask != 0L) {
            this.linearLayoutGuaranteedFare.setVisibility(guaranteedFareVisibility);
        }
        if ((dirtyFlags & 0x200200L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewExpiredTitle, expiredTitle);
            TextViewBindingAdapter.setText(this.textViewExpiredMessage, expiredMessage);
        }
        if ((0x240212L & dirtyFlags) != 0L) {
            this.relativeLayoutRejectingContainer.setVisibility(rejectingVisibility);
        }
        if ((0x200050L & dirtyFlags) != 0L) {
            this.relativeLayoutFlexOfferInfoContainer.setVisibility(infoContainerVisibility);
        }
        if ((0x200008L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewFlexOfferLongRideEta, longRideEta);
        }
        if ((0x210000L & dirtyFlags) != 0L) {
            this.countText.setVisibility(multiplierVisibility);
        }
        if ((dirtyFlags & 0x260e80L) != 0L) {
            // Clickability and focus are set together, so the root can neither be tapped nor
            // focused when inactive.
            this.offerRoot.setClickable(cardClickable);
            this.offerRoot.setFocusable(cardClickable);
        }
        if ((0x300001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, offerSubtitleText);
        }
        if ((0x200004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x280001L) != 0L) {
            // The same ETA text view is hidden or shown by the timer branch and filled with the
            // offer's dialog text here.
            TextViewBindingAdapter.setText(this.etaText, offerPrice);
        }
    }

    @Override
    public void setHasOffer(boolean hasOffer) {
        this.hasOffer = hasOffer;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    @Override
    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }
    @Override
    public void setOffersLoading(boolean loadingOffers) {
        this.loadingOffers = loadingOffers;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(160);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(192);
        super.requestRebind();
    }

    @Override
    public void setOfferState(FlexOfferFragment.OfferBindingState offerState) {
        // Swaps the observer to the new state on local field 0 before storing it, so later changes
        // in the state call onFieldChange. A null state just removes the observer.
        updateRegistration(0, offerState);
        this.offerState = offerState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(206);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(218);
        super.requestRebind();
    }
    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    // this variable is not bound by this layout
    @Override
    public void setRatingEnabled(boolean value) {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id matches the id that its setter notifies. A wrong type throws ClassCastException,
        // and a null value for a boolean or int id throws NullPointerException on unboxing;
        // unknown ids return false.
        boolean variableSet = true;
        if (112 == variableId) {
            setLoadingOffers((boolean) variable);
        } else if (53 == variableId) {
            setMessage((String) variable);
        } else if (54 == variableId) {
            setTitle((String) variable);
        } else if (62 == variableId) {
            setTimerVisible((boolean) variable);
        } else if (64 == variableId) {
            setActionEnabled((boolean) variable);
        } else if (80 == variableId) {
            setScanEnabled((boolean) variable);
        } else if (81 == variableId) {
            setProgressVisible((boolean) variable);
        } else if (94 == variableId) {
            setExpanded((boolean) variable);
        } else if (100 == variableId) {
            setClosing((boolean) variable);
        } else if (114 == variableId) {
            setShowingDetails((boolean) variable);
        } else if (121 == variableId) {
            setOfferSelected((boolean) variable);
        } else if (127 == variableId) {
            setHasOffer((boolean) variable);
        } else if (159 == variableId) {
            setCheckedAll((boolean) variable);
        } else if (160 == variableId) {
            setOffersLoading((boolean) variable);
        } else if (192 == variableId) {
            setCount((Integer) variable);
        } else if (206 == variableId) {
            setOfferState((FlexOfferFragment.OfferBindingState) variable);
        } else if (218 == variableId) {
            setSubtitle((String) variable);
        } else if (281 == variableId) {
            setPosition((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectionEnabled(boolean selectionEnabled) {
        // No view of this layout variant is bound to selectionEnabled.
    }
}
