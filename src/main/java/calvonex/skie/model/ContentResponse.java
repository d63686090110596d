/*
 * Models a content listing response as Gson reads it: a group header (service type, genres,
 * season) and a list of Data items. Each Data item keeps the raw catalogue fields and resolves its
 * Provider through Config on first use. Every provider-backed query (URL building, play method,
 * allowed types, headers, logo) goes through getProvider, which reapplies the item's sc_type so
 * the per-type invoke settings are loaded before they are read. A playback URL is built by
 * choosing one of the item's link fields, as named by the provider, and filling it into the
 * provider's format template.
 */
package calvonex.skie.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import calvonex.skie.config.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("UnusedReturnValue")
public class ContentResponse {

    @SerializedName("sc_type")
    private String scType;

    @SerializedName("genres")
    private String genres;

    @SerializedName("season")
    private String season;

    @SerializedName("contents")
    private List<Data> contents;

    public String getScType() {
        return scType;
    }

    public String getGenres() {
        return genres;
    }

    public String getSeason() {
        return season;
    }

    /**
     * Lets callers overwrite the season after parsing; the value is kept only on this object and
     * is not passed into the Data items.
     */
    public void setSeason(String season) {
        this.season = season;
    }

    public List<Data> getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "ContentResponse{" +
                "scType='" + scType + '\'' +
                ", genres='" + genres + '\'' +
                ", season='" + season + '\'' +
                ", contents=" + contents +
                '}';
    }

    /**
     * Stores the given list reference as the contents, replacing whatever Gson parsed.
     */
    public void setData(List<Data> data) {
        this.contents = data;
    }

    /**
     * One content item whose fields map one to one onto JSON keys; the derived methods below
     * combine them with the item's Provider.
     */
    public static class Data {

        @SerializedName("id")
        private Integer id;

        @SerializedName("content_id")
        private String contentId;

        @SerializedName("provider_cid")
        private String providerCid;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("actors")
        private String actors;

        @SerializedName("genres")
        private String genres;

        @SerializedName("service_type")
        private String serviceType;

        @SerializedName("sc_type")
        private String scType;

        @SerializedName("language")
        private String language;

        @SerializedName("business_type")
        private String businessType;

        @SerializedName("country")
        private String country;

        @SerializedName("audio_lang")
        private String audioLang;

        @SerializedName("provider_id")
        private String providerId;

        @SerializedName("link_url")
        private String linkUrl;

        @SerializedName("web_url")
        private String webUrl;

        @SerializedName("deeplink_url")
        private String deeplinkUrl;

        @SerializedName("yt_link")
        private String ytLink;

        @SerializedName("actor_name")
        private String actorName;

        @SerializedName("vertical_image")
        private String verticalImage;

        @SerializedName("horizontal_image")
        private String horizontalImage;

        /**
         * Raw number from the "releasedate" key; no unit conversion is done here.
         */
        @SerializedName("releasedate")
        private Long releaseDate;

        /**
         * Boxed so a missing key stays null, which isPlayable treats as playable.
         */
        @SerializedName("is_playable")
        private Boolean isPlayable;

        @SerializedName("banner")
        private String banner;

        @SerializedName("rating")
        private Float rating;

        @SerializedName("watchcount")
        private Integer watchCount;

        @SerializedName("rank")
        private Integer rank;

        @SerializedName("director")
        private String director;

        @SerializedName("age_limit")
        private String ageLimit;

        @SerializedName("tags")
        private String tags;

        @SerializedName("duration")
        private String duration;

        @SerializedName("is_subtitle")
        private Boolean isSubtitle;

        @SerializedName("shows_data_title")
        private String showsTitle;

        @SerializedName("shows_data_season")
        private String showsSeasonTitle;

        @SerializedName("shows_data_episode")
        private Integer showEpisodeNumber;

        @SerializedName("program_data")
        private String programData;

        @SerializedName("service_data")
        private String serviceData;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("updatedAt")
        private String updatedAt;

        @SerializedName("genres_id")
        private String genresId;

        /**
         * Per-language link objects; getUrl(String) scans them and expects each entry to be an
         * object with a "language" key and the provider's link field.
         */
        @SerializedName("urls")
        private JsonArray urls;

        /**
         * A JSON object encoded as a string; getFilters parses it again on every call.
         */
        @SerializedName("presets")
        private String presets;

        /**
         * Has no SerializedName, so Gson fills it from a "provider" key if present; otherwise
         * getProvider resolves it through Config on first use and caches it here.
         */
        private Provider provider;

        /**
         * Parses presets into an ordered map of key to string value, and Gson's JsonObject keeps
         * key order, so the map follows the JSON text. Example: {"quality":"hd","lang":"en"} gives
         * quality=hd and then lang=en. A null presets gives an empty map; each value must be a
         * JSON primitive for getAsString to return it.
         */
        public LinkedHashMap<String, String> getFilters() {
            if (presets == null) {
                return new LinkedHashMap<>();
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            JsonObject obj = new Gson().fromJson(presets, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                map.put(entry.getKey(), obj.get(entry.getKey()).getAsString());
            }
            return map;
        }

        private Integer getId() {
            return id;
        }


        public String getContentId() {
            return contentId;
        }

        private String getProviderCid() {
            return providerCid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getActors() {
            return actors;
        }

        public String getGenres() {
            return genres;
        }

        private String getServiceType() {
            return serviceType;
        }

        public String getScType() {
            return scType;
        }

        public String getLanguage() {
            return language;
        }

        private String getBusinessType() {
            return businessType;
        }

        private String getCountry() {
            return country;
        }

        private String getAudioLang() {
            return audioLang;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        private String getWebUrl() {
            return webUrl;
        }

        private String getDeeplinkUrl() {
            return deeplinkUrl;
        }

        public String getYtLink() {
            return ytLink;
        }

        public String getActorName() {
            return actorName;
        }

        public String getVerticalImage() {
            return verticalImage;
        }

        public String getHorizontalImage() {
            return horizontalImage;
        }

        public Long getReleaseDate() {
            return releaseDate;
        }

        /**
         * Only an explicit false makes an item unplayable; null and true both count as playable.
         */
        public boolean isPlayable() {
            return isPlayable == null || isPlayable;
        }

        public String getBanner() {
            return banner;
        }

        private Float getRating() {
            return rating;
        }

        private Integer getWatchCount() {
            return watchCount;
        }

        private Integer getRank() {
            return rank;
        }

        private String getDirector() {
            return director;
        }

        public String getAgeLimit() {
            return ageLimit;
        }

        private String getTags() {
            return tags;
        }

        public String getDuration() {
            return duration;
        }

        private Boolean getIsSubtitle() {
            return isSubtitle;
        }

        public String getShowsTitle() {
            return showsTitle;
        }

        public String getShowsSeasonTitle() {
            return showsSeasonTitle;
        }

        public Integer getShowEpisodeNumber() {
            return showEpisodeNumber;
        }

        public String getProgramData() {
            return programData;
        }

        public String getServiceData() {
            return serviceData;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getGenresId() {
            return genresId;
        }

        /**
         * The type checks compare sc_type exactly and case-sensitively, so scType must be
         * non-null; "WS" and "TS" both count as having episodes, while only "WS" counts as a web
         * series and only "MV" as a movie.
         */
        public boolean isLive() {
            return scType.equals("LIVE");
        }

        public boolean hasEpisodes() {
            return scType.equals("WS") || scType.equals("TS");
        }

        /**
         * Resolves the provider once and falls back to an empty Provider when Config returns none
         * for providerId. It then calls setServiceType with this item's sc_type on every call, so
         * the provider's direct or link settings match the item that is asking. A null or empty
         * sc_type leaves the provider's earlier settings in place.
         */
        private Provider getProvider() {
            if (provider == null)
                provider = Config.getProvider(providerId);
            if (provider == null)
                provider = new Provider();
            provider.setServiceType(scType);
            return provider;
        }

        private boolean isLogoAttached() {
            return getProvider().isLogoAttached();
        }

        public boolean isDirectMethod() {
            return getProvider().isDirectMethod();
        }

        public boolean isNativeMethod() {
            return getProvider().isNativeMethod();
        }

        public Object getProviderLogo() {
            return getProvider().getLogo();
        }

        /**
         * Builds a JSON object of the five link fields, takes the one named by the provider's link
         * field, and hands it to Provider.getUrl to fill the format template. Example: if the
         * provider's field is "web_url", webUrl is the value put in place of LINK. The chosen
         * field must hold a non-null string.
         */
        public String getUrl() {
            return getProvider().getUrl(getUrlOfLink().get(getProvider().getField()).getAsString());
        }

        /**
         * Returns the URL built from the first urls entry whose "language" equals the argument
         * exactly, using that entry's provider-named field and the provider template; returns null
         * when urls is null or no entry matches.
         */
        public String getUrl(String language) {
            String key = getProvider().getField();
            if (urls == null) return null;
            for (JsonElement url : urls) {
                JsonObject obj = url.getAsJsonObject();
                String lang = obj.get("language").getAsString();
                if (lang != null && lang.equals(language)) {
                    return getProvider().getUrl(obj.get(key).getAsString());
                }

            }
            return null;
        }

        /**
         * The keys must match the field names a provider may name as its link field; getUrl()
         * cannot choose a field that is not added here.
         */
        private JsonObject getUrlOfLink() {
            JsonObject object = new JsonObject();
            object.addProperty("yt_link", ytLink);
            object.addProperty("web_url", webUrl);
            object.addProperty("link_url", linkUrl);
            object.addProperty("content_id", contentId);
            object.addProperty("deeplink_url", deeplinkUrl);
            return object;
        }

        public boolean isMovie() {
            return scType.equals("MV");
        }

        public boolean isWebSeries() {
            return scType.equals("WS");
        }

        /**
         * Allowed only when the provider's allowed_service_types lists sc_type, compared ignoring
         * case; a provider without that list allows nothing.
         */
        public boolean canPlayContent() {
            return getProvider().contentAllowed(scType);
        }

        public String getMessage() {
            return getProvider().getMessage();
        }

        /**
         * Header values come from the provider and are null when its JSON lacks the key.
         */
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> map = new HashMap<>();
            map.put("upstream", getUpstream());
            map.put("failover_upstream", getFailOverUpstream());
            return map;
        }

        private String getFailOverUpstream() {
            return getProvider().getFailOverUpstream();
        }

        private String getUpstream() {
            return getProvider().getUpstream();
        }

        /**
         * Exact, case-sensitive brand match; requires brand to be non-null.
         */
        public boolean isZeeProvider() {
            return getProvider().getBrand().equals("zee");
        }

        /**
         * Prints the cached provider field directly, so it shows null until getProvider has run.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id=" + id +
                    ", contentId='" + contentId + '\'' +
                    ", providerCid='" + providerCid + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", actors='" + actors + '\'' +
                    ", genres='" + genres + '\'' +
                    ", serviceType='" + serviceType + '\'' +
                    ", scType='" + scType + '\'' +
                    ", language='" + language + '\'' +
                    ", businessType='" + businessType + '\'' +
                    ", country='" + country + '\'' +
                    ", audioLang='" + audioLang + '\'' +
                    ", providerId='" + providerId + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", webUrl='" + webUrl + '\'' +
                    ", deeplinkUrl='" + deeplinkUrl + '\'' +
                    ", ytLink='" + ytLink + '\'' +
                    ", actorName='" + actorName + '\'' +
                    ", verticalImage='" + verticalImage + '\'' +
                    ", horizontalImage='" + horizontalImage + '\'' +
                    ", releaseDate=" + releaseDate +
                    ", isPlayable=" + isPlayable +
                    ", banner='" + banner + '\'' +
                    ", rating=" + rating +
                    ", watchCount=" + watchCount +
                    ", rank=" + rank +
                    ", director='" + director + '\'' +
                    ", ageLimit='" + ageLimit + '\'' +
                    ", tags='" + tags + '\'' +
                    ", duration='" + duration + '\'' +
                    ", isSubtitle=" + isSubtitle +
                    ", showsTitle='" + showsTitle + '\'' +
                    ", showsSeasonTitle='" + showsSeasonTitle + '\'' +
                    ", showEpisodeNumber=" + showEpisodeNumber +
                    ", programData='" + programData + '\'' +
                    ", serviceData='" + serviceData + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", genresId='" + genresId + '\'' +
                    ", urls=" + urls +
                    ", provider=" + provider +
                    '}';
        }
    }
}
