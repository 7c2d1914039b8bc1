/*
 * Bridges a Socket.IO socket and the app's EventBus for a driver's trips. Outgoing calls build a
 * JSON object from App's header, add ids and the token read from App's preferences, emit a named
 * event and hand the server's acknowledgement to the caller's Callback. registerListeners binds
 * incoming server events through addListener, which records one listener per event in callbacks.
 * The handlers check payload ids against the injected UserSession and post ServiceRequest messages
 * on the default EventBus. clearListeners later takes those recorded listeners off the socket.
 */
package app.socket;

import android.util.Log;

import io.sentry.Sentry;

import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.ServiceRequest;

import java.util.HashMap;

import session.UserSession;

import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import socket.Callback;
import io.socket.client.Socket;

public class TravelEventHandler {
    /**
     * Keyed by event name; clearListeners does not empty it, so old entries stay and are turned
     * off again, harmlessly, by the next addListener for that event.
     */
    HashMap<String, Emitter.Listener> callbacks = new HashMap<>();
    /**
     * Incoming handlers compare payload ids with this session's travel and taxi ids, while
     * outgoing payloads read App's preferences, so the ids sent and the ids checked come from
     * different objects.
     */
    public UserSession prefs;
    /**
     * Every emit and registration goes through this; only one step in clearListeners checks it for
     * null.
     */
    Socket socket;

    public TravelEventHandler(Socket socket, UserSession prefs) {
        this.socket = socket;
        this.prefs = prefs;
    }

    public void notifyAppOpen(final Callback callback, String travelId) {
        // The payload starts from App's header object; the travel id, taxi id and token are added
        // on top of it.
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous Callback forwards acknowledgement arguments and errors unchanged; the
        // caller's callback must be non-null, since it is dereferenced when either method runs.
        this.socket.emit("taxi_app_open", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same payload as notifyAppOpen, sent as taxi_confirm_travel.
     */
    public void confirmTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_confirm_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                // Logs the first two acknowledgement arguments; with fewer than two, indexing
                // throws here and the caller's callback is never reached.
                Log.e("response", args[0].toString() + ":" + args[1].toString());
                callback.call(args);
            }
        });
    }

    /**
     * Sends travel id, taxi id and token as taxi_select_travel and passes the acknowledgement
     * straight through.
     */
    public void selectTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_select_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same three fields, emitted as taxi_start_travel, with the result relayed as is.
     */
    public void startTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_start_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same three fields, emitted as taxi_refuse_travel, with the result relayed as is.
     */
    public void refuseTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_refuse_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same three fields, emitted as taxi_put_off_travel, with the result relayed as is.
     */
    public void putOffTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_put_off_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same three fields, emitted as taxi_arrived, with the result relayed as is.
     */
    public void notifyTaxiArrived(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_arrived", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Same three fields, emitted as taxi_cancel_travel, with the result relayed as is.
     */
    public void cancelTravel(String travelId, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_cancel_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Like the other trip calls, plus the integer rate, which is put without a range check; for
     * example, rate 5 yields "rate":5 in the taxi_finish_travel payload.
     */
    public void finishTravel(String travelId, int rate, final Callback callback) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("travel_id", travelId);
            data.put("rate", rate);
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_finish_travel", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
                callback.onError();
            }

            @Override // socket.Callback
            public void call(Object... args) {
                callback.call(args);
            }
        });
    }

    /**
     * Reports a numeric status with the taxi id and token but no travel id; the empty Callback
     * discards both the acknowledgement and errors, so callers get no result.
     */
    public void changeStatus(int status) {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("status", status);
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("change-status", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
            }

            @Override // socket.Callback
            public void call(Object... args) {
            }
        });
    }

    /**
     * Sends only the taxi id and token as taxi_get_offline; any answer or error is ignored.
     */
    public void goOffline() {
        JSONObject data = App.getInstance().createJsonHeader();
        try {
            data.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            data.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.socket.emit("taxi_get_offline", data, new Callback() {
            @Override // socket.Callback
            public void onError() {
            }

            @Override // socket.Callback
            public void call(Object... args) {
            }
        });
    }

    /**
     * Example: the socket holds one foreign listener plus this handler's old one; the old one is
     * taken off, the count drops to 1 and the new one is added. If two or more other listeners
     * remain, nothing is added and the map keeps the already removed old entry.
     */
    public void addListener(String event, Emitter.Listener listener) {
        // A listener this handler added earlier for the event is replaced rather than duplicated.
        Emitter.Listener previous = this.callbacks != null ? this.callbacks.get(event) : null;
        if (previous != null) {
            this.socket.off(event, previous);
        }
        // Registers only while the socket holds fewer than two listeners for the event.
        if (this.socket.listeners(event).size() < 2) {
            this.socket.on(event, listener);
            // The map keeps the one listener per event that is currently registered, so
            // clearListeners can remove it from the socket.
            HashMap<String, Emitter.Listener> map = this.callbacks;
            if (map != null) {
                map.put(event, listener);
            }
        }
    }

    /**
     * Takes off the socket every listener recorded in callbacks, then all listeners for
     * taxi_get_offline and change-status, whoever added them. A failing removal of one recorded
     * listener does not stop the rest, and no failure is reported.
     */
    public void clearListeners() {
        try {
            if (this.callbacks != null) {
                // Iterates over a copy of the keys; the instanceof test also skips null values.
                for (Object key : this.callbacks.keySet().toArray()) {
                    if (this.callbacks.get(String.valueOf(key)) instanceof Emitter.Listener) {
                        try {
                            if (this.socket != null) {
                                this.socket.off(String.valueOf(key), this.callbacks.get(String.valueOf(key)));
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // Emitter.off with only an event name drops every listener for that event; this
                // runs only when callbacks is non-null, and a null socket here throws into the
                // outer catch.
                this.socket.off("taxi_get_offline");
                this.socket.off("change-status");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The payload args[0] must be a JSONObject, and a cast failure is not caught. When travel_id
     * and accepted_taxi_id both match the session, ignoring case, customer_waiting is posted;
     * otherwise the trip went to another taxi. Example: with session travel "a1b2" and taxi "t7",
     * a payload of "A1B2"/"t7" posts customer_waiting then trip_accepted, while accepted_taxi_id
     * "t8" posts only trip_accepted_with_other.
     */
    private void onTaxiConfirmed(Object[] args) {
        try {
            JSONObject data = (JSONObject) args[0];
            if (data.getString("travel_id").equalsIgnoreCase(this.prefs.getTravelId()) && data.getString("accepted_taxi_id").equalsIgnoreCase(this.prefs.getTaxiId())) {
                EventBus.getDefault().post(new ServiceRequest("customer_waiting", data));
                // Ids of two characters or fewer produce no trip event; a missing key throws
                // JSONException, which stops the posting and is only printed.
                if (data.getString("travel_id").length() > 2) {
                    EventBus.getDefault().post(new ServiceRequest("trip_accepted", data));
                }
            } else if (data.getString("travel_id").length() > 2) {
                EventBus.getDefault().post(new ServiceRequest("trip_accepted_with_other", data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays the raw payload as hurry_up_request, with no id check and no error handling.
     */
    private static void onHurryUp(Object[] args) {
        new JSONObject();
        new JSONObject();
        JSONObject data = (JSONObject) args[0];
        Log.e("hurry", "okkk");
        EventBus.getDefault().post(new ServiceRequest("hurry_up_request", data));
    }

    /**
     * Broadcast cancel notice with no id comparison, only the length test: travel_id "ab" is
     * ignored, while "abc" posts trip_canceled.
     */
    private static void onTripCanceledNotice(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            if (data.getString("travel_id").length() > 2) {
                EventBus.getDefault().post(new ServiceRequest("trip_canceled", data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the payload unchanged; update_active_travel reaches the bus as this same
     * customer_waiting request.
     */
    private static void onCustomerWaiting(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        EventBus.getDefault().post(new ServiceRequest("customer_waiting", data));
    }

    /**
     * Same relay as onCustomerWaiting, fed by a different socket event.
     */
    private static void onActiveTravelUpdate(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        EventBus.getDefault().post(new ServiceRequest("customer_waiting", data));
    }

    /**
     * Posts a customer_waiting without data first, whatever follows. The affected taxi id arrives
     * as the second argument, and only a case-insensitive match with the session taxi posts
     * support_canceled_travel.
     */
    private void onSupportCanceledTravel(Object[] args) {
        EventBus.getDefault().post(new ServiceRequest("customer_waiting"));
        try {
            if (args[1].toString().equalsIgnoreCase(this.prefs.getTaxiId())) {
                EventBus.getDefault().post(new ServiceRequest("support_canceled_travel"));
            }
        } catch (Exception e) {
            // A missing second argument or any other failure shows the default error toast, then
            // is logged locally and to Sentry.
            EventBus.getDefault().post(new ServiceRequest("show_toast", AndroidUtilities.getString(R.string.defaultErr)));
            e.printStackTrace();
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "support_canceled_travel", e);
            Sentry.captureException(e, "support_canceled_travel");
        }
    }

    /**
     * Reads result.travel_data from the first argument; its _id and taxi_id must both match the
     * session, otherwise clear_travel is posted instead.
     */
    private void onTravelStarted(Object[] args) {
        EventBus.getDefault().post(new ServiceRequest("customer_waiting"));
        try {
            JSONObject data = ((JSONObject) args[0]).getJSONObject("result").getJSONObject("travel_data");
            if (data.getString("_id").equalsIgnoreCase(this.prefs.getTravelId()) && data.getString("taxi_id").equalsIgnoreCase(this.prefs.getTaxiId())) {
                EventBus.getDefault().post(new ServiceRequest("travel_started", data));
            } else {
                EventBus.getDefault().post(new ServiceRequest("clear_travel"));
            }
        } catch (Exception e) {
            // Any failure lands here, including a cast error or a missing result or travel_data.
            EventBus.getDefault().post(new ServiceRequest("show_toast", AndroidUtilities.getString(R.string.defaultErr)));
            e.printStackTrace();
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "travel_started", e);
            Sentry.captureException(e, "travel_started");
        }
    }

    /**
     * Same flow as onSupportCanceledTravel but posts customer_canceled_travel; its error path does
     * not print the stack trace.
     */
    private void onCustomerCanceledTravel(Object[] args) {
        EventBus.getDefault().post(new ServiceRequest("customer_waiting"));
        try {
            if (args[1].toString().equalsIgnoreCase(this.prefs.getTaxiId())) {
                EventBus.getDefault().post(new ServiceRequest("customer_canceled_travel"));
            }
            Log.e("tagevent", args.toString());
        } catch (Exception e) {
            EventBus.getDefault().post(new ServiceRequest("show_toast", AndroidUtilities.getString(R.string.defaultErr)));
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "customer_canceled_travel", e);
            Sentry.captureException(e, "customer_canceled_travel");
        }
    }

    /**
     * Posts customer_waiting unconditionally, then acts only when the second argument equals the
     * session taxi id.
     */
    private void onTravelFinished(Object[] args) {
        EventBus.getDefault().post(new ServiceRequest("customer_waiting"));
        try {
            if (args[1].toString().equalsIgnoreCase(this.prefs.getTaxiId())) {
                // While travel rating is on, the comment screen is requested instead of the plain
                // finished event.
                if (App.isRateTravelEnabled) {
                    EventBus.getDefault().post(new ServiceRequest("show_comment_layout"));
                } else {
                    EventBus.getDefault().post(new ServiceRequest("travel_finished"));
                }
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ServiceRequest("show_toast", AndroidUtilities.getString(R.string.defaultErr)));
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "travel_finished", e);
            Sentry.captureException(e, "travel_finished");
        }
    }

    /**
     * customer_waiting carries the whole payload and is posted before result is read, so it still
     * goes out when result is missing; only JSONException is caught, so a non-JSONObject argument
     * escapes.
     */
    private static void onTravelPaid(Object[] args) {
        try {
            JSONObject travelData = (JSONObject) args[0];
            EventBus.getDefault().post(new ServiceRequest("customer_waiting", travelData));
            JSONObject result = travelData.getJSONObject("result");
            EventBus.getDefault().post(new ServiceRequest("travel_is_paid", result));
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "travel_is_paid", e);
            Sentry.captureException(e, "travel_is_paid");
        }
    }

    /**
     * Same order as onTravelPaid; then result's _id and taxi_id are matched against the session to
     * choose between travel_options_changed and clear_travel.
     */
    private void onTravelOptionsChanged(Object[] args) {
        try {
            JSONObject travelData = (JSONObject) args[0];
            EventBus.getDefault().post(new ServiceRequest("customer_waiting", travelData));
            JSONObject result = travelData.getJSONObject("result");
            Log.e("travel_option", result.toString());
            if (result.getString("_id").equalsIgnoreCase(this.prefs.getTravelId()) && result.getString("taxi_id").equalsIgnoreCase(this.prefs.getTaxiId())) {
                EventBus.getDefault().post(new ServiceRequest("travel_options_changed", result));
            } else {
                EventBus.getDefault().post(new ServiceRequest("clear_travel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLogger.log(TravelEventHandler.class.getSimpleName(), "travel_options_changed", e);
            Sentry.captureException(e, "travel_options_changed");
        }
    }

    /**
     * Calling this again replaces, in addListener, the listener this handler added for each event.
     */
    public void registerListeners() {
        // Each lambda is a new listener object, so a second call cannot match the socket's
        // existing entry by identity; only the copy kept in callbacks lets addListener take the
        // old one off.
        addListener("support_canceled_travel", args -> onSupportCanceledTravel(args));
        addListener("travel_started", args -> onTravelStarted(args));
        addListener("customer_canceled_travel", args -> onCustomerCanceledTravel(args));
        addListener("travel_finished", args -> onTravelFinished(args));
        addListener("travel_is_paid", args -> onTravelPaid(args));
        addListener("travel_options_changed", args -> onTravelOptionsChanged(args));
        addListener("a_taxi_confirmed", args -> onTaxiConfirmed(args));
        addListener("notify_all_customer_canceled_travel", args -> onTripCanceledNotice(args));
        addListener("customer_waiting", args -> onCustomerWaiting(args));
        addListener("update_active_travel", args -> onActiveTravelUpdate(args));
        addListener("hurry_up", args -> onHurryUp(args));
    }
}
