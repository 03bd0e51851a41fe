/*
 * View model that accepts a driver id and a MockServerController but keeps neither.
 */
package via.driver.v2.debug.mockserver

import androidx.lifecycle.ViewModel

class MockServerViewModel(_driverId: String?, repository: MockServerController) : ViewModel()
