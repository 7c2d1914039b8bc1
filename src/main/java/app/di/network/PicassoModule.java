/*
 * Builds the image stack. createPicassoDownloader wraps an OkHttpClient in an OkHttp3Downloader,
 * and createPicasso builds a Picasso that uses that downloader instead of its default one.
 */
package app.di.network;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoModule {

    public OkHttp3Downloader createPicassoDownloader(OkHttpClient okHttpClient) {
        return new OkHttp3Downloader(okHttpClient);
    }

    public Picasso createPicasso(Context context, OkHttp3Downloader downloader) {
        return new Picasso.Builder(context).downloader(downloader).build();
    }

}
