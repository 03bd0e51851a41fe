package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.viavan.driver.R;

import via.driver.clicks.ClickForwarder;
import via.driver.menu2.FooterClickType;
import via.driver.menu2.FooterUiData;
import via.driver.menu2.MenuClickHandler;
import via.driver.ui.adapter.BindingAdapters;

public class FooterMenuBindingImpl extends FooterMenuBinding implements ClickForwarder.OnItemClickListener {
    private final ConstraintLayout constraintLayout;
    /**
     * Bit 1 marks a new presenter, bit 2 a new menu and bit 4 a full refresh; every read and write
     * of it happens inside synchronized(this).
     */
    private long dirtyFlags;
    private final View.OnClickListener privacyClickListener;
    private final View.OnClickListener rateClickListener;
    private final View.OnClickListener termsClickListener;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block below adds its entry after this initializer runs, so the order of the two
     * must stay.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public FooterMenuBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills six slots from the view tree, and slot 5 is the divider, the one view
        // located by id through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The super call registers zero observable fields, so there is never a field change to
        // react to.
        return false;
    }

    private FooterMenuBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (TextView) objArr[4], (View) objArr[5], (TextView) objArr[3], (TextView) objArr[1], (TextView) objArr[2]);
        // All bits set at first, then invalidateAll narrows this to the full-refresh bit and
        // requests the first rebind, which attaches the click listeners.
        this.dirtyFlags = -1L;
        this.titleText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.constraintLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        // These ids select the footer action in onItemClick: 1 = rate, 2 = terms, 3 = privacy.
        this.privacyClickListener = new ClickForwarder(this, 3);
        this.rateClickListener = new ClickForwarder(this, 1);
        this.termsClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // via.driver.binding.FooterMenuBinding
    public void setPresenter(MenuClickHandler menuClickHandler) {
        // Only bit 1 is set, and executeBindings never tests it, so a new presenter changes no
        // view; onItemClick simply uses it on the next tap.
        this.mPresenter = menuClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override // via.driver.binding.FooterMenuBinding
    public void setMenu(FooterUiData footerUiData) {
        this.mMenu = footerUiData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // The ids 21 and 31 passed to notifyPropertyChanged match the ids that setVariable
        // dispatches on.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override // via.driver.clicks.ClickForwarder.OnItemClickListener
    public final void onItemClick(int i, View view) {
        boolean z;
        z = false;
        // Each branch reads mPresenter at tap time, so a tap before a presenter is set, or with an
        // id other than 1 to 3, does nothing.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    MenuClickHandler menuClickHandler = this.mPresenter;
                    if (menuClickHandler != null) {
                        z = true;
                    }
                    if (z) {
                        menuClickHandler.onFooterClick(FooterClickType.PRIVACY_POLICY);
                        return;
                    }
                    return;
                }
                return;
            }
            MenuClickHandler menuClickHandler2 = this.mPresenter;
            if (menuClickHandler2 != null) {
                z = true;
            }
            if (z) {
                menuClickHandler2.onFooterClick(FooterClickType.TERMS_OF_USE);
                return;
            }
            return;
        }
        MenuClickHandler menuClickHandler3 = this.mPresenter;
        if (menuClickHandler3 != null) {
            z = true;
        }
        if (z) {
            menuClickHandler3.onFooterClick(FooterClickType.RATE);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FooterUiData footerUiData = this.mMenu;
        // Nonzero when the menu changed or a full refresh is pending. After setMenu alone j is 2
        // and j & 6 is 2, so the title and rate visibility update but the listeners (bit 4) are
        // not touched again; after invalidateAll j is 4 and every block runs.
        long j2 = j & 6;
        String str = null;
        int i = 0;
        if (j2 != 0) {
            boolean z;
            String str2;
            String str3;
            if (footerUiData != null) {
                z = footerUiData.isRateUsVisible();
                str2 = footerUiData.getYear();
                str3 = footerUiData.getCompany();
            } else {
                str3 = null;
                str2 = null;
                z = false;
            }
            // Bits 8 and 16 record which visibility branch was taken; nothing later in this method
            // reads them.
            if (j2 != 0) {
                if (z) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            // The rate link is GONE (8) unless the menu allows it.
            i = z ? 0 : 8;
            // Formatted with year, then company. With a null menu both arguments are null.
            str = this.titleText.getResources().getString(via.viavan.driver.R.string.text_copyright, str2, str3);
        }
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
            this.valueText.setVisibility(i);
        }
        // Listeners and the valueText string are set only on full refresh, since none of them
        // depend on the menu.
        if ((j & 4) != 0) {
            this.subtitleText.setOnClickListener(this.privacyClickListener);
            this.valueText.setOnClickListener(this.rateClickListener);
            TextView textView = this.valueText;
            // The transition name comes from a string resource read at bind time, so it follows
            // the device locale at that moment.
            BindingAdapters.setTransitionName(textView, textView.getResources().getString(via.viavan.driver.R.string.talkback_button));
            this.hintText.setOnClickListener(this.termsClickListener);
        }
    }

    static {
        sViewsWithIds.put(R.id.divider, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setPresenter((MenuClickHandler) variable);
        } else if (31 == variableId) {
            setMenu((FooterUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
