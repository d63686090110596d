/*
 * Gson-mapped reply holding the provider and external app lists, a raw advertisement JSON object
 * and subscriber details. Expiry is worked out from the millisecond expire_time against the device
 * clock rather than from the expire_date text.
 */
package calvonex.skie.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ValidationResponse {


    @SerializedName("providers")
    List<Provider> provider;

    @SerializedName("external_apps")
    List<Apps> externalApps;

    @SerializedName("advertisement")
    JsonObject Advertisements;

    @SerializedName("allow_external_apps")
    private boolean externalAppsAvailable;

    @SerializedName("expire_date")
    public String expireDate;

    /**
     * Epoch milliseconds, compared directly with Date.getTime().
     */
    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("custom_subscription")
    public boolean customSubscription;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("subscriber_name")
    private String subscriber_name;


    @SerializedName("zee_login_url")
    private String zeeLoginUrl;

    public List<Provider> getProvider() {
        return provider;
    }

    public List<Apps> getExternalApps() {
        return externalApps;
    }

    public JsonObject getAdvertisements() {
        return Advertisements;
    }

    public boolean isExternalAppsAvailable() {
        return externalAppsAvailable;
    }

    public String getZeeLoginUrl() {
        return zeeLoginUrl;
    }

    /**
     * True only when getRemainingDays returns -1, so less than a day left still counts as not
     * expired.
     */
    public boolean isExpired() {
        return getRemainingDays() < 0;
    }

    /**
     * Whole days left, truncated: 36 hours left gives 1, 5 hours gives 0, and an expiry at or
     * before now gives -1.
     */
    public int getRemainingDays() {
        long diff = expireTime - new Date().getTime();
        if (diff > 0) {
            return (int) TimeUnit.MILLISECONDS.toDays(diff);
        }
        return -1;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getSubscriber_name() {
        return subscriber_name;
    }

    public boolean isCustomSubscription() {
        return customSubscription;
    }

    @Override
    public String toString() {
        // Lists only the external apps, their availability flag, expire time and custom
        // subscription flag.
        return "ValidationResponse{" +
                ", externalApps=" + externalApps +
                ", externalAppsAvailable=" + externalAppsAvailable +
                ", expireTime=" + expireTime +
                ", customSubscription=" + customSubscription +
                '}';
    }
}
