/*
 * RecyclerView whose onTouchEvent always returns false, so it never handles a touch itself and the
 * event goes back up to its parent.
 */
package via.driver.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class UntouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
