package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of start_shift_v2_background_and_titles: an icon, a divider, the title and subtitle texts
 * and the guideline they align to. Subclasses bind the title to stringTwo and the subtitle to
 * stringOne.
 */
public abstract class StartShiftV2BackgroundAndTitlesBinding extends ViewDataBinding {
  public final ImageView icon;

  public final View divider;

  public final TextView titleView;

  public final TextView subtitleView;

  public final Guideline guideline;

  protected String stringOne;

  protected String stringTwo;

  protected StartShiftV2BackgroundAndTitlesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, View divider, TextView titleView, TextView subtitleView,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.guideline = guideline;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);
}
