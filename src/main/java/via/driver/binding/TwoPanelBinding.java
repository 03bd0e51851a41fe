/*
 * Holds a logo, top and bottom panels and a footer text for a two-panel layout. It declares no
 * view-model setters or inflate methods.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoPanelBinding extends ViewDataBinding {
    public final RelativeLayout bottomPanel;
    public final TextView footerText;
    public final ImageView logo;
    public final RelativeLayout topPanel;

    /**
     * The two RelativeLayout arguments share a type, so swapping topPanel and bottomPanel compiles
     * but exchanges the panels.
     */
    protected TwoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView logo, RelativeLayout topPanel, RelativeLayout bottomPanel, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanel = bottomPanel;
        this.footerText = footerText;
        this.logo = logo;
        this.topPanel = topPanel;
    }
}
