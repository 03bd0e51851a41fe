package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.menu.AppInfoMenuItem;
import via.driver.menu.MenuViewModel;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class TripSummaryBindingImpl extends TripSummaryBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound values take slots 6 to 9 of the array that mapBindings
     * fills; slots 0 to 5 hold the root and the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageViewLogo, 6);
        sViewsWithIds.put(R.id.imageViewIcon, 7);
        sViewsWithIds.put(R.id.textViewLabel, 8);
        sViewsWithIds.put(R.id.imageViewArrow, 9);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll in the
     * constructor replaces the mask with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public TripSummaryBindingImpl(DataBindingComponent p_bindingComponent, View p_root) {
        // mapBindings fills a 10-slot array from the root, and the private constructor unpacks it
        // by index.
        this(p_bindingComponent, p_root, mapBindings(p_bindingComponent, p_root, 10, sIncludes, sViewsWithIds));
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
            // Replaces the mask with 0x20 instead of ORing it in; every test in executeBindings
            // includes this bit, so the next pass rewrites all views and reinstalls the click
            // listeners.
            mDirtyFlags = 0x20l;
        }
        requestRebind();
    }

    private boolean onChangeItem(AppInfoMenuItem item, int fieldId) {
        // Each recognised field id sets its own bit: 0 gives 0x1, 289 gives 0x4, 25 gives 0x8 and
        // 285 gives 0x10. Any other id returns false and leaves the mask unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 289) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        } else if (fieldId == 285) {
            synchronized (this) {
                mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, matching the count of 1 given to the super constructor;
        // its object is cast to AppInfoMenuItem, so another type fails with ClassCastException.
        switch (localFieldId) {
            case 0:
                return onChangeItem((AppInfoMenuItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // The index is the number each ClickForwarder was built with. An unknown index does
        // nothing, and a null item turns each click into a no-op.
        switch (index) {
            case 1: {
                // item
                MenuViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onRateClicked();
                }
                break;
            }
            case 2: {
                // item
                MenuViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onTermsClicked();
                }
                break;
            }
            case 3: {
                // item
                MenuViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onPrivacyPolicyClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs stay in
            // mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // header != null
        boolean headerJavaLangObjectNull = false;
        // header.getVersion()
        java.lang.String headerGetVersion = null;
        // header.isLegacyMenu()
        boolean headerIsLegacyMenu = false;
        // header.isLegacyMenu() ? View.VISIBLE : View.GONE
        int headerIsLegacyMenuVisibility = 0;
        // header
        AppInfoMenuItem header = this.header;
        // text_copyright formatted with year and company name
        java.lang.String stringFormatTextViewAndroidStringTextCopyrightYearCompanyName = null;
        // header.getYear()
        java.lang.String headerGetYear = null;
        // header.getCompanyName()
        java.lang.String headerGetCompanyName = null;

        headerJavaLangObjectNull = (header) != (null);
        if ((dirtyFlags & 0x3dl) != 0) {

            if ((dirtyFlags & 0x21l) != 0) {
                if (headerJavaLangObjectNull) {
                    // read header.isLegacyMenu()
                    headerIsLegacyMenu = header.isLegacyMenu();
                }
                if ((dirtyFlags & 0x21l) != 0) {
                    if (headerIsLegacyMenu) {
                        dirtyFlags |= 0x80l;
                    } else {
                        dirtyFlags |= 0x40l;
                    }
                }
                headerIsLegacyMenuVisibility = headerIsLegacyMenu ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x2dl) != 0) {
                if (headerJavaLangObjectNull) {
                    // read header.getYear()
                    headerGetYear = header.getYear();
                    // read header.getCompanyName()
                    headerGetCompanyName = header.getCompanyName();
                }
                // read TextView.android:string/text_copyright
                stringFormatTextViewAndroidStringTextCopyrightYearCompanyName = this.titleText.getResources().getString(R.string.text_copyright, headerGetYear, headerGetCompanyName);
            }
        }

        if ((dirtyFlags & 0x31l) != 0) {
            if (headerJavaLangObjectNull) {
                // read header.getVersion()
                headerGetVersion = header.getVersion();
            }
        }
        // Only a full invalidate installs the listeners and underlines; field changes never repeat
        // this. container forwards as case 1, dateText as case 2 and valueText as case 3.
        if ((dirtyFlags & 0x20l) != 0) {
            this.container.setOnClickListener(mCallback1);
            this.valueText.setOnClickListener(mCallback3);
            BindingAdapters.setUnderline(this.valueText, true);
            this.dateText.setOnClickListener(mCallback2);
            BindingAdapters.setUnderline(this.dateText, true);
        }
        if ((dirtyFlags & 0x21l) != 0) {
            this.container.setVisibility(headerIsLegacyMenuVisibility);
        }
        if ((dirtyFlags & 0x2dl) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringFormatTextViewAndroidStringTextCopyrightYearCompanyName);
        }
        // amountText shows the header's version, refreshed on bit 0x1, 0x10 or 0x20.
        if ((dirtyFlags & 0x31l) != 0) {
            TextViewBindingAdapter.setText(this.amountText, headerGetVersion);
        }
    }

    private TripSummaryBindingImpl(DataBindingComponent p_bindingComponent, View p_root, Object[] p_bindings) {
        // The base class gets one observable field slot and the views in its own parameter order,
        // which is why the slot indexes are not sequential.
        super(p_bindingComponent, p_root, 1
                , (ImageView) p_bindings[9]
                , (ImageView) p_bindings[7]
                , (ImageView) p_bindings[6]
                , (ConstraintLayout) p_bindings[1]
                , (TextView) p_bindings[2]
                , (TextView) p_bindings[8]
                , (TextView) p_bindings[4]
                , (TextView) p_bindings[3]
                , (TextView) p_bindings[5]
        );
        this.mRoot = (ConstraintLayout) p_bindings[0];
        this.mRoot.setTag(null);

        this.container.setTag(null);

        this.titleText.setTag(null);

        this.valueText.setTag(null);

        this.dateText.setTag(null);

        this.amountText.setTag(null);

        setRootTag(p_root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback3 = new ClickForwarder(this, 3);
        mCallback1 = new ClickForwarder(this, 1);
        // Sets 0x20 so the first pass binds every view and installs the forwarders created just
        // above.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; header and item are not set through this method.
        return false;
    }
}
