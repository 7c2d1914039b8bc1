/*
 * Generic Gson response envelope with a result flag, the payload left as an untyped JsonElement
 * for the caller to parse further, and an error object holding a code and a message.
 */
package ir.hi.driver.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel implements Serializable {
    @Expose
    @SerializedName("data")
    JsonElement data;

    @Expose
    @SerializedName("error")
    Error error;

    @Expose
    @SerializedName("result")
    boolean result;


    public JsonElement getData() {
        return data;
    }

    /**
     * getErrorCode and getMessage read through error without a null check, so they can be used
     * only when the response carried an "error" object.
     */
    public int getErrorCode() {
        return error.getResult_code();
    }

    public String getMessage() {
        return error.getMessage();
    }


    public boolean isResult() {
        return result;
    }

    public class Error implements Serializable {
        @Expose
        @SerializedName("code")
        int result_code;

        @Expose
        @SerializedName("message")
        String message;

        public String getMessage() {
            return message;
        }

        public int getResult_code() {
            return result_code;
        }
    }

}
