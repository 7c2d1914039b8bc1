/*
 * Loads the about-us content for the driver. When the network is available it posts the taxi id
 * and token to the first service under the key about_us_req, parses the reply into AboutModel and
 * shows it. Without network, or when the request fails, the view shows its no-connection state
 * instead.
 */
package app.driver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.RequestErrorHandler;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.application.App;
import ir.hi.driver.models.AboutModel;
import ir.hi.driver.utils.GsonParser;
import mvp.AboutMvpPresenter;
import session.UserSession;
import views.AboutView;

public class AboutPresenter<V extends AboutView> extends BasePresenter<V> implements AboutMvpPresenter<V> {
    public AboutPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    @Override
    public void loadAboutUs() {

        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
            paramObject.addProperty("token", getDataProvider().getToken());
            fetchData("about_us_req", getFirstService().getAboutUs(paramObject), new RequestErrorHandler() {
                @Override
                public void onSuccess(Object... args) {

                    // args[0] carries the response data as a JsonElement. Each view call is
                    // guarded by hasView because the view may have gone by the time the reply
                    // arrives.
                    AboutModel aboutData = GsonParser.fromJsonElement((JsonElement) args[0],
                            AboutModel.class);
                    if (hasView()) getView().showAbout(aboutData);

                }

                @Override
                public void onError(int code, String err, JsonElement data) {
                    if (hasView()) getView().showNoConnection();
                }
            });
        } else {
            if (hasView()) getView().showNoConnection();
        }

    }

}
