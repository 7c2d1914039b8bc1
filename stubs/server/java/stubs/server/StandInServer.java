/*
 * Stand-in for the app's backend (stubs/server; NOT the real server). One netty-socketio server on one port:
 * the app's socket (Socket.IO v2) under /socket.io/, ApiService's REST calls on every other path.
 * State lives in memory, seeded from stubs/server/seed.json; settings in stubs/standin.properties.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    private static volatile boolean verbose = Boolean.getBoolean("standin.verbose");

    private final Backend backend;
    private final SocketIOServer io;
    private volatile Channel bound;

    private StandInServer(StandInSettings settings, int port) {
        backend = new Backend(settings);
        Configuration c = new Configuration();
        c.setHostname(settings.host());
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        c.setAuthorizationListener(h -> backend.mayConnect(h.getSingleUrlParam("taxi_id"), h.getSingleUrlParam("project")));
        io = new SocketIOServer(c) {
            @Override
            protected void applyConnectionOptions(ServerBootstrap b) {
                super.applyConnectionOptions(b);
                b.handler(new ChannelInboundHandlerAdapter() { // notes the listening channel, for port()
                    @Override
                    public void handlerAdded(ChannelHandlerContext ctx) { bound = ctx.channel(); }
                });
            }
        };
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline p) {
                super.addSocketioHandlers(p);
                p.addBefore(PACKET_HANDLER, "standInRest", new RestHandler(backend));
            }
        });
        backend.push = this::sendToSocket;
        backend.pushWithAck = this::sendToSocketWithAck;
        io.addConnectListener(client -> {
            backend.connected(taxiId(client), client.getSessionId());
            log("socket connected: " + taxiId(client));
        });
        io.addDisconnectListener(client -> {
            backend.disconnected(taxiId(client), client.getSessionId());
            log("socket disconnected: " + taxiId(client));
        });
        for (String name : backend.socketNames()) {
            io.addEventListener(name, Map.class, (client, data, ack) -> {
                @SuppressWarnings("unchecked")
                Map<String, Object> payload = data == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) data;
                Map<String, Object> answer = backend.onEvent(taxiId(client), name, payload);
                log("socket " + name + " from " + taxiId(client) + " " + payload + " -> " + answer);
                if (ack.isAckRequested()) ack.sendAckData(Backend.ackData(answer));
            });
        }
    }

    private void sendToSocket(String taxiId, String event, Object data) {
        for (SocketIOClient client : io.getAllClients())
            if (taxiId.equals(taxiId(client))) client.sendEvent(event, data instanceof Object[] ? (Object[]) data : new Object[]{data});
        log("socket push " + event + " to " + taxiId + " " + data);
    }

    /** As sendToSocket, asking each of the driver's sockets for an ack; onAck gets its first argument. */
    private void sendToSocketWithAck(String taxiId, String event, Object data, java.util.function.Consumer<Object> onAck) {
        for (SocketIOClient client : io.getAllClients())
            if (taxiId.equals(taxiId(client))) client.sendEvent(event, new com.corundumstudio.socketio.AckCallback<Object>(Object.class, 60) {
                @Override
                public void onSuccess(Object result) {
                    log("socket ack of " + event + " from " + taxiId + ": " + result);
                    onAck.accept(result);
                }
            }, data);
        log("socket push " + event + " (ack asked) to " + taxiId + " " + data);
    }

    private static String taxiId(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("taxi_id");
    }

    static void log(String line) {
        if (verbose) System.out.println(line);
    }

    /** Starts the stand-in on port (0: any free port) and returns once it listens; settings from StandInSettings.load(). */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer(StandInSettings.load(), port);
        s.io.start();
        return s;
    }

    private static StandInServer shared;

    /**
     * One server for a whole test run, on a free port that the system property standin.port then names (App reads
     * it once). This class is shared by every Robolectric sandbox, so each test sees the same server.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("standin.port", String.valueOf(shared.port()));
        }
        return shared;
    }

    /** The port it listens on. */
    public int port() { return ((InetSocketAddress) bound.localAddress()).getPort(); }

    /** http://host:port/ with the bound port: what App.socketUrl must be. */
    public String baseUrl() { return backend.settings.baseUrl(port()); }

    public StandInSettings settings() { return backend.settings; }

    public void stop() { io.stop(); }

    public static void main(String[] args) {
        verbose = true;
        StandInServer s = start(StandInSettings.load().port());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in backend (not the real server) listening on " + s.baseUrl()
                + " (REST; socket.io under /socket.io/)");
    }

    // ---- for tests: read the state, and set what only a test may set ----

    public List<Driver> drivers() { return backend.drivers(); }

    public Driver driver(String taxiId) { return backend.driver(taxiId); }

    /** The driver's current token (null before login and after logout). */
    public String tokenOf(String taxiId) { return backend.driver(taxiId).token(); }

    public boolean isConnected(String taxiId) { return backend.isConnected(taxiId); }

    /** The last one-time code getOtp issued to the driver, null once checkOtp used it (for tests: the stand-in sends no SMS). */
    public String lastOtpOf(String taxiId) { return backend.driver(taxiId).otp; }

    /** Every socket event received, in order. */
    public List<SocketEvent> events() { return backend.events(); }

    public List<SocketEvent> events(String name) {
        List<SocketEvent> out = new ArrayList<>();
        for (SocketEvent e : backend.events()) if (e.name.equals(name)) out.add(e);
        return out;
    }

    public void setCredit(String taxiId, int credit) { backend.setCredit(taxiId, credit); }

    public void setSubscriptionActive(String taxiId, boolean active) { backend.setSubscriptionActive(taxiId, active); }

    /** Sets the driver's contract debt to 0 (paid). */
    public void payDebt(String taxiId) { backend.payDebt(taxiId); }

    /** Tests only: the gateway reports the payment (first_payment_request / subscription_payment_request) done; false if none is unpaid. */
    public boolean completePayment(String transactionId) { synchronized (backend) { return backend.main.completePayment(transactionId); } }

    /** The amount of a payment asked for, null if there is none. */
    public Integer paymentAmount(String transactionId) { synchronized (backend) { return backend.main.paymentAmount(transactionId); } }

    /** Tests only: the newest app version (get_app_option offers an older app the update). */
    public void setLastVersion(int version) { synchronized (backend) { backend.options.addProperty("last_version", version); } }

    /** Tests only: the oldest app version that may still log in. */
    public void setLastForceVersion(int version) { synchronized (backend) { backend.options.addProperty("last_force_version", version); } }

    /** The driver's current marketer token (null before authLoginmarketer). */
    public String marketerToken(String taxiId) { return backend.marketer.token(taxiId); }

    public int marketerBalance(String taxiId) { return backend.marketer.balance(taxiId); }

    public void setMarketerBalance(String taxiId, int amount) { backend.marketer.setBalance(taxiId, amount); }

    /** The customer mobiles of the coupons the driver registered, in order. */
    public List<String> marketerCouponMobiles(String taxiId) { return backend.marketer.couponMobiles(taxiId); }

    /** The locations the driver's app sent (taxi_update_location), in order, each {lat, lng}. */
    public List<double[]> locationsOf(String taxiId) { return backend.location.locationsOf(taxiId); }

    /** The online seconds the driver's app reported (send_online_time) in all. */
    public int onlineSecondsOf(String taxiId) { return backend.location.onlineSecondsOf(taxiId); }

    /** Tests only: the driver's travel travelId in this state (check_final_travel_state reads it). */
    public void setTravelState(String travelId, String taxiId, String state, int timerTime) { backend.location.setTravelState(travelId, taxiId, state, timerTime); }

    /** Tests only: pushes a socket event to the driver's app, as the server does. */
    public void pushEvent(String taxiId, String event, Object data) { backend.push.send(taxiId, event, data); }

    /** The map engine that get_app_option names (client_map.name): "google" for Google Maps, else Mapbox. */
    public void setMapName(String name) { synchronized (backend) { backend.options.getAsJsonObject("client_map").addProperty("name", name); } }

    /** The driver's bank account as the stand-in keeps it: {account_name, account_bank, sheba_number}. */
    public Map<String, String> bankOf(String taxiId) { synchronized (backend) { return backend.drawer.bankMapOf(taxiId); } }

    /** The language the driver's app last set (change_language), null if none. */
    public String languageOf(String taxiId) { synchronized (backend) { return backend.drawer.languageOf(taxiId); } }

    /** The newest message id the driver's app acknowledged (notifications_list_req), null if none. */
    public String lastSeenMessageOf(String taxiId) { synchronized (backend) { return backend.drawer.lastSeenMessageOf(taxiId); } }

    /** Who reserved the scheduled travel: a taxi id, "" while it is open, null once started or unknown. */
    public String reservedTaxiOf(String travelId) { synchronized (backend) { return backend.drawer.reservedTaxiOf(travelId); } }

    /** Tests only: one of the app options (get_app_option's appoption), e.g. "reservation". */
    public void setAppOption(String name, boolean value) { synchronized (backend) { backend.options.getAsJsonObject("appoption").addProperty(name, value); } }

    /** Tests only: the passenger of the driver's offline request cancels it. */
    public void cancelOfflineRequest(String taxiId, String travelId) { synchronized (backend) { backend.drawer.cancelOfflineRequest(taxiId, travelId); } }

    /** Tests only: the scheduled travel is reserved by taxiId (another driver of a test). */
    public void reserveScheduled(String travelId, String taxiId) { synchronized (backend) { backend.drawer.reserveScheduled(travelId, taxiId); } }

    /** The ids of the scheduled travels open to reserve. */
    public List<String> openScheduledIds() { synchronized (backend) { return backend.drawer.openScheduledIds(); } }

    /** The ids of the driver's offline requests still waiting. */
    public List<String> offlineRequestIds(String taxiId) { synchronized (backend) { return backend.drawer.offlineRequestIds(taxiId); } }

    /** The travel as the server keeps it once confirmed (travel_data), null if none. */
    public Map<String, Object> travel(String travelId) { synchronized (backend) { return backend.travels.get(travelId); } }

    /**
     * A passenger's request for a ride (the travel calls' one public entry): offered at once ("new-travel") to every
     * driver who is online, connected and free. Returns the travel's id.
     */
    public String requestTravel(String passenger, String phone, String originPlace, double originLat, double originLng, String destinationPlace, double destinationLat, double destinationLng) { synchronized (backend) { return backend.travel.request("normal", passenger, phone, originPlace, originLat, originLng, destinationPlace, destinationLat, destinationLng, null); } }

    /** As requestTravel, for a parcel to a receiver (a delivery travel; the sender pays unless payByReceiver). */
    public String requestDelivery(String sender, String phone, String originPlace, double originLat, double originLng, String destinationPlace, double destinationLat, double destinationLng, String receiver, String receiverPhone, String receiverAddress, String description, boolean payByReceiver) { synchronized (backend) { java.util.Map<String, Object> r = new java.util.LinkedHashMap<>(); r.put("name", receiver); r.put("phone_number", receiverPhone); r.put("address", receiverAddress); r.put("description", description); r.put("pay_by_receiver", payByReceiver); return backend.travel.request("delivery", sender, phone, originPlace, originLat, originLng, destinationPlace, destinationLat, destinationLng, r); } }

    /** The travel's state (taxi_founded, taxi_confirmed, travel_started, finished, ...), null if there is none. */
    public String travelState(String travelId) { synchronized (backend) { Map<String, Object> t = backend.travels.get(travelId); return t == null ? null : (String) t.get("state"); } }

    /** A copy of the travel's travel_data, null if there is none. */
    public Map<String, Object> travelData(String travelId) { synchronized (backend) { Map<String, Object> t = backend.travels.get(travelId); return t == null ? null : new java.util.LinkedHashMap<>(t); } }

    /** The drivers the travel was offered to, each true once its app acknowledged the offer. */
    public Map<String, Boolean> offersOf(String travelId) { synchronized (backend) { return backend.travel.offersOf(travelId); } }

    /** The cancel reason the driver gave for the travel ({taxi_id, reason_id, text}), null if none. */
    public Map<String, String> cancelReasonOf(String travelId, String taxiId) { synchronized (backend) { return backend.travel.reasonOf(travelId, taxiId); } }

    /** The driver's rating of the travel's passenger ({rate, rate_text, rate_text_array, rate_text_ids}), null if none. */
    public Map<String, String> ratingOf(String travelId) { synchronized (backend) { return backend.travel.ratingOf(travelId); } }

    /** The numbers the server connected the travel's driver with (secure_call). */
    public List<String> secureCallsOf(String travelId) { synchronized (backend) { return backend.travel.callsOf(travelId); } }

    /** Tests only: the passenger of an open request raises the fare by extra to be picked up sooner. */
    public void passengerHurries(String travelId, int extra) { synchronized (backend) { backend.travel.passengerHurries(travelId, extra); } }

    /** Tests only: the passenger cancels the travel (open or accepted). */
    public void passengerCancels(String travelId) { synchronized (backend) { backend.travel.passengerCancels(travelId); } }

    /** Tests only: the support cancels the accepted travel. */
    public void supportCancels(String travelId) { synchronized (backend) { backend.travel.supportCancels(travelId); } }

    /** Tests only: the support ends the started travel. */
    public void supportFinishes(String travelId) { synchronized (backend) { backend.travel.supportFinishes(travelId); } }

    /** Tests only: the passenger adds a second destination to the accepted travel. */
    public void passengerAddsStop(String travelId, String place, double lat, double lng) { synchronized (backend) { backend.travel.passengerAddsStop(travelId, place, lat, lng); } }

    /** Tests only: the passenger pays the travel online. */
    public void passengerPays(String travelId) { synchronized (backend) { backend.travel.passengerPays(travelId); } }

    /** Tests only: the travel's fare is changed on the server alone (no event tells the app). */
    public void setTravelCost(String travelId, int cost) { synchronized (backend) { backend.travels.get(travelId).put("cost", cost); } }

    /** Tests only: whether the app options offer calls through the server (get_app_option's secure_call). */
    public void setSecureCall(boolean on) { synchronized (backend) { backend.options.addProperty("secure_call", on); } }

    /** Tests only: the server drops the driver's sockets (the app reconnects by itself). */
    public void dropSocket(String taxiId) { for (SocketIOClient client : io.getAllClients()) if (taxiId.equals(taxiId(client))) client.disconnect(); }
}
