/*
 * OkHttp interceptor that copies each request passing through it, adds the tenant id from the city
 * config, the city id from app settings and, when one exists, the driver auth token, then sends
 * the copy down the chain.
 */
package via.driver.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.ui.fragment.auth.AuthenticationManager;

/**
 * This interceptor adds the tenant and city headers and the authentication token to each request.
 */

public class AuthenticationInterceptor implements Interceptor {
    public static final String AUTHENTICATION_HEADER = "X-Via-Driver-Auth";
    private static final String TENANT_ID_HEADER = "x-via-tenant-id";
    private static final String CITY_ID_HEADER = "x-via-city-id";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under that name instead of adding a second one.
        Request.Builder builder = chain.request().newBuilder()
                .header(TENANT_ID_HEADER, ViaDriverApp.getConfigManager().getCityConfig().base.tenantId)
                .header(CITY_ID_HEADER, String.valueOf(ViaAppContext.getAppSettings().getCityId()));

        String authToken = AuthenticationManager.getInstance().getAuthToken();
        // Without a token the request is sent with no auth header at all, not an empty one.
        if (authToken != null) {
            builder.header(AUTHENTICATION_HEADER, authToken);
        }
        return chain.proceed(builder.build());
    }

}
