/*
 * Renders map markers for zones as bitmaps. createZoneMarker inflates a pin layout, then picks the
 * pin drawable, label text size and label bottom margin from the zone bucket's pin size, with any
 * size other than Small or Large falling back to the medium resources. createRangesMarker inflates
 * a text-only marker, and both methods hand the inflated view to MapViewUtils.createIcon for the
 * bitmap.
 */
package via.driver.ui.map;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import via.driver.binding.IconTextBinding;
import via.driver.binding.StopTextBinding;
import via.driver.general.ViaAppContext;
import via.driver.model.rockets.Zone;
import via.driver.ui.map.utils.MapViewUtils;
import via.viavan.driver.R;

public class ZoneMarkerFactory {
    /**
     * Each pin size has a night and a day drawable chosen by isNightModeActive.
     */
    private Integer zonePinDrawable(Zone zone, boolean isNightModeActive) {
        switch (zone.getBucket().pinSize) {
            case Small:
                return isNightModeActive ? R.drawable.small_night_rocket_pin : R.drawable.small_day_rocket_pin;
            case Large:
                return isNightModeActive ? R.drawable.larg_night_rocket_pin : R.drawable.larg_day_rocket_pin;
            default:
                return isNightModeActive ? R.drawable.medium_night_rocket_pin : R.drawable.medium_day_rocket_pin;
        }
    }

    /**
     * Returns the margin in whole pixels, used to lift the label above the pin's bottom edge.
     */
    private int zonePinMargin(Zone zone) {
        int bottomMarginRes;
        switch (zone.getBucket().pinSize) {
            case Small:
                bottomMarginRes = R.dimen.rockets_marker_small_text_bottom_margin;
                break;
            case Large:
                bottomMarginRes = R.dimen.rockets_marker_large_text_bottom_margin;
                break;
            default:
                bottomMarginRes = R.dimen.rockets_marker_medium_text_bottom_margin;
                break;
        }

        return ViaAppContext.getResources().getDimensionPixelSize(bottomMarginRes);
    }

    /**
     * Example: a four-character label picks the multi-chars size and a three-character one the
     * regular size. getDimension returns pixels as a float.
     */
    private float zoneTextSize(Zone zone, String multiplier) {
        // labels longer than three characters use the smaller multi-char text size
        boolean isTwoDigitsMult = multiplier.length() > 3;
        int textSizeRes;
        switch (zone.getBucket().pinSize) {
            case Small:
                textSizeRes = isTwoDigitsMult ? R.dimen.rockets_marker_small_multi_chars_text_size : R.dimen.rockets_marker_small_text_size;
                break;
            case Large:
                textSizeRes = isTwoDigitsMult ? R.dimen.rockets_marker_large_multi_chars_text_size : R.dimen.rockets_marker_large_text_size;
                break;
            default:
                textSizeRes = isTwoDigitsMult ? R.dimen.rockets_marker_medium_multi_chars_text_size : R.dimen.rockets_marker_medium_text_size;
                break;
        }

        return ViaAppContext.getResources().getDimension(textSizeRes);
    }

    /**
     * The layout is inflated with no parent; the cast on the label's layout params requires the
     * label to sit in a FrameLayout in view_zone_marker.
     */
    public Bitmap createZoneMarker(Zone zone, boolean isNightModeActive, String multiplier, int textColor) {
        final LayoutInflater inflater = LayoutInflater.from(ViaAppContext.getApp());
        final IconTextBinding binding = (IconTextBinding) DataBindingUtil.inflate(
                inflater, R.layout.view_zone_marker, null, false
        );

        final View zoneMarkerView = binding.getRoot();

        binding.label.setText(multiplier);
        binding.label.setTextColor(textColor);
        binding.icon.setImageResource(zonePinDrawable(zone, isNightModeActive));
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again as
        // sp.
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoneTextSize(zone, multiplier));

        FrameLayout.LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) binding.label.getLayoutParams();
        labelLayoutParams.setMargins(0, 0, 0, zonePinMargin(zone));
        // requestLayout makes the changed margin take effect before the view is drawn into the
        // bitmap.
        binding.label.requestLayout();

        return MapViewUtils.createIcon(zoneMarkerView);
    }

    /**
     * The label text is shown as given, with no size or margin adjustments.
     */
    public Bitmap createRangesMarker(String rangesAvailable) {
        final LayoutInflater inflater = LayoutInflater.from(ViaAppContext.getApp());
        final StopTextBinding binding = (StopTextBinding) DataBindingUtil.inflate(
                inflater, R.layout.view_zone_rocket_ranges_marker, null, false
        );

        binding.textView.setText(rangesAvailable);
        binding.textView.requestLayout();

        return MapViewUtils.createIcon(binding.getRoot());
    }
}
