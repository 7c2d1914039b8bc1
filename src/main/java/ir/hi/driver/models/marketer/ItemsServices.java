/*
 * Groups a service id, the "_count" object and a list of InfoServices records into one Gson-bound
 * part of a response.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsServices {
    /**
     * The Java field name differs from the JSON key "_count", and its accessors are getCount and
     * setCount, so only the annotation ties it to the payload.
     */
    @SerializedName("_count")
    @Expose
    private CountServices countServices;
    @SerializedName("serviceId")
    @Expose
    private String serviceId;
    /**
     * The null initializer stays when the key is absent. setRecords stores the caller's list
     * reference, so later changes to that list also show here.
     */
    @SerializedName("records")
    @Expose
    private List<InfoServices> records = null;

    public CountServices getCount() {
        return countServices;
    }

    public List<InfoServices> getRecords() {
        return records;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setCount(CountServices countServices) {
        this.countServices = countServices;
    }

    public void setRecords(List<InfoServices> records) {
        this.records = records;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
