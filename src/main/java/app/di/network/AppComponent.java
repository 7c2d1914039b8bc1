/*
 * Declares the accessors for the app-wide networking objects: one OkHttpClient, three ApiService
 * instances, a Picasso and the UserSession.
 */
package app.di.network;

import api.ApiService;

import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import session.UserSession;

public interface AppComponent {
    OkHttpClient getOkHttpClient();
    ApiService getFirstService();
    ApiService getSecondService();
    ApiService getThirdService();
    Picasso getPicasso();
    UserSession getUserSession();
}
