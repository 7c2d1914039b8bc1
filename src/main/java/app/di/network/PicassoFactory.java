package app.di.network;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import inject.InstanceProvider;

/**
 * Combines context and downloader into a Picasso instance; a new one per get unless the providers
 * cache.
 */
public final class PicassoFactory implements InstanceProvider<Picasso> {
  private final PicassoModule module;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<OkHttp3Downloader> downloaderProvider;

  /**
   * Provider order fixes which context and which downloader reach createPicasso.
   */
  public PicassoFactory(PicassoModule module, InstanceProvider<Context> contextProvider,
      InstanceProvider<OkHttp3Downloader> downloaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider.get(), downloaderProvider.get());
  }

  public static PicassoFactory create(PicassoModule module, InstanceProvider<Context> contextProvider,
      InstanceProvider<OkHttp3Downloader> downloaderProvider) {
    return new PicassoFactory(module, contextProvider, downloaderProvider);
  }

  /**
   * Null check surfaces construction failure at injection time.
   */
  public static Picasso providePicasso(PicassoModule instance, Context context,
      OkHttp3Downloader downloader) {
    return checks.ProvisionChecks.checkNotNull(instance.createPicasso(context, downloader));
  }
}
