/*
 * Supplies an OkHttp3Downloader that wraps an OkHttpClient. get takes the client from its
 * provider, and providePicassoDownloader has PicassoModule.createPicassoDownloader wrap it, then
 * passes the result through checkNotNullProvided. Image fetches through this downloader then
 * follow that client's timeouts, interceptors and cache.
 */
package app.di.network;

import com.squareup.picasso.OkHttp3Downloader;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PicassoDownloaderFactory implements Provider<OkHttp3Downloader> {
  private final PicassoModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PicassoDownloaderFactory(PicassoModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttp3Downloader get() {
    return providePicassoDownloader(module, okHttpClientProvider.get());
  }

  public static PicassoDownloaderFactory create(PicassoModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PicassoDownloaderFactory(module, okHttpClientProvider);
  }

  public static OkHttp3Downloader providePicassoDownloader(PicassoModule instance,
      OkHttpClient okHttpClient) {
    return inject.Preconditions.checkNotNullProvided(instance.createPicassoDownloader(okHttpClient));
  }
}
