/*
 * Holds the organisation profile and support contacts returned by the server, together with the
 * subscriber's mobile number and username, as Gson reads them. Only the subscriber mobile can be
 * changed after parsing. The website link decides whether a visit option is offered.
 */
package calvonex.skie.model;

import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;

public class MoreContents {

    /**
     * The Java names differ from the JSON keys, so renaming a field does not affect parsing, while
     * changing a SerializedName value does.
     */
    @SerializedName("org_name")
    private String companyName;
    @SerializedName("description")
    private String companyDescription;
    @SerializedName("fb_link")
    private String fbLink;
    @SerializedName("youtube_link")
    private String youtubeLink;
    @SerializedName("website_link")
    private String websiteLink;
    @SerializedName("support_mobile_number")
    private String supportMobile;
    @SerializedName("support_email")
    private String supportEmail;
    @SerializedName("subscriber_mobile")
    private String subscriberMobile;
    @SerializedName("subscriber_username")
    private String subscriberUsername;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public String getFbLink() {
        return fbLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getSupportMobile() {
        return supportMobile;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSubscriberMobile() {
        return subscriberMobile;
    }

    public String getSubscriberUsername() {
        return subscriberUsername;
    }

    /**
     * The only setter, so the mobile number is the single value a caller can replace after
     * parsing; every other field stays as parsed.
     */
    public void setSubscriberMobile(String subscriberMobile) {
        this.subscriberMobile = subscriberMobile;
    }

    /**
     * True only when websiteLink passes URLUtil.isValidUrl, which rejects null and empty strings,
     * so a missing link returns false.
     */
    public boolean showVisitUs() {
        return URLUtil.isValidUrl(getWebsiteLink());
    }

    @Override
    public String toString() {
        return "MoreContents{" +
                "companyName='" + companyName + '\'' +
                ", companyDescription='" + companyDescription + '\'' +
                ", fbLink='" + fbLink + '\'' +
                ", youtubeLink='" + youtubeLink + '\'' +
                ", websiteLink='" + websiteLink + '\'' +
                ", supportMobile='" + supportMobile + '\'' +
                ", supportEmail='" + supportEmail + '\'' +
                ", subscriberMobile='" + subscriberMobile + '\'' +
                ", subscriberUsername='" + subscriberUsername + '\'' +
                '}';
    }

}
