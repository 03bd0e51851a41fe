/*
 * Binds one rider-count row: a count, a type label and the minus and plus icons come from a
 * diff-data item, a side indicator shows selection, and icon taps go to an action listener along
 * with the item's pickup flag and type. Each setter records a bit in a dirty-flag word under the
 * instance lock and requests a rebind. executeBindings takes and clears that word, then ORs extra
 * internal bits into its local copy to decide which colours to resolve. The bits are 0x1
 * selection, 0x2 item data, 0x4 handler and 0x8 full invalidation. Nothing is observed, so only
 * the setters trigger rebinds.
 */
package via.driver.binding;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.vehicle.RiderCountActionListener;
import via.driver.v2.vehicle.RiderCountUiType;
import via.driver.v2.vehicle.RiderCountUiDiffData;
import via.viavan.driver.R;

public class RiderCountItemBindingImpl extends RiderCountItemBinding implements ClickForwarder.OnItemClickListener {

    /**
     * There are no included layouts and no id-only views, so every bound view is found by its
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;
    private final View indicatorView;
    /**
     * iconLeft gets the first listener (id 2, minus) and iconRight gets the second (id 1, plus).
     * Both are attached only on full invalidation.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    // bit set of pending updates
    private long dirtyFlags = -1;

    public RiderCountItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RiderCountItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which matches onFieldChange always returning false. The root
        // layout (index 0) and the indicator (index 5) are kept in this class rather than in the
        // base class.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.indicatorView = (View) bindings[5];
        this.indicatorView.setTag(null);
        this.countText.setTag(null);
        this.labelText.setTag(null);

        setRootTag(root);

        // listeners
        this.firstClickListener = new ClickForwarder(this, 2);
        this.secondClickListener = new ClickForwarder(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so the dirty word alone decides.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in every mask tested for selection, item data and listeners, so assigning
            // it forces all of them to be rebound.
            this.dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    @Override
    public void setVehicleInfo(RiderCountUiDiffData vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public void setVehicleHandler(RiderCountActionListener vehicleHandler) {
        this.vehicleHandler = vehicleHandler;
        synchronized (this) {
            // The handler bit matches no branch in executeBindings. The handler is read only when
            // a click arrives, so setting it needs no view update.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        switch (id) {
            // Plus tap. The handler and the item must both be set, otherwise the tap is ignored.
            case 1: {
                // localize variables for thread safety
                // vehicleInfo
                RiderCountUiDiffData vehicleInfo = this.vehicleInfo;
                // vehicleHandler
                RiderCountActionListener vehicleHandler = this.vehicleHandler;

                boolean vehicleHandlerJavaLangObjectNull = false;
                boolean vehicleInfoJavaLangObjectNull = false;


                vehicleHandlerJavaLangObjectNull = (vehicleHandler) != (null);
                if (vehicleHandlerJavaLangObjectNull) {


                    vehicleInfoJavaLangObjectNull = (vehicleInfo) != (null);
                    if (vehicleInfoJavaLangObjectNull) {


                        vehicleHandler.onPlusClicked(vehicleInfo.isPickup(), vehicleInfo.getType());
                    }
                }
                break;
            }
            // Minus tap, with the same null rules as the plus tap, calling onMinusClicked instead.
            case 2: {
                // localize variables for thread safety
                // vehicleInfo
                RiderCountUiDiffData vehicleInfo = this.vehicleInfo;
                // vehicleHandler
                RiderCountActionListener vehicleHandler = this.vehicleHandler;

                boolean vehicleHandlerJavaLangObjectNull = false;
                boolean vehicleInfoJavaLangObjectNull = false;


                vehicleHandlerJavaLangObjectNull = (vehicleHandler) != (null);
                if (vehicleHandlerJavaLangObjectNull) {


                    vehicleInfoJavaLangObjectNull = (vehicleInfo) != (null);
                    if (vehicleInfoJavaLangObjectNull) {


                        vehicleHandler.onMinusClicked(vehicleInfo.isPickup(), vehicleInfo.getType());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a setter called during this pass schedules
            // another one.
            this.dirtyFlags = 0;
        }
        boolean className = false;

        className = this.selected;

        RiderCountUiDiffData vehicleInfo = this.vehicleInfo;
        int indicatorViewColor = 0;
        String countString = null;
        boolean plusDisabled = false;
        boolean minusDisabled = false;
        Drawable iconLeftForeground = null;
        Drawable iconRightForeground = null;
        int labelTitleStringId = 0;
        int iconLeftTint = 0;
        int iconRightTint = 0;

        // On bit 0x1 or 0x8, selection sets the indicator colour: transparent when selected,
        // grey_400 otherwise. The long is narrowed to int, which keeps these low bits.
        int dirtyFlags63and0x9 = (int) dirtyFlags & 0x9;
        if (dirtyFlags63and0x9 != 0) {
            if (dirtyFlags63and0x9 != 0) {
                if (className) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            indicatorViewColor = className ? getColorFromResource(this.indicatorView, R.color.transparent) : getColorFromResource(this.indicatorView, R.color.grey_400);
        }

        // On bit 0x2 or 0x8, everything derived from the item is recomputed. A null item reads as
        // count 0, both buttons disabled and no type.
        int dirtyFlags63and0xa = (int) dirtyFlags & 0xa;
        if (dirtyFlags63and0xa != 0) {
            boolean vehicleInfoIsPlusEnabledBoolean = false;
            boolean vehicleInfoIsMinusEnabledBoolean = false;
            RiderCountUiType type = null;
            int vehicleInfoCount = 0;

            if (vehicleInfo != null) {
                // read vehicleInfo.isPlusEnabled()
                vehicleInfoIsPlusEnabledBoolean = vehicleInfo.isPlusEnabled();
                // read vehicleInfo.isMinusEnabled()
                vehicleInfoIsMinusEnabledBoolean = vehicleInfo.isMinusEnabled();
                // read vehicleInfo.getType()
                type = vehicleInfo.getType();
                // read vehicleInfo.getNumber()
                vehicleInfoCount = vehicleInfo.getNumber();
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (vehicleInfoIsPlusEnabledBoolean) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (vehicleInfoIsMinusEnabledBoolean) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // These negated flags are what the bit-setting and grey-tint steps below test.
            plusDisabled = !vehicleInfoIsPlusEnabledBoolean;
            // read (vehicleInfo.isPlusEnabled()) ? (@android:attr/selectableItemBackground) : (@color/transparent)
            iconRightForeground = vehicleInfoIsPlusEnabledBoolean ? getSelectableItemBackground(this.iconRight) : Converters.convertColorToDrawable(getColorFromResource(this.iconRight, R.color.transparent));
            // read (vehicleInfo.isMinusEnabled()) ? (@android:attr/selectableItemBackground) : (@color/transparent)
            iconLeftForeground = vehicleInfoIsMinusEnabledBoolean ? getSelectableItemBackground(this.iconLeft) : Converters.convertColorToDrawable(getColorFromResource(this.iconLeft, R.color.transparent));
            minusDisabled = !vehicleInfoIsMinusEnabledBoolean;
            // For example, a number of 3 shows as the text "3".
            countString = String.valueOf(vehicleInfoCount);

            // 0x400 marks plus enabled and 0x4000 marks minus enabled, and the pickup colour block
            // below runs only when one of them is set. For example, plus enabled with minus
            // disabled sets 0x400 and 0x8000.
            if ((dirtyFlags & 0xaL) != 0) {
                if (plusDisabled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (minusDisabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if (type != null) {
                // read type.getTitleStringId()
                labelTitleStringId = type.getTitleStringId();
            }
        }

        // Pickup sets the accent tint of an enabled icon: primary_600 for pickup, tertiary_500
        // otherwise.
        int dirtyFlags63and0x4400 = (int) dirtyFlags & 0x4400;
        if (dirtyFlags63and0x4400 != 0) {
            boolean vehicleInfoIsPickupBoolean = false;
            if (vehicleInfo != null) {
                // read vehicleInfo.isPickup()
                vehicleInfoIsPickupBoolean = vehicleInfo.isPickup();
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (vehicleInfoIsPickupBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (vehicleInfoIsPickupBoolean) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0x4000L) != 0) {
                // read vehicleInfo.isPickup() ? @color/primary_600 : @color/tertiary_500
                iconLeftTint = vehicleInfoIsPickupBoolean ? getColorFromResource(this.iconLeft, R.color.primary_600) : getColorFromResource(this.iconLeft, R.color.tertiary_500);
            }
            if ((dirtyFlags & 0x400L) != 0) {
                // read vehicleInfo.isPickup() ? @color/primary_600 : @color/tertiary_500
                iconRightTint = vehicleInfoIsPickupBoolean ? getColorFromResource(this.iconRight, R.color.primary_600) : getColorFromResource(this.iconRight, R.color.tertiary_500);
            }
        }

        // A disabled icon ends up grey_600 whatever its pickup state. For example, plus enabled,
        // minus disabled and pickup true give iconRight primary_600 and iconLeft grey_600.
        if ((dirtyFlags & 0xaL) != 0) {
            // disabled buttons are tinted grey
            if (plusDisabled) {
                iconRightTint = getColorFromResource(this.iconRight, R.color.grey_600);
            }
            if (minusDisabled) {
                iconLeftTint = getColorFromResource(this.iconLeft, R.color.grey_600);
            }
        } else {
            // Without 0xa no tint is applied, so these zeros never reach the views.
            iconRightTint = 0;
            iconLeftTint = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // View.setForeground exists only from API 23, so older devices get neither the ripple
            // nor the transparent foreground.
            if (getBuildSdkInt() >= 23) {
                this.iconLeft.setForeground(iconLeftForeground);
                this.iconRight.setForeground(iconRightForeground);
            }

            BindingAdapters.setTintColor(this.iconLeft, iconLeftTint);
            BindingAdapters.setTintColor(this.iconRight, iconRightTint);


            TextViewBindingAdapter.setText(this.countText, countString);
            // 0 means no type was read. Clearing the text avoids looking up resource id 0.
            if (labelTitleStringId != 0) {
                this.labelText.setText(labelTitleStringId);
            } else {
                this.labelText.setText(null);
            }
        }
        // Listeners depend only on full invalidation, so they are set once and then read the
        // current fields at tap time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.iconLeft.setOnClickListener(this.firstClickListener);
            this.iconRight.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {


            // Runs on selection or full invalidation and paints the indicator with the colour
            // chosen above.
            ViewBindingAdapter.setBackground(this.indicatorView, Converters.convertColorToDrawable(indicatorViewColor));
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 125, 183 and 189 match the ids each setter passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (125 == variableId) {
            setSelected((boolean) variable);
        } else if (183 == variableId) {
            setVehicleInfo((RiderCountUiDiffData) variable);
        } else if (189 == variableId) {
            setVehicleHandler((RiderCountActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private static Drawable getSelectableItemBackground(View view) {
        // Resolves the theme's selectableItemBackground from the view's own context, so the ripple
        // follows the row's theme. The drawable is read before recycle hands the array back.
        TypedArray attributes = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable drawable = attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }
}
