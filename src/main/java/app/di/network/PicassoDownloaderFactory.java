package app.di.network;

import com.squareup.picasso.OkHttp3Downloader;

import inject.InstanceProvider;

import okhttp3.OkHttpClient;

/**
 * Wraps the OkHttp client supplied by the provider in a Picasso downloader on each get.
 */
public final class PicassoDownloaderFactory implements InstanceProvider<OkHttp3Downloader> {
  private final PicassoModule module;

  private final InstanceProvider<OkHttpClient> okHttpClientProvider;

  public PicassoDownloaderFactory(PicassoModule module,
      InstanceProvider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttp3Downloader get() {
    return providePicassoDownloader(module, okHttpClientProvider.get());
  }

  public static PicassoDownloaderFactory create(PicassoModule module,
      InstanceProvider<OkHttpClient> okHttpClientProvider) {
    return new PicassoDownloaderFactory(module, okHttpClientProvider);
  }

  /**
   * Rejects a null downloader so Picasso is never built without one.
   */
  public static OkHttp3Downloader providePicassoDownloader(PicassoModule instance,
      OkHttpClient okHttpClient) {
    return checks.ProvisionChecks.checkNotNull(instance.createPicassoDownloader(okHttpClient));
  }
}
