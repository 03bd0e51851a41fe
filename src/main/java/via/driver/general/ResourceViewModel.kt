/*
 * Base ViewModel that turns resource ids into strings for subclasses; each helper gets the
 * application context and passes the ids, quantity and format arguments on to StringUtils.
 */
package via.driver.general

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import via.driver.location.StringUtils

open class ResourceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read on each access by casting the Application to ViaDriverApp.
     */
    val context: Context
        get() = (getApplication<Application>() as ViaDriverApp).applicationContext

    fun getPluralString(pluralId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return StringUtils.getPluralString(context, pluralId, quantity, *formatArgs)
    }

    fun getString(resId: Int): String {
        return StringUtils.getAppString(context, resId)
    }

    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        return StringUtils.getAppStringFormatted(context, resId, *formatArgs)
    }
}
