/*
 * Describes one content provider as sent by the server and turns a raw content link into a
 * playable URL. The invoke_methods object holds, for each lower-case service type, a method name
 * and either a "direct" or a "link" settings block. setServiceType must run first to pick and
 * deserialize the block for a type; isDirectMethod, getField, isNativeMethod and getUrl then read
 * that block. Direct URLs are built with the CDN domain and link URLs with the token.
 */
package calvonex.skie.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import calvonex.skie.R;

import java.util.ArrayList;
import java.util.List;

public class Provider {

    @SerializedName("cdn_domain")
    public String domain;

    @SerializedName("token")
    private String token;

    @SerializedName("brand")
    private String brand;

    @SerializedName("provider_id")
    private String providerId;

    /**
     * A plain boolean, so a missing key reads as false and getLogo then returns the bundled
     * drawable.
     */
    @SerializedName("logo_attached")
    private boolean logoAttached;

    @SerializedName("logo")
    private String logo;

    @SerializedName("invoke_methods")
    private JsonObject invokeMethods;
    @SerializedName("message")
    private String message;

    @SerializedName("failover_upstream")
    private String failoverUpstream;

    @SerializedName("upstream")
    private String upstream;

    @SerializedName("allowed_service_types")
    private List<String> serviceTypes;

    /**
     * Set by setServiceType from invoke_methods. Only the block that matches invokeMethod is
     * filled; the other keeps whatever an earlier call left in it.
     */
    private Link link;
    private Direct direct;
    private String serviceType;
    private String invokeMethod;

    /**
     * Case-insensitive check that scType is in allowed_service_types; a missing list is replaced
     * by an empty one, so the result is then false.
     */
    public boolean contentAllowed(String scType) {
        if (serviceTypes == null) {
            serviceTypes = new ArrayList<>();
        }
        return serviceTypes.stream().anyMatch(s -> s.equalsIgnoreCase(scType));
    }

    public String getMessage() {
        return message;
    }

    /**
     * Needs setServiceType to have set invokeMethod first.
     */
    public boolean isDirectMethod() {
        return invokeMethod.equalsIgnoreCase("direct");
    }

    public String getProviderId() {
        return providerId;
    }

    public boolean isLogoAttached() {
        return logoAttached;
    }

    public String getDomain() {
        return domain;
    }

    public String getToken() {
        return token;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns either the logo URL string or the drawable resource id as an Integer, which is why
     * the return type is Object.
     */
    public Object getLogo() {
        if (isLogoAttached())
            return logo;
        return R.drawable.brand_logo;
    }

    public String getField() {
        if (isDirectMethod()) {
            return direct.field;
        }
        return link.field;
    }



    /**
     * Direct providers never count as native; otherwise the link block's invoking_method decides,
     * ignoring case.
     */
    public boolean isNativeMethod() {
        if (isDirectMethod())
            return false;
        return link.invokeMethod.equalsIgnoreCase("native");
    }

    /**
     * Fills the chosen block's template, replacing every occurrence of each placeholder. Direct:
     * CDN_DOMAIN, then LINK, so "CDN_DOMAIN/v/LINK" with domain "d1" and url "abc" gives
     * "d1/v/abc". Link: LINK, then TOKEN, with a null token first stored as an empty string, so
     * "LINK?t=TOKEN" with url "abc" and no token gives "abc?t=".
     */
    public String getUrl(String url) {
        if (isDirectMethod()) {
            return direct.format.replace("CDN_DOMAIN", getDomain()).replace("LINK", url);
        } else {
            if (getToken() == null)
                token = "";
            return link.format.replace("LINK", url).replace("TOKEN", getToken());
        }
    }

    public String getFailOverUpstream() {
        return failoverUpstream;
    }

    public String getUpstream() {
        return upstream;
    }

    /**
     * Lower-cases the type to use it as the invoke_methods key ("MV" becomes "mv"), reads its
     * "method", and deserializes the matching "direct" or "link" sub-object with a fresh Gson. A
     * null or empty type returns early and keeps the previous settings.
     */
    public void setServiceType(String type) {
        if (type == null || type.isEmpty())
            return;
        this.serviceType = type.toLowerCase();
        JsonObject obj = invokeMethods.get(serviceType).getAsJsonObject();
        invokeMethod = obj.get("method").getAsString();
        if (isDirectMethod()) {
            direct = new Gson().fromJson(obj.getAsJsonObject("direct"), Direct.class);
        } else {
            link = new Gson().fromJson(obj.getAsJsonObject("link"), Link.class);
        }
    }

    @Override
    public String toString() {
        return "Provider{" +
                "domain='" + domain + '\'' +
                ", token='" + token + '\'' +
                ", brand='" + brand + '\'' +
                ", providerId='" + providerId + '\'' +
                ", logoAttached=" + logoAttached +
                ", logo='" + logo + '\'' +
                ", invokeMethods=" + invokeMethods +
                ", message='" + message + '\'' +
                ", failoverUpstream='" + failoverUpstream + '\'' +
                ", upstream='" + upstream + '\'' +
                ", serviceTypes=" + serviceTypes +
                ", link=" + link +
                ", direct=" + direct +
                ", serviceType='" + serviceType + '\'' +
                ", invokeMethod='" + invokeMethod + '\'' +
                '}';
    }

    /**
     * Settings used when the method is not direct; field, format and invokeMethod are the values
     * read by Provider.
     */
    private static class Link {

        @SerializedName("link_field")
        private String field;

        @SerializedName("link_format")
        private String format;

        @SerializedName("invoking_method")
        private String invokeMethod;

        @SerializedName("media_domain")
        private String mediaDomain;

        @SerializedName("content_domain")
        private String contentDomain;

        @SerializedName("edge_domain")
        private String edgeDomain;


        @Override
        public String toString() {
            return "Link{" +
                    "field='" + field + '\'' +
                    ", format='" + format + '\'' +
                    ", invokeMethod='" + invokeMethod + '\'' +
                    ", mediaDomain='" + mediaDomain + '\'' +
                    ", contentDomain='" + contentDomain + '\'' +
                    ", edgeDomain='" + edgeDomain + '\'' +
                    '}';
        }
    }

    public static class Direct {

        @SerializedName("link_field")
        public String field;

        @SerializedName("link_format")
        public String format;

        @SerializedName("play_format")
        public String playFormat;

        @SerializedName("encrypted")
        public Boolean encrypted;

        @SerializedName("drm_license_url")
        public Object drmLicenseUrl;

        @SerializedName("provider_id")
        public String providerId;


        @Override
        public String toString() {
            return "Direct{" +
                    "field='" + field + '\'' +
                    ", format='" + format + '\'' +
                    ", playFormat='" + playFormat + '\'' +
                    ", encrypted=" + encrypted +
                    ", drmLicenseUrl=" + drmLicenseUrl +
                    ", providerId='" + providerId + '\'' +
                    '}';
        }
    }
}
