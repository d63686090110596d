/*
 * Gson record whose JSON "status" key says whether an update is available.
 */
package calvonex.skie.model;

import com.google.gson.annotations.SerializedName;

public class Status {
    @SerializedName("status")
    boolean updateAvailable;

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }
}
