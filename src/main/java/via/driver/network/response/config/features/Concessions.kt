package via.driver.network.response.config.features

import via.driver.model.BaseModel
import via.driver.location.StringUtils

/**
 * [summarySection] represents options that are related to information shown in a summary panel.
 * [knownConcessionsList] comma-separated list of known concessions.
 * [useDefaultIconForUnknownConcessions] whether to use the default icon for unknown concession.
 */
data class Concessions(
        val useDefaultIconForUnknownConcessions: Boolean = true,
        val summarySection: SummarySection = SummarySection(),
        val knownConcessionsList: String = ""
) : BaseModel() {

    /**
     * Split never returns an empty list: with no commas the whole string is the one element. For
     * example "a,b" gives ["a", "b"].
     */
    fun knownConcessionsAsList(): List<String> {
        val noSpaces = StringUtils.removeWhitespace(knownConcessionsList)
        return noSpaces.split(",")
    }

}
