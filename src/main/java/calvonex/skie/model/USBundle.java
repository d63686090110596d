/*
 * Models a subscription bundle from the server and derives display values from it: formatted
 * expiry and renewal dates, whole days remaining, and an expired flag. addPlan sends an expired
 * plan straight to payment, and otherwise shows a warning that includes the date a new plan would
 * end.
 */
package calvonex.skie.model;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import calvonex.skie.config.Config;
import calvonex.skie.ui.mobile.user_selfcare.PaymentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class USBundle {

    @SerializedName("bundle_id")
    private String bundleId;

    @SerializedName("subscriber_name")
    private String subscriberName;

    @SerializedName("bundle_name")
    private String bundleName;

    @SerializedName("bundle_price")
    private String bundlePrice;

    @SerializedName("validity_days")
    private String validityDays;

    @SerializedName("provider_logos")
    private List<String> providerLogos;

    @SerializedName("provider_logo")
    public String providerLogo;


    /**
     * Epoch milliseconds, since the value is passed straight to Date.
     */
    @SerializedName("expire_date")
    private Long expireDate;

    @SerializedName("last_renewal_date")
    private Long lastRenewalDate;


    @SerializedName("is_current_plan")
    private boolean currentPlan;


    public Long getExpireDate() {
        return expireDate;
    }

    /**
     * Formats as month name, day, then year using the pattern "MMM dd ,yyyy"; returns null when
     * there is no expire date.
     */
    public String getExpireDateString() {
        if (expireDate == null)
            return null;
        return (String) DateFormat.format("MMM dd ,yyyy", new Date(expireDate));
    }

    public String getLastRenewalDateString() {
        if (lastRenewalDate == null)
            return null;
        return (String) DateFormat.format("MMM dd ,yyyy", new Date(lastRenewalDate));
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundlePrice() {
        return bundlePrice;
    }

    /**
     * Parses the string sent by the server; a null or non-numeric value throws
     * NumberFormatException.
     */
    public int getValidityDays() {
        return Integer.parseInt(validityDays);
    }

    public List<String> getProviderLogos() {
        return providerLogos;
    }

    /**
     * Whole days to expiry, counting today: toDays truncates and 1 is added, so 36 hours left
     * gives 2 and 1 hour left gives 1. Returns -1 when there is no expire date or it is not after
     * the current time.
     */
    public int getRemainingDays() {
        if (expireDate != null) {
            Date date = new Date();
            long diff = expireDate - date.getTime();
            int days = (int) Math.ceil(TimeUnit.MILLISECONDS.toDays(diff) + 1);
            if (diff > 0)
                return days;
        }
        return -1;
    }

    /**
     * Uses "Day" only for exactly one; -1 prints as "-1 Days".
     */
    public String getRemainingDaysString() {
        if (getRemainingDays() == 1)
            return String.format(Locale.getDefault(), "%d Day", getRemainingDays());
        return String.format(Locale.getDefault(), "%d Days", getRemainingDays());
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getSubscriberName() {
        return subscriberName;
    }

    /**
     * True when there is no expire date or it is not after the current time.
     */
    public boolean isExpired() {
        return getRemainingDays() < 0;
    }

    public boolean isCurrentPlan() {
        return currentPlan;
    }

    /**
     * context must be an Activity when isExpired is true, because of the cast. Otherwise the end
     * date is today plus validityDays - 1, counting today as the first day; 30 days gives today
     * plus 29, formatted dd/MM/yyyy. It uses the arguments rather than this bundle's own id or
     * expiry.
     */
    public void addPlan(Context context, String bundleId, boolean isExpired) {
        if (isExpired) {
            PaymentActivity.start((Activity) context, bundleId);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, getValidityDays() - 1);
            String dateAfterNumOfDay = sdf.format(cal.getTime());

            Config.showPaymentWarningAlert(context, bundleId, dateAfterNumOfDay);
        }
    }

    /**
     * Truncates width to an int; the view must already have layout params.
     */
    public static void setLayoutWidth(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        view.setLayoutParams(layoutParams);
    }
}
