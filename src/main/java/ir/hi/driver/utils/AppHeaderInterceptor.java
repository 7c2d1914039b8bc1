/*
 * OkHttp interceptor that rebuilds every outgoing request with extra headers before passing it
 * down the chain. Both branches add a header whose name and value come from App.stringFromJNI(),
 * an accept-language header, and a fixed User-Agent. Only the accept versus content-type header
 * differs by HTTP method.
 */
package ir.hi.driver.utils;

import ir.hi.driver.application.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request newRequest;

            // GET and DELETE take the else branch, and every other method gets accept:
            // application/json. The language is cut to its first two characters, so "en_US"
            // becomes "en", and a stored language shorter than two characters makes substring
            // throw.
            if (!originalRequest.method().equals("GET") && !originalRequest.method().equals("DELETE")) {
                newRequest = originalRequest
                        .newBuilder()
                        .url(originalRequest.url().toString())
                        .addHeader("accept", "application/json")
                        .addHeader(App.getInstance().stringFromJNI()[0], App.getInstance().stringFromJNI()[1])
                        .addHeader("accept-language", App.getInstance().getPreferences().getLanguage().substring(0, 2))
                        .header("User-Agent", "fleetClient")
                        .build();

            } else {

                newRequest = originalRequest
                        .newBuilder()
                        .url(originalRequest.url().toString())
                        .header("content-type", "application/json; charset=utf-8")
                        .addHeader(App.getInstance().stringFromJNI()[0], App.getInstance().stringFromJNI()[1])
                        .addHeader("accept-language", App.getInstance().getPreferences().getLanguage().substring(0, 2))
                        .header("User-Agent", "fleetClient")
                        .build();
            }

        return chain.proceed(newRequest);
    }

}
