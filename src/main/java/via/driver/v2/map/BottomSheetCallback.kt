package via.driver.v2.map

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback
 * Forces the sheet to be set 'EXPANDED' when it is dragged
 */
class BottomSheetCallback(private val behavior : BottomSheetBehavior<ConstraintLayout>) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Slide offsets are not needed; only the drag state matters.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    /**
     * Only STATE_DRAGGING triggers a call, so settling and other states pass through unchanged.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
