package via.driver.model.inbox;

/**
 * Header row of the inbox list; shows only its title.
 */
public class InboxHeaderItem extends InboxItem {

    public InboxHeaderItem(String title) {
        super(title);
    }
}
