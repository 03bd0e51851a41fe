/*
 * Holds the fields of a city config request: the caller gives the city, the driver location and
 * the driver ID, and the constructor fills in app, OS, locale, build and device details.
 */
package via.driver.network.cityconfig;

import android.os.Build;

import via.driver.general.ViaAppContext;
import via.driver.model.location.Locality;
import via.driver.location.ClientUtil;
import via.driver.location.LocaleHelper;
import via.viavan.driver.R;

public class BaseCityConfigRequestBody {

    private static final String ANDROID = "android";
    private static final String DRIVER_APP = "driver app";

    private String cityId;
    private Locality location;
    private String driverId;
    private String appType;
    private String client;
    private String appVersionName;
    private Integer appVersionCode;
    private String locale;
    private String osType;
    private String osVersion;
    private String buildType;
    private String deviceId;

    /**
     * App type comes from string resources, so the app context must already be set; the version
     * name, version code and build type are fixed literals.
     */
    public BaseCityConfigRequestBody(String cityId, Locality driverLocation, String driverId) {
        this.cityId = cityId;
        this.location = driverLocation;
        this.driverId = driverId;
        this.appType = ViaAppContext.getApp().getString(R.string.string_app_type);
        this.client = DRIVER_APP;
        this.appVersionName = "9.12.4";
        this.appVersionCode = 91240000;
        this.locale = LocaleHelper.currentLanguageTag();
        this.osType = ANDROID;
        this.osVersion = Build.VERSION.RELEASE;
        this.buildType = "release";
        this.deviceId = ClientUtil.getDeviceId();
    }
}
