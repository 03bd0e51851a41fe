/*
 * Shows an attribution web page loaded from the city's assets base URL. The view binding gets an
 * AvailabilityViewModel as its data and that view model's handler as its state. The web client
 * calls hide on the view model once the page finishes loading. A back trigger from the view model
 * closes the screen through the activity.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.FragmentCopyrightBinding
import via.driver.general.ViaDriverApp

class CopyrightFragment : Fragment() {

	private lateinit var binding: FragmentCopyrightBinding

	private val attributionPagePath: String = "Android/attribution_page.html"

	private lateinit var copyrightViewModel: AvailabilityViewModel

	companion object {
		@JvmStatic
		fun newInstance() = CopyrightFragment()
	}

	override fun onCreateView(inflater: LayoutInflater,
	                          container: ViewGroup?,
	                          savedInstanceState: Bundle?): View {
		binding = FragmentCopyrightBinding.inflate(inflater)
		binding.setLifecycleOwner(this)
		copyrightViewModel = ViewModelProviders.of(this).get(AvailabilityViewModel::class.java)

		binding.setSettingsData(copyrightViewModel)
		binding.setSettingsState(copyrightViewModel.createHandler())

		binding.webView.webViewClient = object : WebViewClient() {

			override fun onPageFinished(view: WebView?, url: String?) {
				copyrightViewModel.hide()
				super.onPageFinished(view, url)
			}
		}

		// The path is appended with no separator, so the configured base URL must end with a slash
		// for the path to resolve under it.
		val url = ViaDriverApp.getConfigManager().cityConfig.base.assetsBaseUrl + attributionPagePath

		binding.webView.loadUrl(url)

		observeBackPressed()

		return binding.root
	}

	private fun observeBackPressed() {
		// Only a true value goes back, and false is ignored. Observing with the view lifecycle
		// owner stops updates once the view is destroyed.
		copyrightViewModel.getTrigger().observe(this@CopyrightFragment.viewLifecycleOwner, Observer<Boolean> { backPressed ->
			if (backPressed) {
				activity?.onBackPressed()
			}
		})
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
