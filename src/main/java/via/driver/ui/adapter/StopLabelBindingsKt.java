/*
 * Provides five static setters, one for each view of a stop's label row: a dropoff amount text, a
 * pickup amount text, a break icon and two in-between images. Each setter starts from a hidden
 * default. If the StopLabel is one of the subtypes that setter handles, it turns visibility on and
 * picks the background, padding, text or image for that subtype. A null or unhandled StopLabel
 * hides the view. Padding goes through setPaddingRelative, so left and right in these methods mean
 * start and end in right-to-left layouts.
 */
package via.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import via.driver.location.ResourceUtils;
import via.driver.viewmodel.stops.StopLabel;
import via.viavan.driver.R;

/**
 * Styles the stop label views according to the kind of stop label.
 */
public final class StopLabelBindingsKt {

    /**
     * Shown for DropoffBreak, BreakPickup and DropoffBreakPickupLabel; the icon is always
     * ic_break_label, and only the background shape and padding vary. DropoffBreak trims the start
     * padding to gap_xxsmall, BreakPickup trims the end, and the three-part label trims both.
     */
    public static final void setBreakLabelStop(ImageView view, StopLabel stopLabel) {
        // The view must be non-null; a null stopLabel is allowed and simply hides the view.
        Intrinsics.checkNotNullParameter(view, "$this$setBreakLabelStop");
        int bgRes = R.drawable.tasks_amount_background_break_cut_left;
        int leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        int rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        boolean visibility = false;
        int iconRes = R.drawable.ic_break_label;
        if (stopLabel instanceof StopLabel.DropoffBreak) {
            bgRes = R.drawable.tasks_amount_background_break_cut_left;
            leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            visibility = true;
        } else if (stopLabel instanceof StopLabel.BreakPickup) {
            bgRes = R.drawable.tasks_amount_background_break_cut_right;
            rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreakPickupLabel) {
            bgRes = R.drawable.tasks_amount_background_break_cut_right_left;
            rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            visibility = true;
        }
        // All four properties are written on every call, including when hidden, so nothing from an
        // earlier call on the same view survives.
        view.setBackgroundResource(bgRes);
        view.setPaddingRelative(leftPadding, 0, rightPadding, 0);
        view.setVisibility(visibility? View.VISIBLE : View.GONE);
        view.setImageResource(iconRes);
    }

    /**
     * DropoffPickup, DropoffBreak and DropoffBreakPickupLabel show the dropoff amount on the cut
     * background, with end padding reduced to gap_xxsmall. DropoffOnly shows it on the full
     * background with gap_small on both sides. Any other label, such as PickupOnly or BreakPickup,
     * hides the view and sets empty text.
     */
    public static final void setDropoffLabelStop(TextView view, StopLabel stopLabel) {
        Intrinsics.checkNotNullParameter(view, "$this$setDropoffLabelStop");
        String text = "";
        int bgRes = R.drawable.tasks_amount_background_dropoff_full;
        int leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        int rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        boolean visibility = false;
        if (stopLabel instanceof StopLabel.DropoffPickup) {
            bgRes = R.drawable.tasks_amount_background_dropoff_cut;
            rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.DropoffPickup) stopLabel).getDropoffAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreak){
            bgRes = R.drawable.tasks_amount_background_dropoff_cut;
            rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.DropoffBreak) stopLabel).getDropoffAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreakPickupLabel) {
            bgRes = R.drawable.tasks_amount_background_dropoff_cut;
            rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.DropoffBreakPickupLabel) stopLabel).getDropoffAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffOnly){
            bgRes = R.drawable.tasks_amount_background_dropoff_full;
            text = ((StopLabel.DropoffOnly) stopLabel).getDropoffAmount();
            visibility = true;
        }

        view.setBackgroundResource(bgRes);
        view.setPaddingRelative(leftPadding, 0, rightPadding, 0);
        view.setVisibility(visibility? View.VISIBLE : View.GONE);
        view.setText(text);
    }

    /**
     * Uses ic_tasks_amount_between_do_pu for DropoffPickup and ic_amount_between_do_break for
     * DropoffBreak and DropoffBreakPickupLabel. Otherwise the view is hidden and given image id 0.
     */
    public static final void setFirstAmountBetweenLabelStop(ImageView view,
                                                            StopLabel stopLabel) {
        Intrinsics.checkNotNullParameter(view, "$this$setFirstAmountBetweenLabelStop");
        boolean visibility = false;
        int imageRes = 0;
        if (stopLabel instanceof StopLabel.DropoffPickup) {
            imageRes = R.drawable.ic_tasks_amount_between_do_pu;
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreak) {
            imageRes = R.drawable.ic_amount_between_do_break;
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreakPickupLabel) {
            imageRes = R.drawable.ic_amount_between_do_break;
            visibility = true;
        }
        view.setImageResource(imageRes);
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirror of setDropoffLabelStop for pickups. DropoffPickup, BreakPickup and
     * DropoffBreakPickupLabel get the cut background with start padding reduced, while PickupOnly
     * gets the full background. For example, a PickupOnly label keeps gap_small on both sides and
     * displays getPickupAmount().
     */
    public static final void setPickupLabelStop(TextView view, StopLabel stopLabel) {
        Intrinsics.checkNotNullParameter(view, "$this$setPickupLabelStop");

        int bgRes = R.drawable.tasks_amount_background_pickup_full;
        int leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        int rightPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_small);
        String text = "";
        boolean visibility = false;

        if (stopLabel instanceof StopLabel.DropoffPickup) {
            bgRes = R.drawable.tasks_amount_background_pickup_cut;
            leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.DropoffPickup) stopLabel).getPickupAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.BreakPickup) {
            bgRes = R.drawable.tasks_amount_background_pickup_cut;
            leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.BreakPickup) stopLabel).getPickupAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreakPickupLabel) {
            bgRes = R.drawable.tasks_amount_background_pickup_cut;
            leftPadding = ResourceUtils.getDimensionPixelSize(R.dimen.gap_xxsmall);
            text = ((StopLabel.DropoffBreakPickupLabel) stopLabel).getPickupAmount();
            visibility = true;
        } else if (stopLabel instanceof StopLabel.PickupOnly){
            bgRes = R.drawable.tasks_amount_background_pickup_full;
            text = ((StopLabel.PickupOnly) stopLabel).getPickupAmount();
            visibility = true;
        }

        view.setBackgroundResource(bgRes);
        view.setPaddingRelative(leftPadding, 0, rightPadding, 0);
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        view.setText(text);
    }

    /**
     * Shown only for BreakPickup and DropoffBreakPickupLabel, both using
     * ic_amount_between_break_pu. For a DropoffBreakPickupLabel, all five views of the row are
     * visible: both amounts, the break icon and both in-between images.
     */
    public static final void setSecondAmountBetweenLabelStop(ImageView view,
                                                            StopLabel stopLabel) {
        Intrinsics.checkNotNullParameter(view, "$this$setSecondAmountBetweenLabelStop");
        boolean visibility = false;
        int imageRes = 0;
        if (stopLabel instanceof StopLabel.BreakPickup) {
            imageRes = R.drawable.ic_amount_between_break_pu;
            visibility = true;
        } else if (stopLabel instanceof StopLabel.DropoffBreakPickupLabel) {
            imageRes = R.drawable.ic_amount_between_break_pu;
            visibility = true;
        }
        view.setImageResource(imageRes);
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
