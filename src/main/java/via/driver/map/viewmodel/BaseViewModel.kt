/*
 * Abstract ViewModel that adds no members of its own.
 */
package via.driver.map.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
