/*
 * Gson record for a language option: the language's name in English and in its native form, a
 * short code, a logo URL and a selection flag that the app can change through the setters after
 * parsing.
 */
package calvonex.skie.model;

import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("native")
    private String nativeName;

    @SerializedName("language")
    private String language;

    @SerializedName("short_code")
    private String shortCode;

    @SerializedName("logo_url")
    private String logoUrl;


    /**
     * Public and also written by setSelected; the JSON "selected" key only gives the starting
     * value, which is false when the key is absent.
     */
    @SerializedName("selected")
    public boolean selected;

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /**
     * Reads the value of the JSON "language" key.
     */
    public String getLanguageName() {
        return language;
    }

    public void setLanguageName(String language) {
        this.language = language;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Labelled LanguageResponse, and leaves out the logo URL and the selection flag.
     */
    @Override
    public String toString() {
        return "LanguageResponse{" +
                "language='" + language + '\'' +
                ", nativeName='" + nativeName + '\'' +
                ", shortCode='" + shortCode + '\'' +
                '}';
    }
}
