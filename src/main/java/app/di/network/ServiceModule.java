/*
 * Builds the Retrofit layer: a Gson with a DateTime adapter, three Retrofit instances and three
 * ApiService instances. The Retrofit instances share the same OkHttpClient parameter and converter
 * setup but take their base URL from different App fields. Each ApiService is created from
 * whichever Retrofit is passed in. Factories in this package feed the Retrofit builders' results
 * into the service builders, and every method creates new objects on each call.
 */
package app.di.network;

import api.ApiService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import ir.hi.driver.application.App;
import ir.hi.driver.network.DateTimeConverter;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceModule {
    public Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // This Gson is built but the Retrofit builders below do not use it, so DateTime
        // parsing through it does not apply to those responses.
        builder.registerTypeAdapter(DateTime.class, new DateTimeConverter());
        return builder.create();
    }

    public retrofit2.Retrofit createRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // The converter's Gson reads and writes only fields marked @Expose, and the RxJava 2 call
        // adapter lets ApiService methods return RxJava types. Retrofit rejects, at build time, a
        // base URL whose path does not end in a slash.
        return new retrofit2.Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(App.socketUrl)
                .build();
    }

    public retrofit2.Retrofit createRetrofitSecondary(OkHttpClient okHttpClient, Gson gson) {
        // Uses the same converter, call adapter and client setup as createRetrofit; only the App
        // field used as the base URL differs.
        return new retrofit2.Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(App.baseUrl)
                .build();
    }

    public retrofit2.Retrofit createRetrofitTertiary(OkHttpClient okHttpClient) {
        return new retrofit2.Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(App.apiKey)
                .build();
    }

    public ApiService createFirstService(retrofit2.Retrofit retrofit) {
        // retrofit.create returns a dynamic proxy for the ApiService interface, and its requests
        // resolve against this Retrofit's base URL.
        return retrofit.create(ApiService.class);
    }

    public ApiService createSecondService(retrofit2.Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    public ApiService createThirdService(retrofit2.Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
