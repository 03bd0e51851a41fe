/*
 * Exposes a method to JavaScript in a WebView that starts token verification through the
 * AuthenticationManager singleton.
 */
package via.driver.ui.widget;

import android.webkit.JavascriptInterface;

import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenListener;
import timber.log.Timber;

public class TokenBridge {

	private final TokenListener authFragment;

	public TokenBridge(TokenListener authFragment) {
		this.authFragment = authFragment;
	}


	/**
	 * Only methods with this annotation are callable from page scripts on the WebView.
	 */
	@JavascriptInterface
	public void askTokenAsync() {
		Timber.d("askTokenAsync");
		AuthenticationManager.getInstance().verifyToken(authFragment);
	}

}
