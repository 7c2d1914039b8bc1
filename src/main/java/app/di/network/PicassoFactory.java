/*
 * Supplies the Picasso instance. get fetches a Context and an OkHttp3Downloader from its providers
 * and hands them, with the PicassoModule, to providePicasso, which calls createPicasso and checks
 * the result with checkNotNullProvided. Picasso therefore loads images through whatever
 * OkHttpClient backs the downloader. Each get builds a new Picasso, since createPicasso runs
 * Picasso.Builder on every call.
 */
package app.di.network;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class PicassoFactory implements Provider<Picasso> {
  private final PicassoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttp3Downloader> downloaderProvider;

  public PicassoFactory(PicassoModule module, Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> downloaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider.get(), downloaderProvider.get());
  }

  public static PicassoFactory create(PicassoModule module, Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> downloaderProvider) {
    return new PicassoFactory(module, contextProvider, downloaderProvider);
  }

  public static Picasso providePicasso(PicassoModule instance, Context context,
      OkHttp3Downloader downloader) {
    return inject.Preconditions.checkNotNullProvided(instance.createPicasso(context, downloader));
  }
}
