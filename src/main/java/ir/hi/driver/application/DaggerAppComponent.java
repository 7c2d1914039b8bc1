/*
 * Builds the app's dependency graph by hand, in the shape of a Dagger component. The builder
 * supplies module objects, and initialize chains provider factories: the context feeds the cache
 * directory and the cache, and those feed two OkHttp clients. The clients then feed Picasso and
 * three Retrofit instances behind three ApiService objects. Every provider is wrapped in
 * DoubleCheck, so each object is created lazily on its first get and then reused for the life of
 * the component. App builds one component in onCreate and reads clients and services through the
 * getters.
 */
package ir.hi.driver.application;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.network.AppComponent;
import app.di.network.AppContextFactory;
import app.di.network.AppContextHolder;
import app.di.network.CacheDirectoryFactory;
import app.di.network.CacheFactory;
import app.di.network.DownloaderFactory;
import app.di.network.FirstServiceFactory;
import app.di.network.GsonFactory;
import app.di.network.LoggingInterceptorFactory;
import app.di.network.NetworkModule;
import app.di.network.OkHttpClientFactory;
import app.di.network.PicassoFactory;
import app.di.network.PicassoModule;
import app.di.network.PicassoDownloaderFactory;
import app.di.network.RetrofitFactory;
import app.di.network.RetrofitSecondaryFactory;
import app.di.network.RetrofitTertiaryFactory;
import app.di.network.SecondServiceFactory;
import app.di.network.ImageOkHttpClientFactory;
import app.di.network.ServiceModule;
import app.di.network.ThirdServiceFactory;

import api.ApiService;
import session.UserSession;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<HttpLoggingInterceptor> interceptorProvider;

  private Provider<Context> contextProvider;

  private Provider<File> cacheDirProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> secondaryHttpClientProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<OkHttp3Downloader> downloaderProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> firstServiceProvider;

  private Provider<Retrofit> secondRetrofitProvider;

  private Provider<ApiService> secondServiceProvider;

  private Provider<Retrofit> thirdRetrofitProvider;

  private Provider<ApiService> thirdServiceProvider;

  private Provider<UserSession> providesPrefsProvider;

  /**
   * Only the context holder has to be supplied. The other three modules are created with their
   * default constructors when unset, and this builder offers no setter for them.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    private NetworkModule networkModule;

    private AppContextHolder appModule;

    private PicassoModule repositoryModule;

    private Builder() {
    }

    public Builder setAppModule(AppContextHolder appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Throws if setAppModule was never called, because the context provider and everything built
      // on it depend on that module.
      Preconditions.checkBuilderRequirement(appModule, AppContextHolder.class);
      if (repositoryModule == null) {
        this.repositoryModule = new PicassoModule();
      }
      return new DaggerAppComponent(serviceModule, networkModule, appModule, repositoryModule);
    }
  }

  /**
   * Order matters here. Each factory receives provider fields assigned on earlier lines, so moving
   * a line above its dependencies would pass null into that factory. For example, cacheProvider
   * needs cacheDirProvider, which needs contextProvider.
   */
  private void initialize(final ServiceModule serviceModule,
      final NetworkModule networkModule, final AppContextHolder appModule,
      final PicassoModule repositoryModule) {
    this.interceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
    this.contextProvider = DoubleCheck.provider(AppContextFactory.create(appModule));
    this.cacheDirProvider = DoubleCheck.provider(CacheDirectoryFactory.create(networkModule, contextProvider));
    this.cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModule, cacheDirProvider));
    // The second client is built from the same interceptor, context and cache, and only the third
    // Retrofit uses it. Picasso's downloader and the first two Retrofits share the main client.
    this.secondaryHttpClientProvider = DoubleCheck.provider(ImageOkHttpClientFactory.create(networkModule, interceptorProvider, contextProvider, cacheProvider));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, interceptorProvider, contextProvider, cacheProvider));
    this.downloaderProvider = DoubleCheck.provider(PicassoDownloaderFactory.create(repositoryModule, okHttpClientProvider));
    this.picassoProvider = DoubleCheck.provider(PicassoFactory.create(repositoryModule, contextProvider, downloaderProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(serviceModule));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(serviceModule, okHttpClientProvider, gsonProvider));
    this.firstServiceProvider = DoubleCheck.provider(FirstServiceFactory.create(serviceModule, retrofitProvider));
    this.secondRetrofitProvider = DoubleCheck.provider(RetrofitSecondaryFactory.create(serviceModule, okHttpClientProvider, gsonProvider));
    this.secondServiceProvider = DoubleCheck.provider(SecondServiceFactory.create(serviceModule, secondRetrofitProvider));
    this.thirdRetrofitProvider = DoubleCheck.provider(RetrofitTertiaryFactory.create(serviceModule, secondaryHttpClientProvider));
    this.thirdServiceProvider = DoubleCheck.provider(ThirdServiceFactory.create(serviceModule, thirdRetrofitProvider));
    // The UserSession comes from DownloaderFactory with the network module and the context, and is
    // reused like every other provider here.
    this.providesPrefsProvider = DoubleCheck.provider(DownloaderFactory.create(networkModule, contextProvider));
  }

  /**
   * Every call returns the same client instance, so App.connectSocket's four calls share one
   * client.
   */
  @Override
  public OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Picasso getPicasso() {
    return picassoProvider.get();
  }

  @Override
  public ApiService getFirstService() {
    return firstServiceProvider.get();
  }

  @Override
  public ApiService getSecondService() {
    return secondServiceProvider.get();
  }

  @Override
  public UserSession getUserSession() {
    return providesPrefsProvider.get();
  }

  @Override
  public ApiService getThirdService() {
    return thirdServiceProvider.get();
  }

  private DaggerAppComponent(ServiceModule serviceModule, NetworkModule networkModule,
      AppContextHolder appModule, PicassoModule repositoryModule) {

    initialize(serviceModule, networkModule, appModule, repositoryModule);
  }

  /**
   * Callers must call setAppModule before build; builder is the only way to create a component,
   * since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }
}
