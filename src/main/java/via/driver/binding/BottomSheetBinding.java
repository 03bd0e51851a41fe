/*
 * Declares the bindable state of the map bottom sheet: fixed references to its buttons, containers
 * and nested zoom toggle binding, plus visibility flags, click listeners, the map view state and a
 * nullable counter. Concrete subclasses receive these values through the abstract setters. The
 * constructor only stores the view references, and nothing here reads the flags, so their effect
 * on the views lies in the subclass that implements the setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.map.MapViewState;

public abstract class BottomSheetBinding extends ViewDataBinding {

  public final ImageButton menuButton;

  public final ImageView supportIcon;

  public final TextView overviewButton;

  public final ConstraintLayout toolsContainer;

  /**
   * zoomControls is itself a ToggleBinding, so the zoom views and variables are reached through
   * that binding rather than as fields of this one.
   */
  public final ToggleBinding zoomControls;

  public final ConstraintLayout modeContainer;

  public final TextView recenterButton;

  /**
   * The primitive flags from here on are false until their matching setter is called.
   */
  protected boolean mShowFocus;

  protected boolean mShowLocation;

  protected boolean mShowCompass;

  protected boolean mShowTraffic;

  /**
   * Both listeners are null until their setters run.
   */
  protected View.OnClickListener mOverviewClickListener;

  protected View.OnClickListener mRecenterClickListener;

  protected boolean mShowSupport;

  protected boolean mShowScale;

  protected boolean mShowOverview;

  protected MapViewState mMapViewState;

  /**
   * A boxed Boolean, unlike the other flags, so the counter can also be null.
   */
  protected Boolean mCounter;

  /**
   * Several arguments share a type, two ConstraintLayouts and two TextViews, so swapping them in a
   * call would compile but wire the wrong views to the public fields.
   */
  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton menuButton, ImageView supportIcon, TextView overviewButton, ConstraintLayout toolsContainer,
      ToggleBinding zoomControls, ConstraintLayout modeContainer, TextView recenterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuButton = menuButton;
    this.supportIcon = supportIcon;
    this.overviewButton = overviewButton;
    this.toolsContainer = toolsContainer;
    this.zoomControls = zoomControls;
    this.modeContainer = modeContainer;
    this.recenterButton = recenterButton;
  }

  public abstract void setShowFocus(boolean showFocus);

  public abstract void setShowLocation(boolean showLocation);

  public abstract void setShowCompass(boolean showCompass);

  public abstract void setShowTraffic(boolean showTraffic);

  public abstract void setShowSupport(boolean showSupport);

  public abstract void setShowScale(boolean showScale);

  public abstract void setShowOverview(boolean showOverview);

  public abstract void setOverviewClickListener(View.OnClickListener overviewClickListener);

  public abstract void setRecenterClickListener(
      View.OnClickListener recenterClickListener);

  public abstract void setMapViewState(MapViewState mapViewState);

  /**
   * setShowLayers has no backing field in this class, unlike the other setters.
   */
  public abstract void setShowLayers(boolean showLayers);

  /**
   * Takes a boxed Boolean, so null is a valid status as well as true or false; there is no field
   * named for status in this class.
   */
  public abstract void setStatus(Boolean status);
}
