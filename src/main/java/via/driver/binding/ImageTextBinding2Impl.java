/*
 * Binds one menu row: an icon, a badge icon, a title and a subtitle. Their content, alpha,
 * clickability and visibility come from a ListMenuItem held in itemPresenter, and clicks are
 * forwarded to the MenuViewModel in itemModel. Property changes on the observed item arrive in
 * onFieldChange, which maps each property id to its own dirty bit. executeBindings then reads only
 * the needed item getters and updates only the views whose bits are set. invalidateAll sets bit
 * 0x200, which each property mask (0x205, 0x219, 0x221, 0x241, 0x381) includes, so a full rebind
 * touches every bound view. setVariable accepts no ids.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.menu.ListMenuItem;
import via.driver.menu.MenuViewModel;
import via.driver.ui.adapter.BindingAdapters;

public class ImageTextBinding2Impl extends ImageTextBinding2 implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null, so all five slots (the root plus four views) are found by their layout tags
     * rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Bits 0x1 and 0x4 to 0x100 mark item changes and 0x200 marks invalidateAll; higher bits are
     * set only inside executeBindings to record branch results.
     */
    private long mDirtyFlags = -1L;

    // listeners
    private final View.OnClickListener clickListener;


    public ImageTextBinding2Impl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageTextBinding2Impl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        super(bindings, root, 1
                , (ImageView) bindingComponent[4]
                , (ImageView) bindingComponent[1]
                , (TextView) bindingComponent[2]
                , (TextView) bindingComponent[3]
        );
        this.iconView.setTag(null);
        this.badgeIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindingComponent[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Every click on the row arrives at onItemClick with id 1; the listener is attached in
        // executeBindings together with the clickable state.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((ListMenuItem) object, fieldId);
        }
        return false;
    }

    private boolean handleFieldChange(ListMenuItem object, int fieldId) {
        // Field id 0 sets 0x1, 22 sets 0x4, 75 sets 0x8, 76 sets 0x10, 275 sets 0x20, 9 sets 0x40,
        // 215 sets 0x80 and 35 sets 0x100; any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 275) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 215) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int item, View view) {
        // localize variables for thread safety
        ListMenuItem itemPresenter = this.itemPresenter;
        // The item may be null here and is passed on as is; without a view model the click is
        // dropped.
        MenuViewModel itemModel = this.itemModel;

        if (itemModel != null) {
            itemModel.onItemClicked(itemPresenter);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ListMenuItem itemPresenter = this.itemPresenter;
        String presenterText = null;
        int androidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean presenterActionable;
        int presenterBadgeCount;
        String presenterSubtitle;
        boolean presenterBadged;
        boolean presenterRestricted;
        float androidViewViewVAndroidViewViewAlpha;

        // 0x3fd is the union of the five masks below, so a pass with none of their bits set skips
        // every read and keeps the defaults.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // Mask 0x219 combines 0x1, 0x8 (id 75), 0x10 (id 76) and 0x200; badge count and
            // subtitle are read together because both feed the same badge adapter call.
            if ((dirtyFlags & 0x219L) != 0 && itemPresenter != null) {
                // read presenter.badgeCount
                presenterBadgeCount = itemPresenter.getBadgeCount();
                // read presenter.subtitle
                presenterSubtitle = itemPresenter.getSubtitle();
            } else {
                presenterSubtitle = null;
                presenterBadgeCount = 0;
            }
            if ((dirtyFlags & 0x381L) != 0) {
                if (itemPresenter != null) {
                    // read presenter.restricted
                    presenterRestricted = itemPresenter.isRestricted();
                } else {
                    presenterRestricted = false;
                }
                // 0x800 marks a restricted item and gates the isRestrictionVisible read below;
                // 0x400 marks an unrestricted one.
                if ((dirtyFlags & 0x381L) != 0) {
                    if (presenterRestricted) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                presenterRestricted = false;
            }
            if ((dirtyFlags & 0x221L) != 0 && itemPresenter != null) {
                // read presenter.text
                presenterText = itemPresenter.getText();
            }
            if ((dirtyFlags & 0x241L) != 0 && itemPresenter != null) {
                // read presenter.badged
                presenterBadged = itemPresenter.getBadged();
            } else {
                presenterBadged = false;
            }
            // Actionable drives the alpha of all four views and the row's clickability. Example: a
            // null item gives actionable false, so the alpha is 0.5 and the row is not clickable.
            if ((dirtyFlags & 0x205L) != 0) {
                if (itemPresenter != null) {
                    // read presenter.actionable
                    presenterActionable = itemPresenter.isActionable();
                } else {
                    presenterActionable = false;
                }
                if ((dirtyFlags & 0x205L) != 0) {
                    if (presenterActionable) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // read presenter.actionable ? 1 : 0.5f
                androidViewViewVAndroidViewViewAlpha = ((presenterActionable) ? (1.0f) : (0.5f));
            } else {
                androidViewViewVAndroidViewViewAlpha = 0.0f;
                presenterActionable = false;
            }
        } else {
            androidViewViewVAndroidViewViewAlpha = 0.0f;
            presenterText = null;
            presenterSubtitle = null;
            presenterActionable = false;
            presenterBadgeCount = 0;
            presenterBadged = false;
            presenterRestricted = false;
        }
        // the restriction view is only shown for restricted items
        boolean presenterRestrictionVisible;
        // isRestrictionVisible is read only when the 0x800 bit is set, which the restricted branch
        // above does.
        if ((dirtyFlags & 0x800L) != 0 && itemPresenter != null) {
            presenterRestrictionVisible = itemPresenter.isRestrictionVisible();
        } else {
            presenterRestrictionVisible = false;
        }
        // Subtitle visibility example: restricted true and isRestrictionVisible true leave the
        // value at 0 (View.VISIBLE). Restricted false, or a restriction that is not visible,
        // switches it to View.GONE.
        if ((dirtyFlags & 0x381L) != 0) {
            if (!presenterRestricted) {
                presenterRestrictionVisible = false;
            }
            if ((dirtyFlags & 0x381L) != 0) {
                if (presenterRestrictionVisible) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if (!presenterRestrictionVisible) {
                androidViewViewVISIBLEAndroidViewViewGONE = View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x205L) != 0) {
            // View.setAlpha exists from API level 11, so the alpha writes are skipped on older
            // builds.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(androidViewViewVAndroidViewViewAlpha);
                this.badgeIcon.setAlpha(androidViewViewVAndroidViewViewAlpha);
                this.titleText.setAlpha(androidViewViewVAndroidViewViewAlpha);
                this.subtitleText.setAlpha(androidViewViewVAndroidViewViewAlpha);
            }
            // Sets the forwarding listener and makes the row clickable only while the item is
            // actionable.
            ViewBindingAdapter.setOnClick(this.rootLayout, this.clickListener, presenterActionable);
        }
        if ((dirtyFlags & 0x219L) != 0) {
            // The badge icon is driven by the subtitle text and the badge count, not by the
            // subtitle view.
            BindingAdapters.setSubtitleBadge(this.badgeIcon, presenterSubtitle, presenterBadgeCount);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, presenterText);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            BindingAdapters.setBadged(this.titleText, presenterBadged);
        }
        if ((dirtyFlags & 0x381L) != 0) {
            // Applied only when a restriction-related bit (0x1, 0x80, 0x100 or 0x200) is set,
            // using the visibility value computed above.
            this.subtitleText.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
