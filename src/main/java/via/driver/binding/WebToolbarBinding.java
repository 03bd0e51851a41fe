/*
 * Abstract data-binding base pairing a Toolbar with a WebView, both fixed in the constructor.
 * Showing progress and the protected loadedFlag are left to a subclass.
 */
package via.driver.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public final WebView webView;

    protected WebToolbarBinding(Object obj, View view, int index,
                                Toolbar toolbar,
                                WebView webView) {
        super(obj, view, index);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    protected boolean loadedFlag;

    public abstract void setProgressVisible(boolean visible);

}
