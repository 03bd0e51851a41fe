/*
 * Holds three fixed public arrays of integer attribute identifiers, with five, two and five
 * entries.
 */
package via.driver;

public final class AttributeIds {
    public static final int[] firstAttrSet = {2130968907, 2130968981, 2130969484, 2130969495, 2130969755};
    public static final int[] secondAttrSet = {2130968792, 2130969560};
    public static final int[] thirdAttrSet = {2130969016, 2130969642, 2130969643, 2130969644, 2130969645};
}
