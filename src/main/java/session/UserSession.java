/*
 * Keeps the driver's session in one private preferences file: every getter reads its key when
 * called and every setter writes its key at once with apply(), so nothing is cached in the object.
 * Because Android hands out one shared SharedPreferences instance per file name in a process, a
 * value written through one UserSession is read at once through any other. Many methods are
 * alternate names for a single key: the driver status, travel id, travel state, language and
 * last-event accessors each reach one key. Defaults differ by type and key: null, "", 0, false, or
 * "0" for the free-key getString.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The driver's stored session. Several instances live at once (App, the location service,
 * presenters), so nothing is kept in fields: every getter reads the preferences file and every
 * setter writes it. Names that callers use for the same value read and write the same key.
 */
public class UserSession {

    private static final String PREFS_NAME = "driver_session";

    /**
     * These key strings are what is stored on the device, so renaming one makes the value saved
     * under the old key unreadable; the getter then returns its default.
     */
    private static final String KEY_TAXI_ID = "taxi_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "driver_phone_number";
    private static final String KEY_NAME = "driver_name";
    private static final String KEY_AVATAR = "driver_avatar";
    private static final String KEY_CAR_MODEL = "car_model";
    private static final String KEY_DRIVER_STATE = "driver_state";
    private static final String KEY_SUPPORT_PHONE = "support_phone";
    private static final String KEY_APP_STATE = "app_state";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_PENDING_ACCOUNT = "pending_account";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSENGER_NAME = "passenger_name";
    private static final String KEY_CREDIT = "credit";
    private static final String KEY_MIN_TAXI_CREDIT = "min_taxi_credit";
    private static final String KEY_RATE = "rate";
    private static final String KEY_ACCOUNT_BANK = "account_bank";
    private static final String KEY_SHEBA = "sheba_number";
    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_INVITE_TEXT = "invite_text";
    // 1 = driver on duty, 0 = off duty; the location service runs only while it is 1
    private static final String KEY_IS_ONLINE = "is_online";
    private static final String KEY_ONLINE_SECONDS = "online_seconds";
    private static final String KEY_LAST_LAT = "last_latitude";
    private static final String KEY_LAST_LNG = "last_longitude";
    private static final String KEY_TRAVEL_ID = "travel_id";
    private static final String KEY_TRAVEL_STATE = "travel_state";
    private static final String KEY_TRAVEL_RESET = "travel_reset";
    private static final String KEY_COMMENTED_TRAVELS = "commented_travels";
    private static final String KEY_LAST_EVENT = "last_notified_event";
    private static final String KEY_SCHEDULED_COUNT = "scheduled_travels_count";
    private static final String KEY_WAITING_COUNT = "waiting_travels_count";
    // same key as App.appOpenKey
    private static final String KEY_APP_OPEN = "app_is_open";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_MAP_URL = "map_url";
    private static final String KEY_GPS_ENABLED = "gps_enabled";
    private static final String KEY_DELIVERY_CONFIRMED = "delivery_confirmed";
    private static final String KEY_AUTO_START_SHOWN = "auto_start_shown";
    private static final String KEY_RINGTONE_MODE = "ringtone_mode";
    private static final String KEY_VOLUME = "volume";
    private static final String KEY_MUTED = "muted";

    /**
     * Returned by getLanguage whenever no language is stored, including right after clear().
     */
    private static final String DEFAULT_LANGUAGE = "fa_IR";

    private final SharedPreferences preferences;

    public UserSession(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives a fresh editor for each call, so every setter is its own batch. apply() updates the
     * in-memory values at once and writes to disk in the background.
     */
    private SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    // ---- login and identity

    /** Null while logged out. */
    public String getTaxiId() {
        return preferences.getString(KEY_TAXI_ID, null);
    }

    public void setTaxiId(String taxiId) {
        edit().putString(KEY_TAXI_ID, taxiId).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    /**
     * All nine values go through one editor and one apply(), so readers never see a half-saved
     * login. isOnline lands on the same key as setDriverStatus, and credit on the same key as
     * setCredit.
     */
    public void saveDriverInfo(String taxiId, String phone, int isOnline, String carModel, String driverName,
                               String state, String avatar, String token, int credit) {
        edit().putString(KEY_TAXI_ID, taxiId)
                .putString(KEY_PHONE, phone)
                .putInt(KEY_IS_ONLINE, isOnline)
                .putString(KEY_CAR_MODEL, carModel)
                .putString(KEY_NAME, driverName)
                .putString(KEY_DRIVER_STATE, state)
                .putString(KEY_AVATAR, avatar)
                .putString(KEY_TOKEN, token)
                .putInt(KEY_CREDIT, credit)
                .apply();
    }

    public String getPhoneNumber() {
        return preferences.getString(KEY_PHONE, "");
    }

    /** LoginActivity compares it with App.appState; 0 until a login stores it. */
    public int getState() {
        // Reads the app-state key written by setAppState, not the driver's online status.
        return preferences.getInt(KEY_APP_STATE, 0);
    }

    public void setAppState(int state) {
        edit().putInt(KEY_APP_STATE, state).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public String getPendingAccount() {
        return preferences.getString(KEY_PENDING_ACCOUNT, null);
    }

    public void clearSession() {
        clear();
    }

    /** Removes every stored value (logout). */
    public void clear() {
        // Wipes every key in this file, not just the login: language falls back to fa_IR, the
        // commented-travel set empties, the app-open flag reads as false, and the sound settings
        // return to their defaults.
        edit().clear().apply();
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public void setUsername(String username) {
        edit().putString(KEY_USERNAME, username).apply();
    }

    /**
     * Writes the passenger-name key read by getUserName; getUsername/setUsername use a separate
     * key, so the two names differ only in letter case.
     */
    public void setPassengerName(String passengerName) {
        edit().putString(KEY_PASSENGER_NAME, passengerName).apply();
    }

    /** The current travel's passenger name (comment screen). */
    public String getUserName() {
        return preferences.getString(KEY_PASSENGER_NAME, "");
    }

    /** Same value as getUserName(). */
    public String getUserId() {
        // Returns the passenger name, not any id.
        return getUserName();
    }

    // ---- driver profile

    public int getCredit() {
        return preferences.getInt(KEY_CREDIT, 0);
    }

    public void setCredit(int credit) {
        edit().putInt(KEY_CREDIT, credit).apply();
    }

    /** Called with the wallet money after a payment; the same value as setCredit. */
    public void setStatus(int credit) {
        // Writes the credit key; it does not touch the driver status despite its name.
        setCredit(credit);
    }

    public void setMinTaxiCredit(float minTaxiCredit) {
        // Stored as a float, whereas credit is stored as an int.
        edit().putFloat(KEY_MIN_TAXI_CREDIT, minTaxiCredit).apply();
    }

    public float getRating() {
        // Reads the key written by setRate; 0 until a rate is saved.
        return preferences.getFloat(KEY_RATE, 0f);
    }

    public void setRate(float rate) {
        edit().putFloat(KEY_RATE, rate).apply();
    }

    public void setDriverInfo(String avatar, String name, String phone, String supportPhone) {
        // Overwrites the avatar, name and phone that saveDriverInfo also writes; whichever call
        // runs last wins.
        edit().putString(KEY_AVATAR, avatar)
                .putString(KEY_NAME, name)
                .putString(KEY_PHONE, phone)
                .putString(KEY_SUPPORT_PHONE, supportPhone)
                .apply();
    }

    public String getImage() {
        return preferences.getString(KEY_AVATAR, "");
    }

    public String getName() {
        return preferences.getString(KEY_NAME, "");
    }

    public String getSupportPhone() {
        return preferences.getString(KEY_SUPPORT_PHONE, "");
    }

    public void setAccountBank(String accountBank) {
        edit().putString(KEY_ACCOUNT_BANK, accountBank).apply();
    }

    public void setShebaNumber(String shebaNumber) {
        edit().putString(KEY_SHEBA, shebaNumber).apply();
    }

    public void setInviteCode(String inviteCode) {
        edit().putString(KEY_INVITE_CODE, inviteCode).apply();
    }

    public void setInviteText(String inviteText) {
        edit().putString(KEY_INVITE_TEXT, inviteText).apply();
    }

    // ---- driver status: one value under several names

    public int getDriverStatus() {
        // Defaults to 0, so a driver whose status was never stored reads as off duty.
        return preferences.getInt(KEY_IS_ONLINE, 0);
    }

    public void setDriverStatus(int status) {
        edit().putInt(KEY_IS_ONLINE, status).apply();
    }

    /**
     * This getter and the three below all return the same on-duty value as getDriverStatus.
     */
    public int getOnlineStatus() {
        return getDriverStatus();
    }

    public void setOnlineStatus(int status) {
        setDriverStatus(status);
    }

    public int getIsOnline() {
        return getDriverStatus();
    }

    public int getServiceStatus() {
        return getDriverStatus();
    }

    public int getLocationServiceState() {
        return getDriverStatus();
    }

    public int getOnlineSeconds() {
        return preferences.getInt(KEY_ONLINE_SECONDS, 0);
    }

    public void setOnlineSeconds(int seconds) {
        edit().putInt(KEY_ONLINE_SECONDS, seconds).apply();
    }

    /**
     * Coordinates are kept as strings; "" means no position has been stored yet.
     */
    public String getLastLatitude() {
        return preferences.getString(KEY_LAST_LAT, "");
    }

    public void setLastLatitude(String latitude) {
        edit().putString(KEY_LAST_LAT, latitude).apply();
    }

    public String getLastLongitude() {
        return preferences.getString(KEY_LAST_LNG, "");
    }

    public void setLastLongitude(String longitude) {
        edit().putString(KEY_LAST_LNG, longitude).apply();
    }

    // ---- travel

    /** Null when no travel is stored. */
    public String getTravelId() {
        return preferences.getString(KEY_TRAVEL_ID, null);
    }

    public void setTravelId(String travelId) {
        edit().putString(KEY_TRAVEL_ID, travelId).apply();
    }

    public String getCurrentTravelId() {
        return getTravelId();
    }

    public void setCurrentTravelId(String travelId) {
        setTravelId(travelId);
    }

    public String getActiveTravel() {
        return getTravelId();
    }

    public String getActiveTrip() {
        return getTravelId();
    }

    /** Null when no travel is stored. */
    public String getTravelState() {
        return preferences.getString(KEY_TRAVEL_STATE, null);
    }

    public void setTravelState(String state) {
        edit().putString(KEY_TRAVEL_STATE, state).apply();
    }

    public String getTravelStatus() {
        return getTravelState();
    }

    /** The stored state, read before a new one replaces it. */
    public String getLastState() {
        return getTravelState();
    }

    public void setTravelDetails(String state) {
        setTravelState(state);
    }

    /** True once a travel is accepted and until it ends. */
    public boolean isOnTravel() {
        // A missing state (null) gives false, because equalsIgnoreCase(null) is false. The match
        // ignores case: "TRAVEL_STARTED" gives true, while "finished" gives false.
        String state = getTravelState();
        return "taxi_confirmed".equalsIgnoreCase(state) || "travel_started".equalsIgnoreCase(state);
    }

    public void setTravelReset(boolean reset) {
        edit().putBoolean(KEY_TRAVEL_RESET, reset).apply();
    }

    public Set<String> getCommentedTravels() {
        // Returns a copy, because the set that getStringSet hands back must not be changed.
        // Editing the copy also means addCommentedTravel passes a new set instance to
        // putStringSet, so the change is actually saved.
        return new HashSet<>(preferences.getStringSet(KEY_COMMENTED_TRAVELS, new HashSet<String>()));
    }

    public void addCommentedTravel(String travelId) {
        // Reads, adds and writes back the whole set. Adding an id that is already present leaves
        // the set unchanged.
        Set<String> travels = getCommentedTravels();
        travels.add(travelId);
        edit().putStringSet(KEY_COMMENTED_TRAVELS, travels).apply();
    }

    /** "<travel id>_<event>" of the last travel notification shown, or null. */
    public String getLastNotifiedEvent() {
        return preferences.getString(KEY_LAST_EVENT, null);
    }

    public void setLastNotifiedEvent(String event) {
        edit().putString(KEY_LAST_EVENT, event).apply();
    }

    public String getLastTravelEvent() {
        return getLastNotifiedEvent();
    }

    public void setLastTravelEvent(String event) {
        setLastNotifiedEvent(event);
    }

    public int getScheduledTravelNumber() {
        return preferences.getInt(KEY_SCHEDULED_COUNT, 0);
    }

    public void setScheduledTravelNumber(int count) {
        edit().putInt(KEY_SCHEDULED_COUNT, count).apply();
    }

    public void setScheduledTravelsCount(int count) {
        setScheduledTravelNumber(count);
    }

    public int getWaitingTravelsCount() {
        return preferences.getInt(KEY_WAITING_COUNT, 0);
    }

    public void setWaitingTravelsCount(int count) {
        edit().putInt(KEY_WAITING_COUNT, count).apply();
    }

    // ---- free keys

    /** "0" when the key is not set. */
    public String getString(String key) {
        // A missing key reads as "0", never null, so callers can compare the result without a null
        // check.
        return preferences.getString(key, "0");
    }

    public void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getPreference(String key) {
        return getString(key);
    }

    /** Whether the main screen is in the foreground. */
    public boolean isAppOpen() {
        // The flag is stored as text. Any casing of "true" counts as open, and a missing key ("0")
        // counts as closed.
        return "true".equalsIgnoreCase(getString(KEY_APP_OPEN));
    }

    public void setOnline(boolean online) {
        // Sets the app-open flag, not the driver's on-duty status, which lives under
        // KEY_IS_ONLINE.
        putString(KEY_APP_OPEN, online ? "true" : "false");
    }

    public boolean shouldResumeMap() {
        return isAppOpen();
    }

    // ---- language and display

    /** Language and country, e.g. "fa_IR". */
    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setLanguage(String language) {
        edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getLocale() {
        return getLanguage();
    }

    public String getLanguageTag() {
        return getLanguage();
    }

    public String getLocaleCode() {
        return getLanguage();
    }

    /** Every supported language but English is written right to left. */
    public boolean isRtlEnabled() {
        // Only the prefix is checked: "en_US" gives false, while "fa_IR" or any other non-"en"
        // code gives true.
        return !getLanguage().startsWith("en");
    }

    public String getMapStyleUrl() {
        return preferences.getString(KEY_MAP_URL, "");
    }

    public void setMapUrl(String url) {
        edit().putString(KEY_MAP_URL, url).apply();
    }

    public String getSocket() {
        // Returns the stored map URL; there is no separate socket key.
        return getMapStyleUrl();
    }

    public boolean isGpsEnabled() {
        return preferences.getBoolean(KEY_GPS_ENABLED, false);
    }

    /**
     * Reads the key written by setDeliveryConfirmed.
     */
    public boolean isDeliveryMode() {
        return preferences.getBoolean(KEY_DELIVERY_CONFIRMED, false);
    }

    public void setDeliveryConfirmed(boolean confirmed) {
        edit().putBoolean(KEY_DELIVERY_CONFIRMED, confirmed).apply();
    }

    public boolean isAutoStartShown() {
        return preferences.getBoolean(KEY_AUTO_START_SHOWN, false);
    }

    public void setAutoStartShown(boolean shown) {
        edit().putBoolean(KEY_AUTO_START_SHOWN, shown).apply();
    }

    // ---- new-travel sound

    public boolean isRingtoneMode() {
        return preferences.getBoolean(KEY_RINGTONE_MODE, false);
    }

    /** Percent of the stream maximum. */
    public float getAlarmVolume() {
        // Defaults to 100, the full stream volume, when nothing is stored.
        return preferences.getFloat(KEY_VOLUME, 100f);
    }

    public double getVolume() {
        // Widens the stored float to double; the value itself is unchanged.
        return getAlarmVolume();
    }

    public boolean isMuted() {
        return preferences.getBoolean(KEY_MUTED, false);
    }
}
