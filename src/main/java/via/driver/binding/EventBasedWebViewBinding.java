/*
 * Binding base for a screen that hosts an EventBasedWebView inside a FrameLayout, with a view
 * model slot that a concrete subclass fills through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import via.driver.model.eventbasedwebviews.EventBasedWebView;
import via.driver.webview.EventBasedWebViewViewModel;

public abstract class EventBasedWebViewBinding extends ViewDataBinding {

  /**
   * Typed as EventBasedWebView, so callers can use its own methods without a cast.
   */
  public final EventBasedWebView webView;

  public final FrameLayout container;

  protected EventBasedWebViewViewModel mViewModel;

  protected EventBasedWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EventBasedWebView webView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.container = container;
  }

  public abstract void setViewModel(EventBasedWebViewViewModel viewModel);
}
