// Stands in for Instabug's OkHttp network logger (the Instabug SDK is not served): requests pass through unlogged.
package com.instabug.library.okhttplogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InstabugOkhttpInterceptor implements Interceptor {

    private final Set<String> excludedHeaders = new HashSet<>();

    public void excludeRequestHeaders(String... headers) {
        excludedHeaders.addAll(Arrays.asList(headers));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
