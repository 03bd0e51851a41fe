package via.driver.model.inbox;

/**
 * A row of the inbox list: a message or a header, each with a title.
 */
public abstract class InboxItem {

    private final String title;

    public InboxItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
