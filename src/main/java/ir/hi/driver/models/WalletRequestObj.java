/*
 * Wallet reply with a message, a result flag, and the wallet data kept as a raw Gson JsonObject
 * that callers read by key.
 */
package ir.hi.driver.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletRequestObj {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("result")
    @Expose
    public boolean result;
    @SerializedName("wallet_data")
    @Expose
    public JsonObject wallet_data;
}
