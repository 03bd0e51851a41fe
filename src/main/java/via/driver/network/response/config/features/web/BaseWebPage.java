package via.driver.network.response.config.features.web;

import android.graphics.Color;
import org.apache.commons.lang3.StringUtils;
import via.driver.model.BaseModel;

/**
 * How a web page opens: with navigation controls or not, and its top bar colour.
 */
public class BaseWebPage extends BaseModel {
    public boolean navigation;
    public String topBarColor = "";

    public int getTopBarColor() {
        return StringUtils.isBlank(topBarColor) ? Color.WHITE : Color.parseColor(topBarColor);
    }
}
