/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the marketer (affiliate) screens,
 * on the app's second service (App.baseUrl). A driver's phone number logs the marketer in; every other call carries
 * "Authorization: Bearer <that token>" (RestHandler hands the header on as the body key "Authorization").
 * Categories and services come from seed.json's "market"; each driver's wallet (balance, cash-ins, cash-out
 * requests, coupons) too, and an empty one for a driver the seed names none for.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MarketerCalls {

    private final Backend b;
    private final JsonArray categories, services;
    /** Taxi id to its wallet: {amount, destWallet, paymentRequest, usedCoupon}. */
    private final Map<String, JsonObject> wallets = new HashMap<>();
    /** Marketer token to taxi id; one token per driver, the latest. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private MarketerCalls(Backend b) {
        this.b = b;
        JsonObject market;
        try {
            market = JsonParser.parseString(new String(Files.readAllBytes(b.settings.seedFile().toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("market");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
        categories = market.getAsJsonArray("categories");
        services = market.getAsJsonArray("services");
        for (Map.Entry<String, JsonElement> w : market.getAsJsonObject("wallets").entrySet())
            wallets.put(w.getKey(), w.getValue().getAsJsonObject());
    }

    static void register(Backend b) {
        MarketerCalls m = new MarketerCalls(b);
        b.marketer = m;
        b.rest("POST authLoginmarketer", m::login);
        b.rest("GET get_user_wallet_info", m::wallet);
        b.rest("GET get_category_market", m::categories);
        b.rest("GET get_services_market", m::services);
        b.rest("POST reserve_service_market", m::reserve);
        b.rest("POST cash_out_wallet_info", m::cashOut);
    }

    /** authLoginmarketer (JSON mobile): {status, stausCode, result: {access_token}} for a driver's phone number. */
    private JsonObject login(JsonObject body) {
        String mobile = Backend.str(body, "mobile");
        for (Driver d : b.drivers()) {
            if (!d.phone.equals(mobile)) continue;
            tokens.values().remove(d.id);
            String token = new BigInteger(160, random).toString(36);
            tokens.put(token, d.id);
            JsonObject result = new JsonObject();
            result.addProperty("access_token", token);
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("stausCode", 200);
            o.add("result", result);
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("stausCode", 404);
        o.addProperty("message", "No driver has this mobile number.");
        return o;
    }

    /** get_user_wallet_info: {status, statusCode, result: {wallet: {amount, destWallet}, paymentRequest, usedCoupon}}. */
    private JsonObject wallet(JsonObject body) {
        String taxiId = taxiId(body);
        if (taxiId == null) return refused(401, "Invalid marketer token.");
        JsonObject w = walletOf(taxiId);
        JsonObject wallet = new JsonObject();
        wallet.add("amount", w.get("amount"));
        wallet.add("destWallet", w.get("destWallet"));
        JsonObject result = new JsonObject();
        result.add("wallet", wallet);
        result.add("paymentRequest", w.get("paymentRequest"));
        result.add("usedCoupon", w.get("usedCoupon"));
        return ok(result);
    }

    /** get_category_market: {status, statusCode, result: [enabled CategoryItem]}. */
    private JsonObject categories(JsonObject body) {
        if (taxiId(body) == null) return refused(401, "Invalid marketer token.");
        JsonArray list = new JsonArray();
        for (JsonElement c : categories) if (c.getAsJsonObject().get("enable").getAsBoolean()) list.add(c);
        return ok(list);
    }

    /** get_services_market?catId=: {status, statusCode, result: [InfoServices of that category]}. */
    private JsonObject services(JsonObject body) {
        if (taxiId(body) == null) return refused(401, "Invalid marketer token.");
        JsonArray list = new JsonArray();
        for (JsonElement s : services) if (Backend.str(s.getAsJsonObject(), "catId").equals(Backend.str(body, "catId"))) list.add(s);
        return ok(list);
    }

    /** reserve_service_market (FORM serviceId, customerName, customerMobile): a coupon for the customer, kept in the wallet. */
    private JsonObject reserve(JsonObject body) {
        String taxiId = taxiId(body);
        if (taxiId == null) return refused(401, "Invalid marketer token.");
        String serviceId = Backend.str(body, "serviceId"), name = Backend.str(body, "customerName").trim(),
                mobile = Backend.str(body, "customerMobile");
        if (service(serviceId) == null) return refused(404, "No such service.");
        if (name.length() < 3) return refused(400, "The customer's name is too short.");
        if (!mobile.matches("09[0-9]{9}")) return refused(400, "The customer's mobile number is not valid.");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", new BigInteger(64, random).toString(36));
        coupon.addProperty("code", new BigInteger(30, random).toString(36).toUpperCase());
        coupon.addProperty("serviceId", serviceId);
        coupon.addProperty("customerName", name);
        coupon.addProperty("customerMobile", mobile);
        coupon.addProperty("date", LocalDate.now().toString());
        coupon.addProperty("expireDate", LocalDate.now().plusDays(30).toString());
        coupon.addProperty("state", "not used");
        coupon.addProperty("active", true);
        walletOf(taxiId).getAsJsonArray("usedCoupon").add(coupon);
        return ok(coupon);
    }

    /** cash_out_wallet_info (FORM amount): takes the amount off the balance as a pending cash-out request. */
    private JsonObject cashOut(JsonObject body) {
        String taxiId = taxiId(body);
        if (taxiId == null) return refused(401, "Invalid marketer token.");
        JsonObject w = walletOf(taxiId);
        int amount = Backend.number(body, "amount"), balance = w.get("amount").getAsInt();
        if (amount <= 0 || amount > balance) return refused(400, "The amount is more than the wallet's balance.");
        w.addProperty("amount", balance - amount);
        JsonObject request = new JsonObject();
        request.addProperty("amount", amount);
        request.addProperty("description", "Cash out");
        request.addProperty("state", "pending");
        request.addProperty("date", LocalDate.now().toString());
        w.getAsJsonArray("paymentRequest").add(request);
        return ok(request);
    }

    // ---- helpers ----

    /** The taxi id whose marketer token the Authorization header carries, else null. */
    private String taxiId(JsonObject body) {
        String auth = Backend.str(body, "Authorization");
        return auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    private JsonObject walletOf(String taxiId) {
        return wallets.computeIfAbsent(taxiId, id -> {
            JsonObject w = new JsonObject();
            w.addProperty("amount", 0);
            w.add("destWallet", new JsonArray());
            w.add("paymentRequest", new JsonArray());
            w.add("usedCoupon", new JsonArray());
            return w;
        });
    }

    private JsonObject service(String id) {
        for (JsonElement s : services) if (Backend.str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("statusCode", 200);
        o.add("result", result);
        return o;
    }

    private static JsonObject refused(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- for tests (through StandInServer) ----

    String token(String taxiId) {
        synchronized (b) {
            for (Map.Entry<String, String> t : tokens.entrySet()) if (t.getValue().equals(taxiId)) return t.getKey();
            return null;
        }
    }

    int balance(String taxiId) {
        synchronized (b) {
            return walletOf(taxiId).get("amount").getAsInt();
        }
    }

    void setBalance(String taxiId, int amount) {
        synchronized (b) {
            walletOf(taxiId).addProperty("amount", amount);
        }
    }

    /** The customer mobiles of the driver's coupons, in order. */
    List<String> couponMobiles(String taxiId) {
        synchronized (b) {
            List<String> out = new ArrayList<>();
            for (JsonElement c : walletOf(taxiId).getAsJsonArray("usedCoupon")) out.add(Backend.str(c.getAsJsonObject(), "customerMobile"));
            return out;
        }
    }
}
