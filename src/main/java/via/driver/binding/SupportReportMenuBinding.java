/*
 * Holds the views of one support-menu layout plus two binding variables, a callbacks object and a
 * menu item. A subclass constructor passes the views in, the getters return fields that the
 * subclass setters write, and inflate builds the concrete binding through the library's internal
 * inflation with the default component.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.MenuItemData.ReportMapIssueItem;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

/**
 * Base for view_support_report_and_support_menu: the "report a map issue" card of the support menu.
 */
public abstract class SupportReportMenuBinding extends ViewDataBinding {
    public final CardView reportCard;
    public final ImageView icon;
    public final TextView reportText;
    public final TextView titleText;

    /**
     * Read by the subclass at click time, so it can be replaced after binding.
     */
    protected SupportMenuCallbacks mReportSupport;

    /**
     * While null, the subclass binds a hidden card and the default heading.
     */
    protected ReportMapIssueItem mReportMenu;

    protected SupportReportMenuBinding(Object bindingComponent, View root, int localFieldCount, CardView reportCard, ImageView icon, TextView reportText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.reportCard = reportCard;
        this.icon = icon;
        this.reportText = reportText;
        this.titleText = titleText;
    }

    public abstract void setReportSupport(SupportMenuCallbacks reportSupport);

    public SupportMenuCallbacks getReportSupport() {
        return mReportSupport;
    }

    public abstract void setReportMenu(ReportMapIssueItem reportMenu);

    public ReportMapIssueItem getReportMenu() {
        return mReportMenu;
    }

    public static SupportReportMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SupportReportMenuBinding>inflateInternal(inflater, R.layout.view_support_report_and_support_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
