/*
 * Declares the abstract data-binding type for the support menu's report-app-problem card. It
 * exposes the card and title views, and holds the menu callbacks and the report item as bound
 * variables. A caller inflates it with one of the inflate methods, then passes in those two values
 * through setViewModel and setHandler, whose bodies a concrete subclass must supply.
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

import via.viavan.driver.R;

import via.driver.ui.adapter.MenuItemData;
import via.driver.ui.adapter.SupportMenuCallbacks;

public abstract class SupportReportAppProblemBinding extends ViewDataBinding {
  public final CardView card;

  public final TextView title;

  protected SupportMenuCallbacks viewModel;

  protected MenuItemData.ReportAppIssueItem handler;

  protected SupportReportAppProblemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView card, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.title = title;
  }

  public abstract void setViewModel(SupportMenuCallbacks viewModel);

  public abstract void setHandler(
      MenuItemData.ReportAppIssueItem handler);

  public static SupportReportAppProblemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the data-binding library's default component to the four-argument overload, so
    // callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportReportAppProblemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a general ViewDataBinding for this layout resource, so the result is
    // cast to this type.
    return (SupportReportAppProblemBinding)inflateInternal(inflater, R.layout.view_support_report_app_problem, root, attachToRoot, component);
  }
}
