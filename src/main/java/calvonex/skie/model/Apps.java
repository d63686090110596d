/*
 * Gson record for one listed app: its display name, link, logo and Android package name, each read
 * straight from the matching JSON key without checks.
 */
package calvonex.skie.model;

import com.google.gson.annotations.SerializedName;

public class Apps {

    @SerializedName("name")
    String name;

    @SerializedName("link")
    String link;

    @SerializedName("logo")
    String logo;

    @SerializedName("package_name")
    String packageName;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackageName() {
        return packageName;
    }

}
