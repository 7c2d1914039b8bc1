package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

import io.socket.client.IO;
import io.socket.client.Socket;

import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.NewTravelSuggestPopupViewInterface;
import ir.hi.driver.dialogs.TravelFactorDialog;
import ir.hi.driver.utils.Components.Dialogs.CustomDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.SocketEvent;
import stubs.server.StandInServer;

/**
 * The travel-flow tests' driver at the wheel: logs in through LoginActivity, opens the main screen it leads to, goes
 * online as the main screen does, and works the offer popup and the travel popup as a driver's fingers would.
 */
final class TravelFlowScreen {
    final StandInServer server = StandInRunner.server();
    final String taxiId, username, password;
    ActivityController<MainActivity> main;
    ServiceController<BackgroundLocationService> service;
    MainActivity activity;

    TravelFlowScreen(String taxiId, String username, String password) {
        this.taxiId = taxiId;
        this.username = username;
        this.password = password;
    }

    /**
     * Logs in and opens the main screen until it is past loading. A driver still online from before has its socket
     * connected by the location service that App then starts, as on a phone.
     */
    MainActivity open() {
        App.mapEngineName = null; // App's static state is a new process's
        App.inForeground = false;
        App app = (App) RuntimeEnvironment.getApplication();
        // Granted up front, so the location code never waits on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each sound source reports 1000 ms and no preparation delay, so the shadow player can
        // play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the alarms' sounds
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.username_txt.setText(username);
        login.password_txt.setText(password);
        login.login_btn.performClick();
        // The login finishes once it has started the next screen.
        await(login::isFinishing);
        Intent intent;
        // Started activities come out in order; every intent before the main screen's, such as the
        // permission request, is skipped.
        do intent = shadowOf(login).getNextStartedActivity(); // after the permission request, the main screen
        while (!MainActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        runLocationService();
        // The main screen is built only after the socket has greeted the server with this login's
        // token.
        await(this::connectedNow);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = main.get();
        await(() -> activity.stepFlags.contains(1) && activity.stepFlags.contains(3)
                && activity.app_start_loading_layout.getVisibility() == View.GONE);
        return activity;
    }

    /** As open(), then online with credit enough to work (the server refuses an unpaid driver). */
    MainActivity openOnline() {
        // Set before logging in, so the credit is in place when going online is asked.
        server.setCredit(taxiId, 100000);
        open();
        // A driver still online from before is not toggled again.
        if (activity.session.getOnlineStatus() != 1) {
            activity.toggleOnlineStatus(true);
            await(() -> server.driver(taxiId).isOnline() == 1 && activity.session.getOnlineStatus() == 1);
        }
        // Going online starts the service only now, so it is looked for a second time.
        runLocationService();
        return activity;
    }

    /** Runs the location service once App has started it (going online does, and so does starting online). */
    void runLocationService() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Idling first lets App's posted service starts run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = null, i;
        while ((i = shadowOf(app).getNextStartedService()) != null) start = i;
        // The service is built once per screen and only while the preferences say online; an
        // offline driver's start request is left alone.
        if (start != null && service == null && onlineNow(app)) {
            // Flags 0 and start id 1, as a first start.
            service = Robolectric.buildService(BackgroundLocationService.class, start).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean onlineNow(App app) {
        return app.getPreferences().getOnlineStatus() == 1;
    }

    /** The app's socket (with this login's token) has said hello to the server. */
    boolean connectedNow() {
        // Before any login the token is null and nothing matches.
        String token = server.tokenOf(taxiId);
        for (SocketEvent e : server.events("taxi_socket_reconnect"))
            if (taxiId.equals(e.taxiId) && token != null && token.equals(e.payload.get("token"))) return true;
        return false;
    }

    /** Closes the app as if its process ended; a travel it leaves on the server is cancelled by the support. */
    void close() {
        // The driver leaves the rating screen first: MainActivity.onDestroy pops it after Conductor has let go of
        // the activity, which throws (see the travel helper's report).
        if (activity != null && activity.hasController("comment-view") && activity.tagRouter.getControllerWithTag("comment-view").getView() != null)
            activity.tagRouter.getControllerWithTag("comment-view").getView().findViewById(R.id.closeBtn).performClick();
        if (main != null) main.pause().stop().destroy();
        // The service goes before the disconnect, so no later fix can reconnect the socket.
        if (service != null) service.destroy();
        if (App.getInstance().getSocket() != null) App.getInstance().getSocket().disconnect();
        // A travel the server still holds for this driver is cancelled, so the driver starts the
        // next test free.
        String travel = server.driver(taxiId).travelId();
        if (travel != null) server.supportCancels(travel);
        // Secure calls are a server-wide switch that one test turns on.
        server.setSecureCall(false);
    }

    /** Waits for the offer popup to show the travel on a page of its own. */
    NewTravelSuggestPopupViewInterface offerShown(String travelId) {
        // ViewPager2 binds pages lazily, so the card can still be null after the travel joins the
        // list.
        await(() -> activity.suggestPopup != null && activity.suggestPopup.isShowing() && pageOf(travelId) >= 0
                && page(pageOf(travelId)) != null);
        return activity.suggestPopup;
    }

    int pageOf(String travelId) {
        for (int i = 0; i < activity.suggestPopup.travels.size(); i++)
            if (activity.suggestPopup.travels.get(i).id.equals(travelId)) return i;
        return -1;
    }

    /** The card of the offer on that page of the popup. */
    View page(int position) {
        ViewPager2 pager = activity.suggestPopup.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child; a holder not laid
        // out yet gives null.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Holds the accept button of the shown offer for its three seconds. */
    void holdAccept(String travelId) {
        View accept = page(pageOf(travelId)).findViewById(R.id.acceptBtn);
        long now = SystemClock.uptimeMillis();
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 3500 ms is half a second past the three-second hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    }

    /** Offered, shown and accepted: the travel popup shows it. */
    void accept(String travelId) {
        offerShown(travelId);
        holdAccept(travelId);
        // Done only when the server has confirmed and the travel popup's button shows.
        await(() -> "taxi_confirmed".equals(server.travelState(travelId)) && activity.startStopBtn != null
                && activity.startStopBtn.isShown());
    }

    /** The travel's start/stop button, pressed once its last answer came (it is enabled again). */
    void pressStartStop() {
        await(() -> activity.startStopBtn.isEnabled());
        activity.startStopBtn.performClick();
    }

    /** First press of the travel's button: at the pickup. */
    void arrive(String travelId) {
        pressStartStop();
        // Both sides must agree: the server's is_arrived and the activity's own flag.
        await(() -> Boolean.TRUE.equals(server.travelData(travelId).get("is_arrived")) && activity.arrivedAtPickup);
    }

    /** The press after arriving: the travel starts. */
    void start(String travelId) {
        pressStartStop();
        // The button's text turning to showFactor marks the popup as updated.
        await(() -> "travel_started".equals(server.travelState(travelId)) && "travel_started".equals(activity.session.getTravelState())
                && text(activity.startStopBtnTxt).equals(activity.getString(R.string.showFactor)));
    }

    /** The press once started: the invoice. */
    TravelFactorDialog invoice() {
        pressStartStop();
        await(() -> ShadowDialog.getLatestDialog() instanceof TravelFactorDialog && ShadowDialog.getLatestDialog().isShowing());
        return (TravelFactorDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog the builder keeps under this tag, once it shows. */
    CustomDialog dialog(String tag) {
        // Dialogs are kept by tag in the builder's map; one under the tag that is not showing does
        // not count.
        await(() -> activity.dialogBuilder.dialogs.get(tag) != null && activity.dialogBuilder.dialogs.get(tag).isShowing());
        return activity.dialogBuilder.dialogs.get(tag);
    }

    /** Answers the yes/no question dialog with yes. */
    void answerYes() {
        dialog("question-dialog").findViewById(R.id.qtd_ok).performClick();
    }

    /** Whether a toast with this text was shown (the app's toasts have a layout of their own). */
    static boolean toasted(String message) {
        for (Toast t : shadowOf((App) RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && message.equals(text(t.getView().findViewById(R.id.toast_text)))) return true;
        return false;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Another driver's app, reduced to its calls: logged in, online and connected, it accepts what it is offered. */
    static final class OtherDriver {
        final StandInServer server = StandInRunner.server();
        final String taxiId;
        final String token;
        final Socket socket;

        OtherDriver(String taxiId, String username, String password) throws Exception {
            this.taxiId = taxiId;
            // Credit first, as for the driver under test, or going online would be refused.
            server.setCredit(taxiId, 100000);
            JSONObject login = new JSONObject(post("login_req", new FormBody.Builder().add("username", username)
                    .add("password", password).add("version", "29").build())).getJSONObject("result");
            // Every later call and emit carries the token from the login's answer.
            token = login.getJSONObject("taxi_data").getString("token");
            // settaxiactive puts this driver online so it is offered travels.
            post("settaxiactive", new FormBody.Builder().add("taxi_id", taxiId).add("token", token).build());
            IO.Options options = new IO.Options();
            // The socket names the driver and the project header's value in its query, and uses
            // websocket alone.
            options.query = "taxi_id=" + taxiId + "&project=" + server.settings().headerValue();
            options.transports = new String[]{"websocket"};
            socket = IO.socket(server.baseUrl(), options).connect();
            // The constructor returns only once the server counts the socket as connected.
            await(() -> server.isConnected(taxiId));
        }

        private String post(String tag, FormBody form) throws Exception {
            Request request = new Request.Builder().url(server.baseUrl() + tag)
                    .header(server.settings().headerName(), server.settings().headerValue()).post(form).build();
            // try-with-resources closes the response after its body is read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.body().string();
            }
        }

        void accept(String travelId) throws Exception {
            JSONObject data = new JSONObject().put(server.settings().headerName(), server.settings().headerValue())
                    .put("travel_id", travelId).put("taxi_id", taxiId).put("token", token);
            // The acknowledgement is ignored; the wait below watches the server's record instead.
            socket.emit("taxi_confirm_travel", new Object[]{data}, args -> { });
            await(() -> taxiId.equals(server.travelData(travelId).get("taxi_id")));
        }

        void leave() throws Exception {
            // Offline on the server first, then the socket is dropped.
            post("settaxiunactive", new FormBody.Builder().add("taxi_id", taxiId).add("token", token).build());
            socket.disconnect();
        }
    }
}
