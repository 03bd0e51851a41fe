/*
 * Read-only van option data (image, order, title and prices), where getPrice chooses which of two
 * price strings to show.
 */
package via.driver.model.van;

import via.driver.location.StringUtils;
import via.driver.model.BaseModel;

public class CarouselVanInfo extends BaseModel {

    private String image;
    private Integer order;
    private String price;
    private String pricePrintable;
    private String title;

    public String getImage() {
        return image;
    }

    public Integer getOrder() {
        return order;
    }

    public String getOriginalPrice() {
        return price;
    }

    /**
     * Returns the printable price unless StringUtils.isBlank reports it blank, and then falls back
     * to the raw price, so a blank printable price with a raw price of "12" yields "12".
     */
    public String getPrice() {
        return StringUtils.isBlank(getPricePrintable()) ? getOriginalPrice() : getPricePrintable();
    }

    public String getPricePrintable() {
        return pricePrintable;
    }

    public String getTitle() {
        return title;
    }

    public void setOriginalPrice(String price) {
        this.price = price;
    }
}
