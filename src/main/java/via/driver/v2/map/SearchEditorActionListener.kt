package via.driver.v2.map

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import via.driver.binding.StudentIdDialogBinding

/**
 * Listener for the 'done' action on the EditText,
 * Clicks the binding's button when the EditText is not empty
 */
class SearchEditorActionListener(private val binding: StudentIdDialogBinding) : TextView.OnEditorActionListener {

    /**
     * Only the Done action with non-empty text is consumed. Any other action, or empty text,
     * returns false so the default editor handling still runs.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
           // textView is assumed to be present whenever Done is sent.
           if (textView!!.text.isNotEmpty()) {
               binding.negativeButton.performClick()
               return true
           }
        }
        return false
    }
}
