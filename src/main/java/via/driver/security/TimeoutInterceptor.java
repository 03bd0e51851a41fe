package via.driver.security;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import via.driver.general.ViaDriverApp;
import via.driver.location.LocaleHelper;

public class TimeoutInterceptor implements Interceptor {

    private Request buildRequest(Chain chain) {
        String domain = chain.request().url().host();

        Request.Builder builder = chain.request()
                .newBuilder()
                .removeHeader("timeout")
                .addHeader("Accept-Language", LocaleHelper.currentLanguageTag());

        if (ViaDriverApp.getConfigManager().getCityConfig().base != null &&
                ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl != null) {
            if (ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl.contains(domain)) {
                String requestSignature = RequestSigner.buildSignature();
                return builder.addHeader("rbzid", requestSignature).build();
            }
        }

        return builder.build();
    }

    /**
     * This method get the connect timeout
     *
     * @param chain - {@link Chain} chain.
     * @return int
     */
    private int getConnectTimeout(Chain chain) {
        return resolveTimeout(chain, chain.connectTimeoutMillis());
    }

    /**
     * This method get the read timeout
     *
     * @param chain - {@link Chain} chain.
     * @return int
     */
    private int getReadTimeout(Chain chain) {
        return resolveTimeout(chain, chain.readTimeoutMillis());
    }

    private int resolveTimeout(Chain chain, int defaultTimeout) {
        Request request = chain.request();
        String value = request.header("timeout");
        return TextUtils.isEmpty(value) ? defaultTimeout : Integer.valueOf(value);
    }

    /**
     * This method get the write timeout
     *
     * @param chain - {@link Chain} chain.
     * @return int
     */
    private int getWriteTimeout(Chain chain) {
        return resolveTimeout(chain, chain.writeTimeoutMillis());
    }

    /**
     * This method check for timeout, and if found set it as the chain timeout parameter.
     * <p>
     * If no timeout found, it will set the default OkHttpClient timeout.
     *
     * @param chain - {@link Chain} chain.
     * @return Response - {@link Response}
     * @throws IOException - {@link IOException}
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain
                .withConnectTimeout(getConnectTimeout(chain), TimeUnit.MILLISECONDS)
                .withReadTimeout(getReadTimeout(chain), TimeUnit.MILLISECONDS)
                .withWriteTimeout(getWriteTimeout(chain), TimeUnit.MILLISECONDS)
                .proceed(buildRequest(chain));
    }
}
