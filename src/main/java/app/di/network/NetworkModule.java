/*
 * Builds the OkHttp layer: a logging interceptor, a cache directory under the app cache folder, a
 * Cache on that directory, two OkHttpClient variants and the UserSession. The factories in this
 * package call these methods. The directory flows into createCache, and the interceptor and Cache
 * flow into both client builders. Both client builders apply the same timeouts, interceptors and
 * cache.
 */
package app.di.network;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ir.hi.driver.utils.AppHeaderInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import session.UserSession;

public class NetworkModule {

    public HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including headers the app interceptor
        // adds, so it is only enabled when debug logging is turned on for the OkHttp tag.
        loggingInterceptor.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public File createCacheDirectory(Context context) {
        // The cache sits in the Android cache directory, so the system may delete its files when
        // storage runs low.
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public Cache createCache(File cacheDirectory) {
        long cacheSize = 10000000L; // 10 MB
        return new Cache(cacheDirectory, cacheSize);
    }

    public OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Context context, Cache cache) {
        // Each call builds a separate client with its own connection pool and dispatcher, so
        // callers that want to share connections must reuse one instance.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AppHeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    public OkHttpClient createImageOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Context context, Cache cache) {
        // Carries the same settings as createOkHttpClient. A change to one builder does not carry
        // over to the other, so edit both to keep them aligned.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AppHeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    public UserSession createUserSession(Context context) {
        return new UserSession(context);
    }
}
