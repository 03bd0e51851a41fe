/*
 * Binds five variables to a clickable container that holds one TextView. The address sets the
 * text, the badge count picks the end drawable, and highlighted shows or hides the container. Each
 * setter stores its value, ORs in its dirty bit, notifies its property id and requests a rebind.
 * executeBindings then copies and clears the flags under the lock, and runs only the view updates
 * whose masks match. Clicks pass through a ClickForwarder to onItemClick, which reads the target
 * and link style at that moment. The constructor's invalidateAll makes the first pass a full
 * rebind, and that pass also attaches the listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.adapter.SupportMenuAdapter;
import via.driver.ui.adapter.SupportMenuCallbacks;

/**
 * Binds the support email link. Dirty bits: 1 badge, 2 highlighted, 4 target, 8 address, 16 link
 * style, 32 full rebind.
 */
public class SupportEmailLinkBindingImpl extends SupportEmailLinkBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    private final View.OnClickListener callback;


    public SupportEmailLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two binding slots: index 0 is the root container and index 1 is the email text. No
        // included layouts or id-only views are mapped, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private SupportEmailLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // invalidateAll below overwrites this with 32, so the first pass is a full rebind.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.emailText.setTag(null);
        setRootTag(root);
        // The click listener is created once and attached in executeBindings only on a full
        // rebind.
        this.callback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them. Bit 32 alone is enough because it is
            // part of every mask that executeBindings tests: 32, 33, 34 and 40.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEmailTarget(SupportMenuCallbacks EmailTarget) {
        this.emailTarget = EmailTarget;
        synchronized (this) {
            // No mask in executeBindings reads bit 4 or 16. The target and link style are read at
            // click time instead.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setBadgeCount(Integer BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Fields are read when the click happens, so a new target takes effect without a rebind.
        SupportMenuCallbacks emailTarget = this.emailTarget;
        SupportMenuAdapter.IssueType linkStyle = this.linkStyle;
        boolean emailTarget_notNull = emailTarget != null;
        // With a null target, the click does nothing.
        if (emailTarget_notNull) {
            // linkStyle is passed as it stands, even when it is null.
            emailTarget.emailQuestionIssueClicked(linkStyle);
        }
    }

    @Override
    public void setHighlighted(Boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    public void setEmailAddress(String EmailAddress) {
        this.emailAddress = EmailAddress;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    public void setLinkStyle(SupportMenuAdapter.IssueType LinkStyle) {
        this.linkStyle = LinkStyle;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(284);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String emailAddress = this.emailAddress;
        Integer badgeCount = this.badgeCount;
        int emailTextRightDrawable = 0;
        Boolean highlighted = this.highlighted;
        int emailBackground = 0;
        // Mask 33 is the badge bit (1) plus the full-rebind bit (32). For example, after
        // setBadgeCount(3) the flags are 1, and 1 & 33 = 1, so 3 is unboxed and reaches
        // setEndDrawable.
        long j = dirtyFlags & 33L;
        if (j != 0L) {
            // safeUnbox turns a null badge count into 0 before it reaches setEndDrawable.
            emailTextRightDrawable = ViewDataBinding.safeUnbox(badgeCount);
        }
        // Mask 34 is the highlighted bit (2) plus the full-rebind bit (32).
        long j_1 = dirtyFlags & 34L;
        if (j_1 != 0L) {
            boolean highlighted_workaroundUnboxingAs = ViewDataBinding.safeUnbox(highlighted);
            if (j_1 != 0L) {
                if (highlighted_workaroundUnboxingAs) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // A null or false highlighted value hides the whole container, not just its
            // background.
            emailBackground = highlighted_workaroundUnboxingAs ? View.VISIBLE : View.GONE;
        }
        // Mask 40 means the email address changed (bit 8) or a full rebind is running (bit 32).
        long j_4 = dirtyFlags & 40L;
        // This is the same mask under which emailBackground was computed, so the default of 0 is
        // never applied on its own.
        if ((34L & dirtyFlags) != 0) {
            this.container.setVisibility(emailBackground);
        }
        if ((32L & dirtyFlags) != 0) {
            // The callback is final, so it only needs attaching on the full rebind that the
            // constructor triggers.
            this.container.setOnClickListener(this.callback);
        }
        if ((33L & dirtyFlags) != 0) {
            BindingAdapters.setEndDrawable(this.emailText, emailTextRightDrawable);
        }
        // The text is re-set only when bit 8 or bit 32 is present, so changes to the badge or
        // highlight leave the text untouched.
        if (j_4 != 0L) {
            TextViewBindingAdapter.setText(this.emailText, emailAddress);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids must match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, while a value of the wrong type throws
        // ClassCastException on the cast.
        if (21 == variableId) {
            setEmailTarget((SupportMenuCallbacks) variable);
        } else if (75 == variableId) {
            setBadgeCount((Integer) variable);
        } else if (181 == variableId) {
            setHighlighted((Boolean) variable);
        } else if (280 == variableId) {
            setEmailAddress((String) variable);
        } else if (284 == variableId) {
            setLinkStyle((SupportMenuAdapter.IssueType) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
