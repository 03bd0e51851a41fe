/*
 * Lazily builds and caches one client per backend service. Each accessor creates its service on
 * the first call, with a base URL taken from the city config, a string resource, FeatureConfig or
 * a fixed value, and returns that same instance afterwards. The URL is read only at that first
 * call, so later config changes don't reach an instance already built. clearAllServices acts only
 * on instances that already exist and never builds new ones.
 */
package via.driver.network;

import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.network.analytics.AnalyticsValidatorService;
import via.driver.network.cityconfig.CityConfigService;
import via.driver.network.lines.LinesService;
import via.driver.network.notification.NotificationService;
import via.driver.network.offers.OffersService;
import via.driver.network.payroll.PayrollService;
import via.driver.network.preLogin.PreLoginService;
import via.driver.network.pusher.PusherService;
import via.driver.network.rockets.RocketsService;
import via.driver.network.savetoken.SaveTokenService;
import via.driver.network.via.ViaService;
import via.driver.prefs.FeatureConfig;
import via.driver.location.StringUtils;
import via.driver.v2.debug.mockserver.MockServerService;
import via.driver.v2.network.account.AccountService;
import via.driver.v2.network.eventbased.EventBasedConfiguratorService;
import via.driver.v2.network.feng.FengService;
import via.driver.v2.network.navigation.NavigationService;
import via.driver.v2.network.plan.PlanService;
import via.driver.v2.network.telexis.TelexisService;
import via.viavan.driver.R;

public class NetworkManager {

    /**
     * Base URL given to the mock server client; unlike most services here, it does not depend on
     * any config.
     */
    public static final String MOCK_SERVER_URL = "https://mock-server.example/dev/";

    /**
     * Each field stays null until its accessor is first called, so a null field means that service
     * was never built.
     */
    private CityConfigService mCityConfigService;
    private ViaService mViaService;
    private LinesService mLinesService;
    private RocketsService mRocketsService;
    private NotificationService mNotificationService;
    private PusherService mPusherService;
    private OffersService mOffersService;
    private NavigationService mNavigationService;
    private PayrollService mPayrollService;
    private SaveTokenService mSaveTokenService;
    private AnalyticsValidatorService mAnalyticsValidatorService;
    private EventBasedConfiguratorService mEventBasedConfiguratorService;
    private FengService mFengService;
    private PreLoginService mPreLoginService;
    private TelexisService mTelexisService;
    private MockServerService mMockServerService;
    private PlanService mPlanService;
    private AccountService mAccountService;

    /**
     * The account, feng, navigation, plan and pre-login services all use the city config's base
     * liveUrl.
     */
    public AccountService account() {
        if (mAccountService == null) {
            mAccountService = new AccountService(ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl);
        }
        return mAccountService;
    }

    public AnalyticsValidatorService analyticsValidator() {
        // The analytics validator URL comes from a string resource, so it does not vary with the
        // city config.
        if (mAnalyticsValidatorService == null) {
            mAnalyticsValidatorService = new AnalyticsValidatorService(ViaAppContext.getApp().getString(R.string.analytics_validator_base_url));
        }
        return mAnalyticsValidatorService;
    }

    public CityConfigService cityConfig() {
        if (mCityConfigService == null) {
            // The dev city-config URL is used when the onboarding flag is set, and the prod one
            // otherwise; the flag is read once, so toggling it later leaves the cached service on
            // its first URL.
            String baseUrl = FeatureConfig.getInstance().isOnboardingShown()? ViaAppContext.getApp().getString(R.string.city_config_dev_base_url) :
                    ViaAppContext.getApp().getString(R.string.city_config_prod_base_url);
            mCityConfigService = new CityConfigService(baseUrl);
        }

        return mCityConfigService;
    }

    /**
     * Each call is guarded by a null check, so clearing never triggers lazy creation, and services
     * that were never used are skipped.
     */
    public void clearAllServices() {
        if (mCityConfigService != null) {
            mCityConfigService.clear();
        }

        if (mViaService != null) {
            mViaService.clear();
        }

        if (mRocketsService != null) {
            mRocketsService.clear();
        }

        if (mPusherService != null) {
            mPusherService.clear();
        }

        if (mOffersService != null) {
            mOffersService.clear();
        }

        if (mPayrollService != null) {
            mPayrollService.clear();
        }

        if (mSaveTokenService != null) {
            mSaveTokenService.clear();
        }

        if (mLinesService != null) {
            mLinesService.clear();
        }

        if (mAnalyticsValidatorService != null) {
            mAnalyticsValidatorService.clear();
        }

        if (mNotificationService != null) {
            mNotificationService.clear();
        }

        if (mEventBasedConfiguratorService != null) {
            mEventBasedConfiguratorService.clear();
        }

        if (mPreLoginService != null) {
            mPreLoginService.clear();
        }
        
        if (mTelexisService != null) {
            mTelexisService.clear();
        }

        if (mMockServerService != null) {
            mMockServerService.start();
        }

        if (mPlanService != null) {
            // Only clear an existing plan service - we must not create an object here!
            mPlanService.clear();
        }
    }

    /**
     * Built against a fixed local host address instead of a config value.
     */
    public EventBasedConfiguratorService eventBasedConfigurator() {
        if (mEventBasedConfiguratorService == null) {
            mEventBasedConfiguratorService = new EventBasedConfiguratorService("http://localhost");
        }
        return mEventBasedConfiguratorService;
    }

    public FengService feng() {
        if (mFengService == null) {
            mFengService = new FengService(ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl);
        }
        return mFengService;
    }

    /**
     * The lines, offers, payroll, pusher, rockets and save-token URLs come from feature or tool
     * sections of the city config and pass through StringUtils.getUrlWithFile before the service
     * is built.
     */
    public LinesService lines() {
        if (mLinesService == null) {
            mLinesService = new LinesService(StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().features.fixedLineSelection.linesServiceBaseUrl));
        }
        return mLinesService;
    }

    public MockServerService mockServer() {
        if (mMockServerService == null) {
            mMockServerService = new MockServerService(MOCK_SERVER_URL);
        }

        return mMockServerService;
    }

    public NavigationService navigation() {
        if (mNavigationService == null) {
            mNavigationService = new NavigationService(ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl);
        }
        return mNavigationService;
    }

    /**
     * The notification URL is obtained through a getter on the emergency button feature config
     * rather than read from a plain field.
     */
    public NotificationService notification() {
        if (mNotificationService == null) {
            mNotificationService = new NotificationService(ViaDriverApp.getConfigManager().getCityConfig().features.emergencyButton.getNotificationServiceBaseUrl());
        }
        return mNotificationService;
    }

    public OffersService offers() {
        if (mOffersService == null) {
            mOffersService = new OffersService(StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().features.webOffers.offerServiceBaseUrl));
        }
        return mOffersService;
    }

    public PayrollService payroll() {
        if (mPayrollService == null) {
            String url = StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.payrollIndicatorBaseUrl);
            mPayrollService = new PayrollService(url);
        }
        return mPayrollService;
    }

    /**
     * plan() is the only place a PlanService is built; clearAllServices relies on this by clearing
     * mPlanService only when it is already set.
     */
    public PlanService plan() {
        if (mPlanService == null) {
            mPlanService = new PlanService(ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl);
        }
        return mPlanService;
    }

    public PreLoginService preLogin() {
        if (mPreLoginService == null) {
            mPreLoginService = new PreLoginService(ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl);
        }
        return mPreLoginService;
    }

    /**
     * The pusher service reads its channel URL from the push messaging tool config, while
     * saveToken reads the token URL from the push notification tool config.
     */
    public PusherService pusher() {
        if (mPusherService == null) {
            mPusherService = new PusherService(StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().tools.pushMessagingService.getChannelUrl));
        }
        return mPusherService;
    }

    public RocketsService rockets() {
        if (mRocketsService == null) {
            mRocketsService = new RocketsService(StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rocketRanges.rocketRangesBaseUrl));
        }
        return mRocketsService;
    }

    public SaveTokenService saveToken() {
        if (mSaveTokenService == null) {
            mSaveTokenService = new SaveTokenService(StringUtils.getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().tools.pushNotification.sendTokenUrl));
        }
        return mSaveTokenService;
    }
    
    /**
     * Created with a fixed string argument instead of a URL from config.
     */
    public TelexisService telexisService() {
        if (mTelexisService == null) {
            mTelexisService = new TelexisService("8015");
        }
        return mTelexisService;
    }

    /**
     * Unlike the other live-URL services, this one reads the URL from FeatureConfig, not from the
     * city config.
     */
    public ViaService via() {
        if (mViaService == null) {
            mViaService = new ViaService(FeatureConfig.getInstance().getLiveUrl());
        }
        return mViaService;
    }

}
