/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the main screen: app options, driver status, going online, credit and subscription.
 * The fees, the account details (fee_type, block, rate), the plans and the heat map come from seed.json's "main".
 * A driver's fee_type decides what keeps it offline: commission drivers need min_taxi_credit, subscription drivers an
 * active subscription, contract drivers a paid debt; a blocked driver never goes online. Payments go through a gateway
 * that the stand-in does not serve: a payment stays unpaid until a test completes it (StandInServer.completePayment).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class MainCalls {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final Backend b;
    private final JsonObject minCredit, accounts, plans;
    private final JsonArray heatMap;
    private final String support, gateway;
    /** Taxi id to the last day of its subscription (set when a plan is bought). */
    private final Map<String, LocalDate> subscriptionEnd = new HashMap<>();
    /** Payments by transaction id, in the order they were asked for. */
    private final Map<String, Payment> payments = new LinkedHashMap<>();

    /** A payment through the gateway: a credit top-up (planId null) or a plan's price. */
    private static final class Payment {
        final String taxiId, planId;
        final int amount;
        boolean paid;

        Payment(String taxiId, int amount, String planId) {
            this.taxiId = taxiId;
            this.amount = amount;
            this.planId = planId;
        }
    }

    private MainCalls(Backend b) {
        this.b = b;
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(b.settings.seedFile().toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("main");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
        minCredit = seed.getAsJsonObject("min_taxi_credit");
        accounts = seed.getAsJsonObject("accounts");
        plans = new JsonObject();
        for (JsonElement p : seed.getAsJsonArray("subscriptions")) plans.add(p.getAsJsonObject().get("_id").getAsString(), p);
        heatMap = seed.getAsJsonArray("heat_map");
        support = seed.get("driver_support").getAsString();
        gateway = seed.get("gateway_url").getAsString();
    }

    static void register(Backend b) {
        b.rest("POST get_app_option", body -> appOptions(b, body));
        MainCalls m = new MainCalls(b);
        b.main = m;
        b.rest("POST get_user_info", m::userInfo);
        b.rest("POST getDriverInfo", m::driverInfo);
        b.rest("POST set-online", body -> m.setOnline(body, true));
        b.rest("POST set-offline", body -> m.setOnline(body, false));
        b.rest("POST settaxiactive", body -> m.setOnline(body, true));
        b.rest("POST settaxiunactive", body -> m.setOnline(body, false));
        b.rest("POST get_heat_map_latlng", m::heatMap);
        b.rest("POST first_payment_request", m::paymentRequest);
        b.rest("POST customer_paymentverification", m::verifyPayment);
        b.rest("POST get_subscriptions_list", m::subscriptions);
        b.rest("POST subscription_payment_request", m::subscriptionPayment);
    }

    /**
     * get_app_option (FORM taxi_id, token, current_version): {result, data: {secure_call, client_map {name, url},
     * social_media, appoption {...}, checkupdate {result, url, last_version, message}}}, from seed.json's options.
     * An app older than last_force_version is told to update ("force"), one older than last_version is offered the
     * update ("normal_update"); otherwise "no_update".
     */
    private static JsonObject appOptions(Backend b, JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonObject o = b.options;
        int force = o.get("last_force_version").getAsInt();
        JsonObject update = new JsonObject();
        int current = Backend.number(body, "current_version"), last = Math.max(force, o.get("last_version").getAsInt());
        update.addProperty("result", current < force ? "force" : current < last ? "normal_update" : "no_update");
        update.addProperty("url", o.get("update_url").getAsString());
        update.addProperty("last_version", String.valueOf(last));
        update.addProperty("message", "A new version of the app is available.");
        JsonObject data = new JsonObject();
        data.add("secure_call", o.get("secure_call"));
        data.add("client_map", o.getAsJsonObject("client_map").deepCopy());
        data.add("social_media", new JsonArray());
        data.add("appoption", o.getAsJsonObject("appoption").deepCopy());
        data.add("checkupdate", update);
        JsonObject r = Backend.success();
        r.add("data", data);
        return r;
    }

    // ---- the driver's account ----

    private JsonObject account(String taxiId) {
        JsonElement a = accounts.get(taxiId);
        return a == null ? new JsonObject() : a.getAsJsonObject();
    }

    private String feeType(Driver d) {
        JsonElement t = account(d.id).get("fee_type");
        return t == null ? "commission" : t.getAsString();
    }

    private boolean blocked(Driver d) {
        JsonElement e = account(d.id).get("is_block");
        return e != null && e.getAsBoolean();
    }

    private int minCredit(Driver d) {
        return minCredit.get(feeType(d)).getAsInt();
    }

    private static String money(int amount) {
        return NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    private String subscriptionMessage(Driver d) {
        if (!d.subscriptionActive) return "You have no active subscription.";
        LocalDate end = subscriptionEnd.get(d.id);
        return end == null ? "Your subscription is active." : "Your subscription is active until " + DAY.format(end) + ".";
    }

    /** Why the driver may not go online, or null when it may. */
    private String whyOffline(Driver d) {
        if (blocked(d)) return account(d.id).get("block_description").getAsString();
        switch (feeType(d)) {
            case "subscription":
                return d.subscriptionActive ? null : subscriptionMessage(d) + " Buy a subscription to go online.";
            case "contract":
                return d.contractDebt > 0 ? "Please pay your contract debt of " + money(d.contractDebt) + " first." : null;
            default:
                return d.credit < minCredit(d) ? "Your credit is below the minimum of " + money(minCredit(d)) + ". Please increase it." : null;
        }
    }

    private JsonObject subscription(Driver d) {
        JsonObject s = new JsonObject();
        s.addProperty("is_active", d.subscriptionActive);
        s.addProperty("message", subscriptionMessage(d));
        return s;
    }

    // ---- REST calls ----

    /**
     * get_user_info (FORM taxi_id, token): BaseModel, data = {taxi_data {subscription? contract? credit, driver_name,
     * driver_phone_number, driver_avatar, driver_support, min_taxi_credit, fee_type, block_description, is_block,
     * rate}, support_data {driver_support}, scheduled_travels_count (open to reserve), waiting_travels_count (the
     * driver's offline requests)}. A subscription driver gets "subscription", a contract driver "contract".
     */
    private JsonObject userInfo(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) {
            JsonObject r = Backend.failure(Backend.INVALID_TOKEN);
            JsonObject error = new JsonObject();
            error.addProperty("code", 403);
            error.addProperty("message", Backend.INVALID_TOKEN);
            r.add("error", error);
            return r;
        }
        JsonObject account = account(d.id), t = new JsonObject();
        String fee = feeType(d);
        if (fee.equals("subscription")) t.add("subscription", subscription(d));
        if (fee.equals("contract")) {
            JsonObject c = new JsonObject();
            c.addProperty("message", d.contractDebt > 0 ? "You owe " + money(d.contractDebt) + " under your contract."
                    : "Your contract is settled.");
            c.addProperty("debt", d.contractDebt);
            c.addProperty("min_taxi_credit", minCredit(d));
            t.add("contract", c);
        }
        t.addProperty("credit", d.credit);
        t.addProperty("driver_name", d.name);
        t.addProperty("driver_phone_number", d.phone);
        t.addProperty("driver_avatar", d.avatar);
        t.addProperty("driver_support", support);
        t.addProperty("min_taxi_credit", minCredit(d));
        t.addProperty("fee_type", fee);
        t.addProperty("is_block", blocked(d));
        t.addProperty("block_description", account.has("block_description") ? account.get("block_description").getAsString() : "");
        t.addProperty("rate", account.has("rate") ? account.get("rate").getAsFloat() : 5f);
        JsonObject supportData = new JsonObject();
        supportData.addProperty("driver_support", support);
        JsonObject data = new JsonObject();
        data.add("taxi_data", t);
        data.add("support_data", supportData);
        data.addProperty("scheduled_travels_count", b.drawer.openScheduledIds().size());
        data.addProperty("waiting_travels_count", b.drawer.offlineRequestIds(d.id).size());
        JsonObject r = Backend.success();
        r.add("data", data);
        return r;
    }

    /** getDriverInfo (FORM taxi_id, token): {result: {result, taxi_data {driver_avatar, driver_name}}}. */
    private JsonObject driverInfo(JsonObject body) {
        Driver d = b.authorized(body);
        JsonObject inner = d == null ? Backend.failure(Backend.INVALID_TOKEN) : Backend.success();
        if (d != null) {
            JsonObject t = new JsonObject();
            t.addProperty("driver_avatar", d.avatar);
            t.addProperty("driver_name", d.name);
            inner.add("taxi_data", t);
        }
        JsonObject r = new JsonObject();
        r.add("result", inner);
        return r;
    }

    /**
     * set-online / set-offline and settaxiactive / settaxiunactive (FORM taxi_id, token): {result, message}. Going
     * offline always works; going online only when nothing of the account keeps the driver offline (whyOffline).
     */
    private JsonObject setOnline(JsonObject body, boolean online) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        if (online) {
            String why = whyOffline(d);
            if (why != null) return Backend.failure(why);
        }
        d.isOnline = online ? 1 : 0;
        JsonObject r = Backend.success();
        r.addProperty("message", online ? "You are online now." : "You are offline now.");
        return r;
    }

    /** get_heat_map_latlng (JSON taxi_id, token): {travels [{source_lat, source_lan}]}, the origins of recent requests. */
    private JsonObject heatMap(JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonArray travels = new JsonArray();
        for (JsonElement p : heatMap) {
            JsonObject t = new JsonObject();
            t.addProperty("source_lat", p.getAsJsonArray().get(0).getAsDouble());
            t.addProperty("source_lan", p.getAsJsonArray().get(1).getAsDouble());
            travels.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("travels", travels);
        return r;
    }

    private JsonObject gatewayAnswer(Payment p) {
        String id = UUID.randomUUID().toString();
        payments.put(id, p);
        JsonObject r = Backend.success();
        r.addProperty("payment_result", gateway + id);
        r.addProperty("transaction_id", id);
        return r;
    }

    /**
     * first_payment_request (JSON taxi_id, token, amount, description): {result, payment_result, transaction_id}: the
     * gateway's address for a top-up of amount (at least 100), or the error text.
     */
    private JsonObject paymentRequest(JsonObject body) {
        Driver d = b.authorized(body);
        JsonObject r = new JsonObject();
        r.addProperty("result", false);
        if (d == null) {
            r.addProperty("payment_result", Backend.INVALID_TOKEN);
            return r;
        }
        double amount;
        try {
            amount = Double.parseDouble(Backend.str(body, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 100 || amount != Math.floor(amount)) {
            r.addProperty("payment_result", "The amount must be a whole number of at least 100.");
            return r;
        }
        return gatewayAnswer(new Payment(d.id, (int) amount, null));
    }

    /**
     * customer_paymentverification (FORM taxi_id, token, transaction_id): {result, message, wallet_data {money}}: true
     * with the driver's credit once the driver's payment went through the gateway, else false with the reason.
     */
    private JsonObject verifyPayment(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        Payment p = payments.get(Backend.str(body, "transaction_id"));
        if (p == null || !p.taxiId.equals(d.id)) return Backend.failure("No such payment.");
        if (!p.paid) return Backend.failure("The payment was not completed.");
        JsonObject r = Backend.success();
        r.addProperty("message", "Your payment of " + money(p.amount) + " was received.");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("money", d.credit);
        r.add("wallet_data", wallet);
        return r;
    }

    /** get_subscriptions_list (FORM taxi_id, token): {result, subscriptions_list [{_id, title, description, subscription_price}]}. */
    private JsonObject subscriptions(JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : plans.entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject().deepCopy();
            p.remove("days");
            list.add(p);
        }
        JsonObject r = Backend.success();
        r.add("subscriptions_list", list);
        return r;
    }

    /**
     * subscription_payment_request (FORM taxi_id, token, subscription_id): a plan the driver's credit covers is paid
     * from it at once ({result, payment_type "credit", taxi_data {credit, subscription}}); otherwise the gateway
     * ({result, payment_type "online", payment_result, transaction_id}).
     */
    private JsonObject subscriptionPayment(JsonObject body) {
        Driver d = b.authorized(body);
        JsonElement plan = plans.get(Backend.str(body, "subscription_id"));
        if (d == null || plan == null) {
            JsonObject r = Backend.failure(d == null ? Backend.INVALID_TOKEN : "No such plan.");
            r.addProperty("payment_type", "credit");
            return r;
        }
        int price = plan.getAsJsonObject().get("subscription_price").getAsInt();
        if (d.credit < price) {
            JsonObject r = gatewayAnswer(new Payment(d.id, price, Backend.str(body, "subscription_id")));
            r.addProperty("payment_type", "online");
            return r;
        }
        d.credit -= price;
        activate(d, plan.getAsJsonObject());
        JsonObject t = new JsonObject();
        t.addProperty("credit", d.credit);
        t.add("subscription", subscription(d));
        JsonObject r = Backend.success();
        r.addProperty("payment_type", "credit");
        r.add("taxi_data", t);
        return r;
    }

    private void activate(Driver d, JsonObject plan) {
        LocalDate from = d.subscriptionActive && subscriptionEnd.containsKey(d.id) ? subscriptionEnd.get(d.id) : LocalDate.now();
        subscriptionEnd.put(d.id, from.plusDays(plan.get("days").getAsInt()));
        d.subscriptionActive = true;
    }

    // ---- for tests ----

    /**
     * The gateway reports the payment done: a plan's price activates the plan; a top-up pays a contract driver's
     * debt first and adds the rest to the credit. False if there is no such unpaid payment.
     */
    boolean completePayment(String transactionId) {
        Payment p = payments.get(transactionId);
        if (p == null || p.paid) return false;
        p.paid = true;
        Driver d = b.driver(p.taxiId);
        if (p.planId != null) {
            activate(d, plans.getAsJsonObject(p.planId));
        } else {
            int toDebt = Math.min(d.contractDebt, p.amount);
            d.contractDebt -= toDebt;
            d.credit += p.amount - toDebt;
        }
        return true;
    }

    /** The amount of the payment, null if there is none. */
    Integer paymentAmount(String transactionId) {
        Payment p = payments.get(transactionId);
        return p == null ? null : p.amount;
    }
}
