/*
 * Loads, refreshes and applies the city configuration and fetches the global config.
 * loadCityConfig must run first: it creates the CityConfig and the callback registry that the
 * other methods use, then restores a stored config or, if the stored one lacks a city id, clears
 * it and refetches. Every city fetch goes through processCityConfig, which downloads map-style and
 * login-image assets when an upgrade is required, no config is stored or the version differs, then
 * applyCityConfig persists and parses the JSON, re-initializes the app and notifies callbacks.
 * fetchViaConfig is separate and applies overrides only when the response's SHA-1 differs from the
 * saved checksum.
 */
package via.driver.general.config;

import com.google.gson.JsonObject;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AssetDownloadTask;
import via.driver.location.FileDownloader;
import via.driver.location.ListenerRegistry;
import via.driver.digest.SerializedHasher;
import via.driver.json.GsonProvider;
import via.driver.navigation.MapModeStorage;
import via.driver.model.config.CityConfig;
import via.driver.model.error.CityConfigMigartionError;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.via.ViaConfigRequestBody;
import via.driver.prefs.FeatureConfig;
import via.driver.util.ui.DriverImageUtils;

/**
 * Class responsible to load and get cities configurations
 */
public class CityConfigManager {

    /**
     * Default refresh period of 3,600,000 ms, used when background tracking is off.
     */
    private static final long refreshIntervalMillis = TimeUnit.HOURS.toMillis(1);
    /**
     * Period of 10,000 ms used instead while background tracking is enabled; a call 15 s after the
     * last fetch then refetches, while the hourly period would not.
     */
    private static final long shortRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Callbacks added by requestCityConfig wait here for a fetch outcome. The registry is
     * recreated by loadCityConfig, so listeners added before that call are dropped.
     */
    private ListenerRegistry<CityConfigCallback> callbacks;
    private CityConfig cityConfig;

    /**
     * Does nothing when no config is stored, when the threshold has not been reached since the
     * saved fetch time, or when the real city id is null.
     */
    public void refreshIfExpired() {
        if (ViaAppContext.getAppSettings().hasCityConfig()) {
            long lastRefreshMillis = ViaAppContext.getAppSettings().getCityConfigFetchTime();
            long elapsedMillis = System.currentTimeMillis() - lastRefreshMillis;
            long refreshThreshold = FeatureConfig.getInstance().isBackgroundTrackingEnabled() ? shortRefreshIntervalMillis : refreshIntervalMillis;
            if (elapsedMillis >= refreshThreshold) {
                String cityId = cityConfig.getRealCityId();
                if (cityId != null) {
                    fetchCityConfig(cityId);
                }
            }
        }
    }

    /**
     * Returns true when the response's config_version equals the current config's version. A
     * missing field, a non-string value or a null current version ends in the catch and yields
     * false, which forces an asset download.
     */
    private boolean isCityConfigVersionUpdated(JsonObject jsonObject) {
        try {
            String responseVersion = jsonObject.get("config_version").getAsString();
            String currentConfigVersion = ViaDriverApp.getConfigManager().getCityConfig().configVersion;

            return currentConfigVersion.equals(responseVersion);
        } catch (Exception e) {
            Timber.e(e, "isCityConfigVersionUpdated: ");
        }

        return false;
    }

    /**
     * Null entries in the registry are skipped rather than called.
     */
    private void notifyError(BaseError error) {
        callbacks.notifyAndClear(callback -> {
            if (callback != null) callback.onError(error);
        });
    }

    /**
     * Both branches end in applyCityConfig, since asset download applies the config on completion
     * and on error; they differ only in refreshing assets first.
     */
    private void processCityConfig(final JsonObject jsonObject) {
        if (shouldDownloadAssets(jsonObject))
            updateAssetsAndApply(jsonObject);
        else applyCityConfig(jsonObject);
    }

    /**
     * The raw JSON is saved before parsing, then cityConfig is filled from the parsed response
     * before the app re-initializes and callbacks hear of success.
     */
    private void applyCityConfig(final JsonObject jsonObject) {
        ViaAppContext.getAppSettings().saveCityConfig(jsonObject);
        CityConfigResponse response = GsonProvider.getGson().fromJson(jsonObject, CityConfigResponse.class);
        cityConfig.init(response);
        ViaAppContext.getApp().initialize();
        callbacks.notifyAndClear(CityConfigCallback::onSuccess);
    }

    /**
     * The request carries the city id, a null second field and the stored driver id; success and
     * failure route back through processCityConfig or notifyError.
     */
    private void fetchCityConfig(String cityId) {
        ViaDriverApp.getNetworkManager().cityConfig().getCityConfig(
                new BaseCityConfigRequestBody(
                        cityId,
                        null,
                        ViaAppContext.getAppSettings().getDriverId()),
                new ViaCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        processCityConfig(jsonObject);
                    }

                    @Override
                    public void onError(BaseError error) {
                        notifyError(error);
                    }
                });
    }

    /**
     * Any one of three conditions triggers a download: an upgrade is required, no config is stored
     * yet, or the version check fails because the versions differ or cannot be read.
     */
    private boolean shouldDownloadAssets(JsonObject jsonObject) {
        return ViaAppContext.isUpgradeRequired() || !ViaAppContext.getAppSettings().hasCityConfig() || !isCityConfigVersionUpdated(jsonObject);
    }

    /**
     * Four tasks run on the io scheduler: the day and night map styles are written to
     * MapModeStorage files as XML, and the login skyline and brand logo are prefetched as bitmaps.
     * Each task emits its URL and completes, with results delivered on the main thread.
     */
    private void downloadAssets(CityConfigResponse cityConfig, Observer<String> observer) {
        Observable.from(new AssetDownloadTask[]{
                new AssetDownloadTask(cityConfig.features.map.style.googleMaps.dayMode, MapModeStorage.getDayModeFile(), AssetDownloadTask.AssetType.XML),
                new AssetDownloadTask(cityConfig.features.map.style.googleMaps.nightMode, MapModeStorage.getNightModeFile(), AssetDownloadTask.AssetType.XML),

                new AssetDownloadTask(cityConfig.features.login.getAssets().images.headerSkylineUrl, AssetDownloadTask.AssetType.BITMAP, "skyline.png"),
                new AssetDownloadTask(cityConfig.features.login.getAssets().images.headerBrandLogoUrl, AssetDownloadTask.AssetType.BITMAP, "brand_logo.png")
        })
                .subscribeOn(Schedulers.io())
                .flatMap(assetDownloadTask -> Observable.create((Observable.OnSubscribe<String>) emitter -> {

                    // XML assets are downloaded to their target file; every other type is only
                    // handed to DriverImageUtils.prefetchImage.
                    if (assetDownloadTask.getType() == AssetDownloadTask.AssetType.XML) {
                        FileDownloader.downloadFile(assetDownloadTask.getUrl(), assetDownloadTask.getFile());
                    } else {
                        DriverImageUtils.prefetchImage(ViaAppContext.getApp(), assetDownloadTask.getUrl());
                    }
                    emitter.onNext(assetDownloadTask.getUrl());
                    emitter.onCompleted();

                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * The config is applied both when all downloads complete and on the first error, so a failed
     * download never blocks the new config.
     */
    private void updateAssetsAndApply(final JsonObject jsonObject) {
        downloadAssets(GsonProvider.getGson().fromJson(jsonObject, CityConfigResponse.class), new Observer<String>() {
            @Override
            public void onCompleted() {
                Timber.d("Assets are up-to-date");
                applyCityConfig(jsonObject);
            }

            @Override
            public void onNext(String url) {
                Timber.d("Asset download task completed for url = %s", url);
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "Error happened during assets downloading");
                applyCityConfig(jsonObject);
            }
        });
    }

    /**
     * Clears both the stored and the in-memory config but keeps the callback registry.
     */
    public void clearCityConfig() {
        ViaAppContext.getAppSettings().resetCityConfig();
        cityConfig = new CityConfig();
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public void loadCityConfig() {
        cityConfig = new CityConfig();
        callbacks = new ListenerRegistry<>(CityConfigManager.class.getName());

        if (ViaAppContext.getAppSettings().hasCityConfig()) {
            // Migration runs first and returns the city id used for the refetch when the migrated
            // config has no cityId.
            String cityId = ViaAppContext.getAppSettings().migrateCityConfig();

            CityConfigResponse cityConfigResponse = ViaAppContext.getAppSettings().getCityConfig();
            boolean migrated = cityConfigResponse != null && cityConfigResponse.cityId != null;

            if (migrated) {
                cityConfig.init(cityConfigResponse);
                ViaAppContext.getApp().initialize();
            } else {
                // Clear the stored config and fetch it again
                ViaAppContext.getAppSettings().resetCityConfig();
                ViaAppContext.getApp().reportException(new CityConfigMigartionError());
                fetchCityConfig(cityId);
            }
        }
    }

    /**
     * The listener is registered before the fetch starts so it is in place when the response
     * arrives.
     */
    public void requestCityConfig(final String cityId, CityConfigCallback callback) {
        callbacks.addListener(callback);
        fetchCityConfig(cityId);
    }

    public void fetchViaConfig(ViaCallback<ViaConfigResponse> callback) {
        ViaDriverApp.getNetworkManager().via().viaConfigRequest(new ViaConfigRequestBody(), new ViaCallback<ViaConfigResponse>() {
            @Override
            public void onSuccess(ViaConfigResponse response) {
                String savedVersionHash = ViaAppContext.getAppSettings().getConfigChecksum();

                // A null saved checksum counts as changed; otherwise the saved value is compared
                // with the SHA-1 of the serialized response.
                if (savedVersionHash == null || !savedVersionHash.equals(SerializedHasher.sha1Serialized(response))) {
                    // Config params go in first and feature states second, so a feature state
                    // overwrites a param that has the same key.
                    HashMap<String, Object> savedConfigData = new HashMap<>();
                    savedConfigData.putAll(response.getConfigParams());
                    savedConfigData.putAll(response.getFeatureStates());
                    ViaAppContext.getAppSettings().applyConfigOverrides(savedConfigData);

                    ViaAppContext.getAppSettings().saveConfigResponse(response);
                }

                // The caller hears of success whether or not anything changed; a null callback is
                // allowed on both paths.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(BaseError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

}
