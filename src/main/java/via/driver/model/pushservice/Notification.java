/*
 * Resolves notification text. A non-blank messageValue wins. Otherwise the string resource named
 * by messageKey is looked up, and when found and params exist it is filled in with String.format.
 */
package via.driver.model.pushservice;

import via.driver.location.StringUtils;

public class Notification
{
	public String messageKey;
	public String[] messageParams;
	public String messageValue;

	public String getText()
	{
		String notificationText = messageValue;

		if (StringUtils.isBlankOrNullString(notificationText)) {
			if (messageKey != null) {
					 notificationText = StringUtils.getLocalizedStringByName(messageKey, "");
					if (!StringUtils.isBlankOrNullString(notificationText) && messageParams != null) {
						notificationText = String.format(notificationText, messageParams);
					}
			}
		}


		// When messageKey is null, the possibly blank or null messageValue is returned unchanged.
		return notificationText;
	}
}
