/*
 * Exposes the views of a password rules panel (three status icons, two rule rows and six rule
 * texts) and holds the state a layout binds to them: enabled, visible and error flags plus title
 * and subtitle strings. Subclasses implement the abstract setters that store this state, and only
 * the two strings can be read back here.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PasswordRulesBinding extends ViewDataBinding {

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final RelativeLayout firstRule;
    public final RelativeLayout secondRule;
    public final TextView firstRuleText;
    public final TextView secondRuleText;
    public final TextView thirdRuleText;
    public final TextView fourthRuleText;
    public final TextView fifthRuleText;
    public final TextView sixthRuleText;

    /**
     * Protected so a subclass's setters can write them; the three flags have no getters in this
     * class.
     */
    protected boolean isEnabledFlag;
    protected boolean isVisibleFlag;
    protected boolean isErrorFlag;
    protected String titleText;
    protected String subtitleText;

    protected PasswordRulesBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIcon,
                          ImageView secondIcon, ImageView thirdIcon, RelativeLayout firstRule, RelativeLayout secondRule,
                          RelativeLayout thirdRule, TextView subtitleText, TextView firstRuleText, TextView secondRuleText, TextView thirdRuleText,
                          TextView fourthRuleText, TextView fifthRuleText, TextView sixthRuleText) {
        // The super call must come first; it registers the root view and the number of observable
        // local fields with ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstRule = firstRule;
        this.secondRule = secondRule;
        this.firstRuleText = firstRuleText;
        this.secondRuleText = secondRuleText;
        this.thirdRuleText = thirdRuleText;
        this.fourthRuleText = fourthRuleText;
        this.fifthRuleText = fifthRuleText;
        this.sixthRuleText = sixthRuleText;
    }

    public abstract void setEnabledFlag(boolean enabledFlag);

    public abstract void setVisibleFlag(boolean visibleFlag);

    public abstract void setErrorFlag(boolean errorFlag);

    public abstract void setTitleText(String titleText);

    public abstract void setSubtitleText(String subtitleText);

    /**
     * Returns the value last stored by a subclass, or null if none has stored one yet.
     */
    public String getTitleText() {
        return titleText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }
}
