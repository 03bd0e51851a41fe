/*
 * Holds the views of a trip card layout: the card container, icon, flag image, detail layouts and
 * four text views. It also holds the PayrollIndicatorState and MapMenuCallbacks that the layout
 * binds to. Unlike the other bindings shown, it declares no static inflate, so instances must be
 * created some other way, such as through DataBindingUtil.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import via.driver.payroll.PayrollIndicatorState;
import via.driver.ui.activity.map.MapMenuCallbacks;

public abstract class TripCardBinding extends ViewDataBinding {
  public final CardView cardContainer;

  public final ImageView iconImage;

  public final RelativeLayout detailsLayout;

  public final LinearLayout contentLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final ImageView flagImage;

  public final AppCompatTextView valueText;

  public final AppCompatTextView footerText;

  /**
   * Filled through setMarker, not through a setter named after the field.
   */
  protected PayrollIndicatorState mDriverMarker;

  /**
   * The layout uses these callbacks as its map view model, set through setMapViewModel.
   */
  protected MapMenuCallbacks mMapViewModel;

  /**
   * Several arguments share types, and more views are passed in than there are fields to store
   * them. When changing the stored views, match each field to its argument by the constructor's
   * assignments, not by name.
   */
  protected TripCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionIcon, CardView cardContainer, ImageView iconImage, ImageView iconImage2,
      RelativeLayout detailsLayout, CardView contentLayout, LinearLayout layout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, ImageView flagImage,
      AppCompatTextView valueText, AppCompatTextView footerText, LinearLayout layout1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.iconImage = iconImage;
    this.detailsLayout = detailsLayout;
    // The contentLayout field is a LinearLayout, so it gets the layout argument. The CardView
    // argument named contentLayout is not stored.
    this.contentLayout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.flagImage = flagImage;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  public abstract void setMarker(PayrollIndicatorState marker);

  public abstract void setMapViewModel(MapMenuCallbacks mapViewModel);
}
