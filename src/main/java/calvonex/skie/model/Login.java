package calvonex.skie.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the v1/login answer; Preference keeps it as JSON and reads the ids and token back
 * from it.
 */
public class Login {

    /**
     * The JSON keys are snake_case; a key missing from the answer leaves its field null.
     */
    @SerializedName("operator_id")
    private String operatorId;

    @SerializedName("token")
    private String token;

    @SerializedName("subscriber_id")
    private String subscriberId;

    public String getOperatorId() {
        return operatorId;
    }

    public String getToken() {
        return token;
    }

    public String getSubscriberId() {
        return subscriberId;
    }
}
