/*
 * Lists the kinds of background task notification. Each kind pairs a large icon with plural string
 * resources for its title and content, so the text can change with a quantity. All kinds share one
 * small icon.
 */
package via.driver.v2.service

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import via.viavan.driver.R

enum class TaskNotificationType(@DrawableRes val largeIcon: Int,
														 @PluralsRes val title: Int,
														 @PluralsRes val content: Int) {
	PICKUP_ADDED(R.drawable.ic_bg_notification_pickup_large,
			R.plurals.pickup_added_bg_notification_title,
			R.plurals.pickup_added_bg_notification_content),

	PICKUP_REMOVED(R.drawable.ic_bg_notification_pickup_removed_large,
			R.plurals.pickup_removed_bg_notification_title,
			R.plurals.pickup_removed_bg_notification_content),

	PICKUP_AND_DROPOFF(R.drawable.ic_bg_notification_pu_do_large,
			R.plurals.pickup_added_and_dropoff_bg_notification_title,
			R.plurals.pickup_added_and_dropoff_bg_notification_content),

	DROPOFF(R.drawable.ic_bg_notification_dropoff_large,
			R.plurals.dropoff_bg_notification_title,
			R.plurals.dropoff_bg_notification_content),

	TERMINAL(R.drawable.ic_bg_notification_terminal_large,
			R.plurals.trerminal_bg_notification_title,
			R.plurals.terminal_bg_notification_content),

	BREAK(R.drawable.ic_bg_notification_break_large,
			R.plurals.break_bg_notification_title,
			R.plurals.break_bg_notification_content);

	/**
	 * Declared in the body and not in the constructor, so every constant gets this same drawable
	 * whatever its kind.
	 */
	@DrawableRes
	val smallIcon: Int = R.drawable.image_notification_icon_large
}
