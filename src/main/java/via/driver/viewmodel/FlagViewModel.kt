/*
 * Holds one mutable boolean in a ViewModel, so it survives configuration changes.
 */
package via.driver.viewmodel

import androidx.lifecycle.ViewModel

class FlagViewModel : ViewModel() {
    var flag = false
}
