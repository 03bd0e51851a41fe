/*
 * Describes one shift option the driver can pick, keyed by an integer type that is compared with
 * ride supplier server codes. The constructor fills the title, description and button text from
 * app resources and the city's brand templates, so the config manager's city config must be
 * available at that point. The text getters render values that start with an html marker and
 * return all other values unchanged.
 */
package via.driver.model.driver;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.StringUtils;
import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;
import via.viavan.driver.R;

public class ShiftMode extends BaseModel {

    private static final String HTML_INDICATOR = "<html>";
    private int type;
    private String title;
    private String description;
    private String buttonText;
    /**
     * This field, separatorText and icon are not set by the constructor.
     */
    private String otherOptionText;
    private String separatorText;
    private ShiftModeIcon icon;


    public ShiftMode(int type) {
        this.type = type;
        // The type must be assigned before these calls, because each default branches on it.
        this.title = getDefaultTitleText();
        this.description = getDefaultDescriptionText();
        this.buttonText = getDefaultButtonText();
    }

    private String getString(int stringId) {
        return ViaAppContext.getResources().getString(stringId);
    }

    private String getDefaultTitleText() {
        // Any type other than the VIA code, including unknown codes, gets the flex brand in its
        // title.
        if (isBlue()) {
            return ViaAppContext.getResources().getString(R.string.shift_selector_item_title, getBlueBrand());
        }

        return ViaAppContext.getResources().getString(R.string.shift_selector_item_title, getFlexBrand());
    }

    private String getBlueBrand() {
        return ViaDriverApp.getConfigManager().getCityConfig().strings.templates.blueBrand;
    }

    private String getFlexBrand() {
        return ViaDriverApp.getConfigManager().getCityConfig().strings.templates.flexBrand;
    }

    private String getDefaultDescriptionText() {
        int res;
        if (isBlue()) {
            res = R.string.shift_selector_blue_subtitle;
        } else {
            res = R.string.shift_selector_flex_subtitle;
        }
        return getString(res);
    }

    private String getDefaultButtonText() {
        return getString(R.string.shift_button_start_shift);
    }

    public boolean isBlue() {
        return type == RideSupplier.VIA.getServerCode();
    }

    public boolean isFlex() {
        return type == RideSupplier.FLEX.getServerCode();
    }

    public int getType() {
        return type;
    }

    public CharSequence getTitle() {
        return isHtmlText(title) ? StringUtils.fromHtml(title) : title;
    }

    public CharSequence getDescription() {
        return isHtmlText(description) ? StringUtils.fromHtml(description) : description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public CharSequence getOtherOptionText() {
        return isHtmlText(otherOptionText) ? StringUtils.fromHtml(otherOptionText) : otherOptionText;
    }

    public CharSequence getSeparatorText() {
        return isHtmlText(separatorText) ? StringUtils.fromHtml(separatorText) : separatorText;
    }

    /**
     * The check is case-insensitive and looks only at the start: "<HTML><b>Go</b>" is rendered as
     * html, while "Go <html>" stays plain text.
     */
    private boolean isHtmlText(String value) {
        return !StringUtils.isBlank(value) && value.toLowerCase().startsWith(HTML_INDICATOR);
    }

    public ShiftModeIcon getIcon() {
        return icon;
    }
}
