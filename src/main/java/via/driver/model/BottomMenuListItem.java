package via.driver.model;

/**
 * A row of the bottom menu (view_menu_list_item): the label its binding shows.
 */
public class BottomMenuListItem {
    private final String label;

    public BottomMenuListItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
