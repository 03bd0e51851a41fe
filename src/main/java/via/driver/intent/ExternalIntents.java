/*
 * Static helpers that build Android intents to hand work to other apps and system screens: picking
 * or taking a photo, opening settings pages, the Play Store or a URL, composing email, and
 * checking Waze's presence and version. No state is kept between calls; each method builds its
 * intent and starts it through the given Activity or Context, or through the application from
 * ViaAppContext. The gallery, camera and app-details helpers use startActivityForResult with
 * request codes 51, 52 and 100, so the calling activity's onActivityResult must match those
 * numbers. Starts made from the application context add FLAG_ACTIVITY_NEW_TASK because it has no
 * activity task to join.
 */
package via.driver.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.StringUtils;
import via.driver.location.VersionComparator;
import via.driver.device.PackageUtils;
import via.driver.util.ui.ToastHelper;
import via.viavan.driver.R;
import timber.log.Timber;

public class ExternalIntents {
	public static void openGalleryPicker(Activity activity) {
		// Request code 51 comes back to the activity's onActivityResult with the chosen image.
		int REQUEST_GALLERY = 51;
		Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wrapping in a chooser shows the titled app picker on every call instead of opening a
        // default gallery app directly.
        activity.startActivityForResult(Intent.createChooser(intent, ViaAppContext.getResources().getString
                (R.string.dialog_picture_from_gallery_title)), REQUEST_GALLERY);
    }

	public static boolean isWazeCompatible() {
		String wazeVersionName = PackageUtils.getVersionName("com.waze");
		// A null version name means Waze is not installed; the check is strictly below zero, so
		// version "4.4" itself passes.
		if (wazeVersionName == null || VersionComparator.compareVersions(wazeVersionName, "4.4") < 0) {
			return false;
		}

		return true;
	}

	public static boolean isWazeInstalled() {
		// Checks only presence, unlike isWazeCompatible, which also requires at least 4.4.
		return PackageUtils.isPackageInstalled("com.waze");
	}

	public static void openAppDetailsForResult(Activity activity) {
		// Request code 100 reaches onActivityResult when the user returns from this app's system
		// details page.
		int REQUEST_APP_SETTINGS = 100;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + ViaAppContext.getApp().getPackageName()));


		activity.startActivityForResult(intent, REQUEST_APP_SETTINGS);
	}

	public static void sendSupportEmail(Context context, String emailBody) {
		sendSupportEmailWithDetails(context, emailBody, "");
	}

	/**
	 * The body is the config header and a newline, then a blank line and emailBody if not blank,
	 * then a "key:type" line if exceptionType is not blank; e.g. header "Hi", body "X" and type ""
	 * give "Hi\n\nX".
	 */
	public static void sendSupportEmailWithDetails(Context context, String emailBody, String exceptionType) {

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:")); // only email apps should handle this
		// Recipient, subject and header all come from the current city config's login-support
		// section, read again on each call.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ViaDriverApp.getConfigManager().getCityConfig().features.support.emailLoginSupport
				.emailLoginSupportAddress});
		intent.putExtra(Intent.EXTRA_SUBJECT, ViaDriverApp.getConfigManager().getCityConfig().features.support.emailLoginSupport
				.emailLoginSupportSubject);

		StringBuilder emailMessage = new StringBuilder(ViaDriverApp.getConfigManager().getCityConfig().features.support.emailLoginSupport
				.emailLoginSupportMessageHeader);
		emailMessage.append("\n");

		if (!StringUtils.isBlank(emailBody)) {
			emailMessage.append("\n");
			emailMessage.append(emailBody);
		}

		if (!StringUtils.isBlank(exceptionType)) {
			String exceptionTypeKey = ViaAppContext.getResources().getString(R.string.a_key_exception_type);
			emailMessage.append("\n");
			emailMessage.append(exceptionTypeKey);
			emailMessage.append(":");
			emailMessage.append(exceptionType);
		}

		intent.putExtra(Intent.EXTRA_TEXT, emailMessage.toString());
		// With no email app to handle mailto, the method returns silently, with no toast and no
		// exception.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	public static void openGoogleServicesSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse("package:" + "com.google.android.gms"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the opened screen off the back stack and out of
		// the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// If no activity handles the details page for that package, the same intent is switched to
		// view the package's Play Store web page.
		if (ViaAppContext.getApp().getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
		}
		// Any failure to start is logged and swallowed.
		try {
			ViaAppContext.getApp().startActivity(intent);
		} catch (Exception e) {
			Timber.e("Error opening GAPS intent");
		}
	}

	public static void goToHome(Context context) {
		context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (StringUtils.isBlankOrNullString(Uri.parse(url).getScheme())) {
			url = "http://" + url;
		}
		intent.setData(Uri.parse(url));
		// A null context or no handling app makes the call a silent no-op.
		if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
			return;
		}
		context.startActivity(intent);
	}

	public static void openLocationSettings(Context context) {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	public static void sendEmailWithAttachment(String email, String subject, String message, Uri attachmentUri) {
		// The address goes into the mailto URI itself rather than into EXTRA_EMAIL.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("%s%s", "mailto:", email)));

		if (!StringUtils.isBlank(subject)) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (!StringUtils.isBlank(message)) {
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);
		}

		if (attachmentUri != null) {
			emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
			// The clip data carries the URI so that FLAG_GRANT_READ_URI_PERMISSION lets the
			// receiving mail app read the attachment.
			emailIntent.setClipData(ClipData.newRawUri("", attachmentUri));
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			ViaAppContext.getApp().startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			ToastHelper.showToast(R.string.toast_no_mail_app);
			Timber.e(e, "no mail app");
		}
	}

	public static void openWirelessSettings(Context context) {
		try {
			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} catch (ActivityNotFoundException e) {
			Timber.e("%s %s", e.getMessage(), ". Can't open network Settings on this device.");
		}
	}

	public static void openAppDetailsSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Unlike openAppDetailsForResult, this starts the page without a request code and uses the
		// given context's package name.
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		context.startActivity(intent);
	}

	public static void openPlayStore() {
		Uri uri = Uri.parse("market://details?id=" + ViaAppContext.getApp().getPackageName());
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			ViaAppContext.getApp().startActivity(i);
		} catch (ActivityNotFoundException e) {
			// The web fallback is outside the try, so an exception from it reaches the caller.
			ViaAppContext.getApp().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
					".com/store/apps/details?id=" + ViaAppContext.getApp().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public static Uri capturePhoto(Activity activity) {
		int REQUEST_CAMERA = 52;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Every call targets the same AccountPhoto.jpg in the app's external Pictures folder, so a
		// new capture replaces the previous one.
		File cameraPicture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"AccountPhoto.jpg");
		// getUriForFile needs a FileProvider registered under the package name plus ".provider".
		Uri sourceUri = FileProvider.getUriForFile(ViaAppContext.getApp(), ViaAppContext.getApp().getPackageName() + ".provider",
				cameraPicture);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		// The returned URI is where the camera writes the photo; the caller keeps it to read the
		// image once request 52 returns.
		return sourceUri;
	}
}
