/*
 * Holds the content of a referral screen: the invite message title and body, terms, title,
 * currency format, and a list of carousel vans that sortCars orders in place.
 */
package via.driver.model.refer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import via.driver.model.BaseModel;
import via.driver.model.van.CarouselVanInfo;

public class ReferInfo extends BaseModel {

    private String currencyFormat;
    private String inviteMessageBody;
    private String inviteMessageTitle;
    private String termsConditions;
    private String title;

    private List<CarouselVanInfo> cars;

    public ReferInfo() {
        super();
        // Starting with an empty list lets getCars and sortCars work before any setCars call.
        // setCars can still replace the list with any value, including null.
        cars = new ArrayList<>();
    }

    /**
     * This returns the live list, so changes by callers and by sortCars act on the same list.
     */
    public List<CarouselVanInfo> getCars() {
        return cars;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public String getInviteMessageBody() {
        return inviteMessageBody;
    }

    /**
     * getInviteTitle and setInviteTitle read and write the inviteMessageTitle field.
     */
    public String getInviteTitle() {
        return inviteMessageTitle;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getTitle() {
        return title;
    }

    public void setCars(List<CarouselVanInfo> cars) {
        this.cars = cars;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setInviteMessageBody(String inviteMessageBody) {
        this.inviteMessageBody = inviteMessageBody;
    }

    public void setInviteTitle(String inviteMessageTitle) {
        this.inviteMessageTitle = inviteMessageTitle;
    }

    public void setTermsConditions(String termsConditions) {
        this.termsConditions = termsConditions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void sortCars() {
        // Cars are sorted in ascending order of getOrder. Each car's order must be non-null,
        // because compareTo is called on it, and the list must be modifiable.
        Collections.sort(this.cars, (o1, o2) -> (o1.getOrder().compareTo(o2.getOrder())));
    }
}
