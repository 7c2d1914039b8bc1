/*
 * Holds request rows nested as data.docs in the JSON, plus a separate total int. Data is null when
 * its key is absent, but the inner list starts empty.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestListModel {

    @SerializedName("data")
    @Expose
    Docs data;
    @SerializedName("total")
    @Expose
    int total;

    public Docs getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public class Docs {
        @SerializedName("docs")
        @Expose
        ArrayList<RequestListRowModel> list = new ArrayList<>();

        public ArrayList<RequestListRowModel> getList() {
            return list;
        }
    }
}
