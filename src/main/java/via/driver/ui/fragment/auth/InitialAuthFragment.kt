/*
 * Starting auth screen with no bindings or analytics of its own. Each time it starts, it asks the
 * shared auth view model to decide which screen comes first.
 */
package via.driver.ui.fragment.auth

import via.driver.binding.CodeEntryBaseBinding
import via.viavan.driver.R

class InitialAuthFragment : BaseAuthFragment<CodeEntryBaseBinding>() {
	override fun getLayoutId(): Int = R.layout.fragment_initial_auth

	override fun setupBinding() { }

	override fun getLoginNavigationTarget(): AuthScreen? = AuthScreen.INITIAL

	override fun getAnalyticsPageKey(): Int? = null

	override fun getAnalyticsScreenName(): Int? = null

	override fun onStart() {
		super.onStart()

		sharedViewModel.resolveInitialScreen()
	}
}
