/*
 * Holds one advertisement's two image URLs and its display time as Gson reads them, converts the
 * duration from seconds to milliseconds, and reports whether both URLs look usable.
 */
package calvonex.skie.model;

import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class Advertisement {
    @SerializedName("img_left_url")
    String leftAdUrl;
    @SerializedName("img_bottom_url")
    String bottomAdUrl;
    @SerializedName("duration")
    Integer adDuration;

    public String getLeftAdUrl() {
        return leftAdUrl;
    }

    public String getBottomAdUrl() {
        return bottomAdUrl;
    }

    /**
     * A duration of 5 gives 5000; a missing duration gives 0.
     */
    public long getAdDuration() {
        if (adDuration == null)
            return 0;
        return TimeUnit.SECONDS.toMillis(adDuration);
    }
    public boolean isValid(){
        return URLUtil.isValidUrl(getBottomAdUrl()) && URLUtil.isValidUrl(getLeftAdUrl());
    }
}
