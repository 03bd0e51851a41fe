/*
 * Maps task and vehicle state to drawable resources, builds asset URLs from the city configuration
 * and loads remote images through the shared Picasso instance. Each resource lookup reads the
 * configured icon set at call time. It uses the delivery drawables for DELIVERY and the standard
 * ones for every other set. URLs start from the configured assets base URL, which is read again on
 * each call.
 */
package via.driver.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import via.driver.general.ViaDriverApp;
import via.driver.location.StringUtils;
import via.driver.network.response.config.base.Base;
import via.viavan.driver.R;

public class DriverImageUtils {

    /**
     * Joins base URL, folder and a file name of the form type_iconName.png with no separators
     * added, so folder must carry any slash it needs. Example: folder "tasks/", type "box" and
     * name "pickup" give the base URL followed by "tasks/box_pickup.png".
     */
    private static String buildIconUrl(String folder, String type, String iconName) {
        String assetsBaseUrl = ViaDriverApp.getConfigManager().getCityConfig().base.assetsBaseUrl;
        String imageName = String.format("%s_%s.png", type, iconName);
        return String.format("%s%s%s", assetsBaseUrl, folder, imageName);
    }

    public static int getVehicleIconRes(boolean isOnline, boolean onBreak) {
        Base.IconSet taskType = ViaDriverApp.getConfigManager().getCityConfig().base.iconSet;

        // Being on break wins over both the online flag and the icon set.
        if (onBreak) {
            return R.drawable.ic_menu_header_on_break;
        }

        switch (taskType) {

            case DELIVERY:
                return isOnline ? R.drawable.delivery_online : R.drawable.delivery_offline;

            default:
                return isOnline ? R.drawable.car_online : R.drawable.car_offline;
        }
    }

    public static int getPackageActionBackgroundRes(boolean isPickup, boolean isDone, boolean isNoShow) {
        Base.IconSet taskType = ViaDriverApp.getConfigManager().getCityConfig().base.iconSet;

        // A completed action gets the same background for every icon set, whatever the pickup or
        // no-show flags are.
        if (isDone) {
            return R.drawable.action_completed;
        }

        switch (taskType) {

            case DELIVERY:
                // A no-show takes precedence over the pickup/dropoff choice.
                return isNoShow ? R.drawable.delivery_package_no_show : (isPickup ? R.drawable.delivery_package_pickup : R.drawable.delivery_package_dropoff);

            default:
                return isNoShow ? R.drawable.no_show_action_bg : (isPickup ? R.drawable.pickup_action_bg : R.drawable.dropoff_action_bg);
        }
    }

    public static void prefetchImage(ViaDriverApp context, String url) {
        Picasso builder = Picasso.get();

        RequestCreator requestCreator = builder.load(url);
        // Skipping the memory and disk caches sends the request to the network. fetch downloads
        // without a target view, so nothing is displayed.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.fetch();
    }

    public static String getAssetUrl(String imageName) {
        String assetsBaseUrl = ViaDriverApp.getConfigManager().getCityConfig().base.assetsBaseUrl;
        // A blank or null name returns null instead of a URL. Otherwise the image is taken from
        // the Android folder under the assets base URL.
        if (!StringUtils.isBlank(imageName)) {
            String androidFileBaseUrl = "Android/";
            return String.format("%s%s%s", assetsBaseUrl, androidFileBaseUrl, imageName);
        } else {
            return null;
        }
    }

    public static String getTaskAssetUrl(Context context, String packageType, String location) {
        String taskAssets = StringUtils.getAppString(context, R.string.bucket_task_assets);
        // The folder comes from a string resource and the location is lowercased, so location must
        // not be null.
        return buildIconUrl(taskAssets, packageType, location.toLowerCase());
    }

    public static int getTaskIndicatorRes(boolean isPickup) {

        Base.IconSet taskType = ViaDriverApp.getConfigManager().getCityConfig().base.iconSet;
        switch (taskType) {

            case DELIVERY:
                return isPickup ? R.drawable.delivery_task_pickup : R.drawable.delivery_task_dropoff;

            default:
                return isPickup ? R.drawable.small_pickup_indicator : R.drawable.small_dropoff_indicator;
        }
    }

    public static int getMapMarkerRes(boolean isPickup) {

        Base.IconSet taskType = ViaDriverApp.getConfigManager().getCityConfig().base.iconSet;
        switch (taskType) {

            case DELIVERY:
                return isPickup ? R.drawable.delivery_pu_on_map : R.drawable.delivery_do_on_map;

            default:
                return isPickup ? R.drawable.pickup_on_map : R.drawable.dropoff_on_map;
        }
    }

    public static void loadImage(Context context, String imageName, ImageView target) {
        Picasso builder = Picasso.get();
        // Logging is switched on for the shared Picasso instance, so it stays on for every later
        // request made through it.
        builder.setLoggingEnabled(true);
        builder.load(imageName).into(target);
    }

    public static void loadImageWithPlaceholder(Context context, String imageName, ImageView target, int placeholderRes) {
        // A blank name shows the placeholder at once and starts no request. Otherwise the
        // placeholder shows while loading and again if loading fails.
        if (StringUtils.isBlank(imageName)) {
            target.setImageResource(placeholderRes);
        } else {
            Picasso builder = Picasso.get();
            builder.setLoggingEnabled(true);
            RequestCreator requestCreator = builder.load(imageName);
            requestCreator.placeholder(placeholderRes);
            requestCreator.error(placeholderRes);
            requestCreator.into(target);
        }
    }
}
