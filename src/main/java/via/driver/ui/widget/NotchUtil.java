/*
 * Reports whether the device screen has a notch by looking up a vendor utility class by name
 * through reflection. The reflective check is attempted only when the build manufacturer string
 * matches.
 */
package via.driver.ui.widget;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import via.driver.general.ViaAppContext;
import timber.log.Timber;

public class NotchUtil {

	public static boolean hasNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cls = context.getClassLoader();
			// A missing class, missing method or failed call is logged, and the method then
			// returns false.
			Class hwNotchSizeUtil = cls.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method getNotchSize = hwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (Boolean) getNotchSize.invoke(hwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Timber.e("hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Timber.e("hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Timber.e("hasNotchInScreen Exception");
		} finally {
			// Returning from finally makes the result false whenever any step above fails.
			return ret;
		}
	}

	public static boolean hasHuaweiNotch() {
		// The comparison is exact and case-sensitive, so any other manufacturer string returns
		// false without trying reflection.
		if (Build.MANUFACTURER.equals("HUAWEI"))
			return hasNotch(ViaAppContext.getApp());
		else
			return false;
	}


}
