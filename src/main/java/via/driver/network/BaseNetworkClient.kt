/*
 * Builds a Retrofit service of type T on an OkHttp client with a fixed chain of interceptors, and
 * keeps it in `service`. The constructor resolves T from the subclass's generic superclass and
 * then calls initService. initService builds a service only while `service` is null, so clear
 * followed by initService, or reset, is how a new client is built. If the resolved base URL is
 * empty, no service is created: onEmptyBaseUrl runs, a warning is logged and an exception is
 * reported, and `service` stays null. Subclasses adjust the timeout, converter, logging, mock URL
 * and authentication through open members.
 */
package via.driver.network

import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import java.lang.reflect.ParameterizedType
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.HttpLoggingInterceptor
import via.driver.location.InstabugHelper
import via.driver.location.LocaleHelper
import via.driver.json.GsonProvider
import via.driver.security.TimeoutInterceptor
import via.driver.ui.fragment.auth.AuthenticationManager
import timber.log.Timber

abstract class BaseNetworkClient<T>(private val _baseUrl : String?) {

    /**
     * the currently used service -- will be null until it is created with a valid base url
     */
    protected var service: T? = null
    /**
     * Interface class handed to Retrofit.create; it is set once in init from the subclass's type
     * argument.
     */
    private val type: Class<T>

    protected open val timeoutSeconds: Long
        get() = DEFAULT_TIMEOUT_SEC

    /**
     * Will be used to retrieve the returned JSON and convert it to the response type
     */
    protected open val gsonConverterFactory: GsonConverterFactory
        get() = GsonConverterFactory.create(GsonProvider.getGson())

    init {
        // resolve the service type from the generic superclass
        val superclass = javaClass.genericSuperclass
        // Works only when the concrete class directly extends this class with a concrete class
        // argument. For example, AnalyticsValidatorService extends
        // BaseNetworkClient<AnalyticsValidatorApi>, which yields AnalyticsValidatorApi; otherwise
        // a cast fails at construction.
        val tmpType = (superclass as ParameterizedType).actualTypeArguments[0]
        type = tmpType as Class<T>
        // Runs inside the base constructor, so overridden open members such as timeoutSeconds or
        // isServiceAuthenticationNeeded are read before the subclass's own initializers have run.
        initService()
    }

    protected open fun shouldAddHttpLoggingInterceptor(): Boolean {
        return true
    }

    private fun generateRequestId(): String {
        return UUID.randomUUID().toString()
    }

    fun clear() {
        service = null
    }

    val baseUrl: String
        get() {
            // With mock handling on (the default), getMockServiceBaseUrl returns null, so the
            // constructor URL is used with a trailing slash added, for example "host/api" becomes
            // "host/api/". Retrofit rejects base URLs without the slash; with mock handling off,
            // the URL is returned unchanged.
            return if (!shouldUseMockBaseUrl()) {
                _baseUrl ?: ""
            } else {
                val mockBaseUrl = getMockServiceBaseUrl() ?: _baseUrl
                // the mock base url must end with a slash
                mockBaseUrl?.let { if (it.endsWith("/")) it else "$it/" } ?: ""
            }
        }

    protected open fun shouldUseMockBaseUrl(): Boolean {
        return true
    }

    /**
     * provide the mock's base url. if no service should be called by mock, return null
     *
     * @return the base url
     */
    private fun getMockServiceBaseUrl(): String? {
        return null
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the logging and
     * Instabug interceptors see the language and request-id headers but not client-details, which
     * is added last.
     */
    private fun addInterceptors(httpClientBuilder: OkHttpClient.Builder) {
        httpClientBuilder.addInterceptor(BaseInterceptor())
        if (isServiceAuthenticationNeeded) {
            httpClientBuilder.addInterceptor(AuthenticationInterceptor())
        }
        // The timeout interceptor is added only when a city config exists and that city's feature
        // toggle is on.
        if (ViaAppContext.getAppSettings().hasCityConfig() && CityFeatureToggles.isReblazeEnabled()) {
            httpClientBuilder.addInterceptor(TimeoutInterceptor())
        }
        // header() replaces any existing value, and each request gets a fresh random UUID as its
        // request id. The method and body are copied through unchanged.
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val newBuilder = request.newBuilder()
            val currentLanguageTag = LocaleHelper.currentLanguageTag()

            chain.proceed(
                newBuilder.header(
                    HEADER_ACCEPT_LANGUAGE,
                    currentLanguageTag
                ).header(
                    HEADER_REQUEST_ID,
                    generateRequestId()
                ).method(
                    request.method(),
                    request.body()
                ).build()
            )
        })

        if (InstabugHelper.isActive()) {
            val instabugOkhttpInterceptor = InstabugOkhttpInterceptor()
            // Keeps the driver auth header out of the request data Instabug records.
            instabugOkhttpInterceptor.excludeRequestHeaders("X-Via-Driver-Auth")
            httpClientBuilder.addInterceptor(instabugOkhttpInterceptor)
        }

        if (shouldAddHttpLoggingInterceptor()) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        httpClientBuilder.addInterceptor(ClientDetailsInterceptor())

    }

    /**
     * By default this follows AuthenticationManager's isAuthUnavailable flag; the same value
     * decides whether AuthenticationInterceptor is added and what sendRequest passes to
     * request.send.
     */
    protected open val isServiceAuthenticationNeeded: Boolean
        get() = AuthenticationManager.getInstance().isAuthUnavailable

    /**
     * This function will re-create the internal service instance,
     * unlike the `initService` function that will initialize the service
     * instance only if it was previously cleared
     */
    fun reset() {
        service = null
        initService()
    }

    /**
     * Each build creates a new OkHttpClient with the current settings; when a service already
     * exists, nothing happens.
     */
    open fun initService() {
        if (service == null) {
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)

            // add the request interceptors
            addInterceptors(httpClient)

            val client = httpClient.build()

            if (this.baseUrl.isNotEmpty()) {
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(gsonConverterFactory)
                    .build()
                service = retrofit.create(type)
            } else {
                // The city id is read only to identify the failing configuration in the log and
                // the report.
                val cityId = ViaDriverApp.getConfigManager().cityConfig.realCityId
                onEmptyBaseUrl()
                val message = "Invalid base URL for service ${type.simpleName} (city id $cityId)"
                Timber.w(message)
                ViaAppContext.getApp().reportException(Exception(message))
            }
        }
    }

    protected open fun onEmptyBaseUrl() {}

    protected open fun sendRequest(request : ViaBaseRequest<*, *>) {
        request.send(isServiceAuthenticationNeeded)
    }

    companion object {

        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        private const val HEADER_REQUEST_ID = "via-context.request_id"

        /**
         * Used for both the connect and the read timeout.
         */
        private const val DEFAULT_TIMEOUT_SEC: Long = 40
        var MOCK_RESPONSE: Boolean = false
    }
}
