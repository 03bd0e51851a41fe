/*
 * Callback a more-options row uses to report which item the user chose.
 */
package via.driver.v2.stops.moreoptions;

public interface MoreOptionsListener {

    void onOptionSelected(MoreOptionsItem option);
}
