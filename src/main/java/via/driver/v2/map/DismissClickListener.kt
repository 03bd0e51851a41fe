/*
 * Singleton dialog click handler that dismisses the clicked dialog; the button index passes
 * through unused.
 */
package via.driver.v2.map

import android.content.DialogInterface

/**
 * Listener that only dismisses the dialog
 */
object DismissClickListener : DialogInterface.OnClickListener {

    fun dismissDialog(dialog: DialogInterface?, which: Int?) {
        // Null dialogs are skipped.
        dialog?.dismiss()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        this.dismissDialog(dialog, which)
    }
}
