package calvonex.skie.model;

/**
 * Parameters of one content request; HttpClient reads only the ones its endpoint needs.
 */
public class Queries {

    private final String serviceType;
    private final String language;
    private final String showsDataTitle;
    private final String contentId;

    /**
     * Recommendations of one content item.
     */
    public Queries(String contentId) {
        // All other parameters stay null.
        this(null, null, null, contentId, null);
    }

    /**
     * Seasons or episodes of one show; the service type picks the web-series or TV-show list.
     */
    public Queries(String showsDataTitle, String serviceType) {
        // Argument order differs from the full constructor: the title comes first here, the
        // service type second.
        this(serviceType, null, showsDataTitle, null, null);
    }

    /**
     * The search key is not read by any request made with this class.
     */
    public Queries(String serviceType, String language, String showsDataTitle, String contentId, String searchKey) {
        this.serviceType = serviceType;
        this.language = language;
        this.showsDataTitle = showsDataTitle;
        this.contentId = contentId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getShowsDataTitle() {
        return showsDataTitle;
    }

    public String getContentId() {
        return contentId;
    }
}
