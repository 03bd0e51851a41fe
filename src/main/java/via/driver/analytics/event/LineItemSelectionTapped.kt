/*
 * Analytics event for a tapped line-selection search item; its fields are private and filter_used
 * defaults to false.
 */
package via.driver.analytics.event

import via.driver.ui.fragment.auth.LineSelectionViewModel

data class LineItemSelectionTapped(
        private val itemType: LineSelectionViewModel.SearchItem.SearchItemType,
        private val id: String,
        private val filter_used: Boolean = false
) : BaseAnalyticsEvent()
