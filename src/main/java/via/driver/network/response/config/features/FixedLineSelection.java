package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * The lines service and how lines are chosen.
 */
public class FixedLineSelection extends BaseModel {
    public String linesServiceBaseUrl = "";
    public String getLinesCallPath = "";
    public boolean isLineSelectionFreeTextEnabled;
    public boolean isTripFirstStopSelectionEnabled;
    public boolean shouldPromptLineSelectionAfterEndLine;
    public boolean shouldPromptLineSelectionAfterStartShift;
    public boolean shouldAutoSubmitLine;
    public boolean shouldDisplayFirstItemFromList;
    /** When the search screen opens with the keyboard up; null acts as MIN_RESULTS_THRESHOLD. */
    public ShowKeyboardOnSearch showKeyboardOnSearchScreenStart;
    public int minResultsShowKeyboardThreshold;

    public enum ShowKeyboardOnSearch { ALWAYS, NEVER, MIN_RESULTS_THRESHOLD }
}
