/*
 * Three prompt kinds in declaration order, with NONE last at ordinal 2.
 */
package via.driver.v2.plan;

public enum PromptType {
    POPUP,
    CONFIRMATION,
    NONE;

    private PromptType() {
    }
}
