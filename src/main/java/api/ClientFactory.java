package api;

import app.support.logging.SupportUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the offerwall's API client for a server address.
 */
public final class ClientFactory {

    private ClientFactory() {
    }

    /**
     * url ends with "/". Outside release (the test server) each call is logged.
     */
    public static ApiClient create(String url, boolean release) {
        OkHttpClient.Builder http = new OkHttpClient.Builder();
        if (!release) {
            http.addInterceptor(chain -> {
                SupportUtils.logDebug("PointClick call : " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(http.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient.class);
    }
}
