package calvonex.skie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.livye.hustel";
  public static final String BUILD_TYPE = "release";
  public static final String REST_SERVER = "${rest.server}";
  public static final String SERVER_BASE_URL = "${server.base.url}";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "121.0";
}
