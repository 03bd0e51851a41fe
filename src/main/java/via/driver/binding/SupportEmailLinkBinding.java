/*
 * Binds one support email link row to five variables: a callbacks target, a badge count, a
 * highlight flag, the address and an IssueType that selects the style. Each one arrives through
 * its own abstract setter and is held in a protected field. The row can therefore be refreshed by
 * calling any setter again. Callers inflate it with a parent, as they would for a list row.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.SupportMenuAdapter.IssueType;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public abstract class SupportEmailLinkBinding extends ViewDataBinding {
    /**
     * Uses the default binding component and forwards the parent and attach flag unchanged.
     */
    public static SupportEmailLinkBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SupportEmailLinkBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent, Object bindingComponent) {

        return (SupportEmailLinkBinding)inflateInternal(inflater, R.layout.view_support_email_link,
                parent, attachToParent, bindingComponent);

    }

    public abstract void setEmailTarget(SupportMenuCallbacks emailTarget);

    /**
     * The boxed Integer and Boolean can be null, and they stay null until their setters run, so
     * code reading them must check for null before unboxing.
     */
    public abstract void setBadgeCount(Integer badgeCount);

    public abstract void setHighlighted(Boolean highlighted);

    public abstract void setEmailAddress(String emailAddress);

    /**
     * The IssueType passed here selects how the link is styled, and it is kept in linkStyle
     * alongside the other inputs.
     */
    public abstract void setLinkStyle(IssueType linkStyle);

    protected SupportEmailLinkBinding(Object bindingComponent, View view, int localFieldCount,
                                      ConstraintLayout container, TextView emailText) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.emailText = emailText;
    }
    public final ConstraintLayout container;
    public final TextView emailText;
    protected SupportMenuCallbacks emailTarget;
    protected Integer badgeCount;
    protected Boolean highlighted;
    protected String emailAddress;
    protected IssueType linkStyle;
}
