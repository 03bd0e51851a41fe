package via.driver.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.map.MapViewState;

/**
 * Abstract bottom sheet binding. Its view fields are final and assigned once in the constructor.
 * Layout state changes only through the abstract setters, which concrete subclasses implement.
 */
public abstract class BottomSheetBinding extends ViewDataBinding {

  public final ImageButton closeButton;

  public final ImageView iconView;

  public final TextView titleView;

  public final ConstraintLayout rootLayout;

  public final ToggleBinding toggle;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleView;

  protected boolean mExpanded;

  protected boolean mHidden;

  protected boolean mChecked;

  protected boolean mVisible;

  protected View.OnClickListener mPrimaryClickListener;

  protected View.OnClickListener mSecondaryClickListener;

  protected boolean mEnabled;

  protected boolean mSelected;

  protected boolean mHighlighted;

  protected MapViewState mMapViewState;

  /**
   * A boxed Boolean, unlike the other flags, so status can also be null.
   */
  protected Boolean mStatus;

  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageView iconView, TextView titleView, ConstraintLayout rootLayout,
      ToggleBinding toggle, ConstraintLayout contentLayout, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
    this.toggle = toggle;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
  }

  public abstract void setExpanded(boolean expanded);

  public abstract void setHidden(boolean hidden);

  public abstract void setChecked(boolean checked);

  public abstract void setVisible(boolean visible);

  public abstract void setEnabled(boolean enabled);

  public abstract void setSelected(boolean selected);

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setPrimaryClickListener(View.OnClickListener primaryClickListener);

  public abstract void setSecondaryClickListener(
      View.OnClickListener secondaryClickListener);

  public abstract void setMapViewState(MapViewState mapViewState);

  /**
   * setLoading has no backing field in this class, unlike the other setters.
   */
  public abstract void setLoading(boolean loading);

  public abstract void setStatus(Boolean status);
}
