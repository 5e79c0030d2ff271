package config;

/**
 * The API server's addresses, all on one base: the system property "api.url", by default the
 * address of the API stand-in (stubs/api).
 */
public class ApiUrls {

    public static final String BASE_URL = System.getProperty("api.url", "http://localhost:8080/");

    public static final String GALLERY_URL = BASE_URL + "gallery";
    public static final String UPDATE_STATS_URL = BASE_URL + "update_stats";
    public static final String PLAY_VIDEO_URL = BASE_URL + "play_video";
    public static final String IMAGES_PATH = BASE_URL + "images/";
    public static final String THUMBNAILS_PATH = BASE_URL + "thumbnails/";
    public static final String CONTENT_URL = BASE_URL + "content";
    public static final String PAGE_URL = BASE_URL + "page?name=about";
}
