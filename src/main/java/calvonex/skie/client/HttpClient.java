/*
 * Holds one static Retrofit client and exposes each server endpoint as a static method. build()
 * must run before any other call, because Api() creates the service from the static retrofit
 * field. Every request passes through an interceptor that replaces its headers with device and
 * session values from Preference. On a 403 reply the interceptor shows the server's text and logs
 * the user out on the main thread. Most methods return a Call for the caller to run; a few enqueue
 * it at once and only log or ignore the outcome.
 */
package calvonex.skie.client;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Language;
import calvonex.skie.model.Login;
import calvonex.skie.model.MoreContents;
import calvonex.skie.model.Queries;
import calvonex.skie.model.Status;
import calvonex.skie.model.USBundle;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.preference.Preference;

import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class HttpClient {

    /**
     * Used by the interceptor for the 403 toast and logout. It is captured when build() runs, so
     * the client keeps the context of the instance that last built it.
     */
    private final Context context;

    private static String uniqueId;
    /**
     * Stays null until build() and is replaced on each later build().
     */
    private static Retrofit retrofit;

    public HttpClient(Context context) {
        this.context = context;
    }

    public void build() {

        // Connect timeout is 5 s and read/write timeouts are 10 s. The scalars converter is added
        // first so String responses arrive as raw text, while other types go through lenient Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(calvonex.skie.BuildConfig.SERVER_BASE_URL)
                .client(new OkHttpClient.Builder()
                        .addInterceptor(chain -> {

                            // Values are read from Preference on each request, so a token saved
                            // after build() is still sent with the next call.
                            Headers headers = new Headers.Builder()
                                    .add("Device-Model", Build.MODEL)
                                    .add("Device-Brand", Build.BRAND)
                                    .add("is-h262", String.valueOf(Config.is_h262))
                                    .add("Package-Name", "com.livye.hustel")
                                    .add("Device-ID", Preference.getDeviceId())
                                    .add("X-ACCESS-TOKEN", Preference.getToken())
                                    .add("Device-Type", Preference.getDeviceType())
                                    .add("SKey", Preference.getKeySecret())
                                    .add("Child-Lock", String.valueOf(Preference.isChildLockEnabled()))
                                    .build();
                            // headers() replaces the request's whole header set rather than adding
                            // to it.
                            Request request = chain.request().newBuilder().headers(headers).build();
                            Response response = chain.proceed(request);

                            // Fields are joined with " | ": method, encoded path, the query if
                            // any, then the status, the 403 body and the headers.
                            StringJoiner log = new StringJoiner(" | ");
                            log.add(request.method());
                            log.add(request.url().encodedPath());
                            if (request.url().query() != null) {
                                log.add(request.url().query());
                            }
                            log.add(String.valueOf(response.code()));
                            // A one-element array lets the lambda posted below read a body that is
                            // assigned later in this method, since captured locals must be
                            // effectively final.
                            final String[] body = {null};
                            // a 403 logs the user out, showing the server's message if any
                            if (response.code() == 403) {
                                if (response.body() != null) {
                                    // A peeked copy is read, so callers still get the 403
                                    // response with its body.
                                    body[0] = response.peekBody(Long.MAX_VALUE).string();
                                    log.add(body[0]);
                                }
                                // Runs on the main looper because Toast needs a looper thread and
                                // the interceptor runs on an OkHttp thread. The logged-in check
                                // means a second 403 after logout shows no toast.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (Preference.isUserLoggedIn()) {
                                        if (body[0] != null) {
                                            Toast.makeText(context, body[0], Toast.LENGTH_LONG).show();
                                        }
                                        Preference.logout(context);
                                    }
                                });
                            }
                            log.add(headers.toString());

                            // The response is returned unchanged, so Retrofit hands a 403 to
                            // onResponse, not to onFailure.
                            return response;
                        }).connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }

    /**
     * Returns null before build(), and Api() then fails with a NullPointerException.
     */
    private static Retrofit getClient() {
        return retrofit;
    }

    /**
     * Paths are relative to the base URL. Call<String> results are decoded by the scalars
     * converter, and Call<Void> bodies are discarded.
     */
    private interface LivyeAPI {

        @GET("v1")
        Call<String> checkServer();

        @GET("language")
        Call<List<Language>> getLanguage();

        @POST("v1/getcontent")
        Call<ContentResponse.Data> getContent(@Body JsonObject jsonObject);

        @POST("v1/active_user")
        Call<JsonObject> activeUser(@Body JsonObject jsonObject);

        @GET("v1/home")
        Call<List<ContentResponse>> getHomeContent(@Query("language") String language);

        @GET("v1/movies")
        Call<List<ContentResponse>> getMovieContent(@Query("language") String language);

        @GET("v1/tvshows")
        Call<List<ContentResponse>> getShowsContent(@Query("language") String language);

        @GET("v1/webseries")
        Call<List<ContentResponse>> getSeriesContent(@Query("language") String language);

        @GET("v1/live")
        Call<List<ContentResponse>> getLiveContent(@Query("language") String language);

        @GET("v1/recommendation")
        Call<List<ContentResponse.Data>> getRecommendationsContent(@Query("content_id") String contentId);

        @GET("v1/webseries/episodes")
        Call<List<ContentResponse>> getWebSeriesContent(@Query("shows_data_title") String showsDataTitle);

        @GET("v1/season")
        Call<List<ContentResponse>> getTvShowsContent(@Query("shows_data_title") String showsDataTitle);

        @GET("v1/logout")
        Call<Void> logout();

        @POST("v1/login")
        Call<Login> loginCheck(@Body JsonObject jsonObject);

        @GET("v1/search")
        Call<List<ContentResponse>> searchContent(@Query("query") String query);

        @GET("v1/contact")
        Call<MoreContents> getMoreContents(@Query("operator_id") String operatorId);

        @POST("v1/notification/token")
        Call<JsonObject> sendToken(@Body JsonObject jsonObject);

        @GET("v6/validate/subscription")
        Call<ValidationResponse> subscriptionValidation();

        @POST("v1/verify/otp")
        Call<String> otpCheck(@Body JsonObject jsonObject);

        @POST("v1/resend/otp")
        Call<Void> resendOtp(@Body JsonObject jsonObject);

        @POST("v1/parentlock_otp")
        Call<JsonObject> parentalCall(@Body JsonObject jsonObject);

        @GET("v1/check/update")
        Call<Status> checkUpdate(@Query("application_id") String applicationId, @Query("version_name") String versionName);

        @GET("v1/live/report")
        Call<Void> contentError(@Query("content_id") String contentId);

        @POST("v1/crash_report")
        Call<Void> sendCrashReport(@Body com.google.gson.JsonObject data);

        @GET("v1/validate/external_apps")
        Call<JsonObject> checkApp(@Query("package_name") String packageName);

        @GET("v1/bundles")
        Call<List<USBundle>> getBundles();

        @GET("v1/payment/{bundle_id}")
        Call<JsonObject> getPaymentUrl(@Path("bundle_id") String str);

        @GET("v1/activebundle")
        Call<USBundle> getActiveBundle();

        @GET
        Call<String> checkPaymentStatus(@Url String str);

        @PUT("v1/payment_errored/{payment_link_id}/{org_id}")
        Call<Void> paymentFailed(@Path("payment_link_id") String txnId, @Path("org_id") String orgnId);

    }

    /**
     * A fresh service proxy is created from the current retrofit on every call, so a rebuilt
     * client is used at once.
     */
    private static LivyeAPI Api() {
        return getClient().create(LivyeAPI.class);
    }

    public static Call<String> checkServer() {
        return Api().checkServer();
    }

    /**
     * The request is queued and its callbacks are empty, so the result and any error are dropped.
     */
    public static void resendOtp(JsonObject phone) {
        Api().resendOtp(phone).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    public static Call<JsonObject> sendnotificationtoken(com.google.gson.JsonObject token) {
        return Api().sendToken(token);
    }

    public static Call<ContentResponse.Data> getContents(JsonObject jsonObject) {
        return Api().getContent(jsonObject);
    }

    public static Call<JsonObject> parentalCheck(JsonObject jsonObject) {
        return Api().parentalCall(jsonObject);
    }

    /**
     * The operator id is read from Preference at call time and sent as a query parameter.
     */
    public static Call<MoreContents> getMoreContents() {
        return Api().getMoreContents(Preference.getOperatorId());
    }

    public static Call<JsonObject> active_user(JsonObject jsonObject) {
        return Api().activeUser(jsonObject);
    }

    public static Call<String> otpCheck(JsonObject otp) {
        return Api().otpCheck(otp);
    }

    public static Call<Login> loginCheck(JsonObject jsonObject) {
        return Api().loginCheck(jsonObject);
    }

    public static Call<List<Language>> getLanguage() {
        return Api().getLanguage();
    }

    public static Call<ValidationResponse> subscriptionValidationCall() {
        return Api().subscriptionValidation();
    }

    public static Call<List<ContentResponse>> searchContent(String key) {
        return Api().searchContent(key);
    }

    /**
     * "MV" maps to movies, "TS" to TV shows, "WS" to web series and "LIVE" to live. Any other
     * string, for example "HOME", falls to the home feed. A null service type makes the switch
     * throw a NullPointerException.
     */
    public static Call<List<ContentResponse>> getContent(Queries queries) {
        switch (queries.getServiceType()) {
            case "MV":
                return Api().getMovieContent(queries.getLanguage());
            case "TS":
                return Api().getShowsContent(queries.getLanguage());
            case "WS":
                return Api().getSeriesContent(queries.getLanguage());
            case "LIVE":
                return Api().getLiveContent(queries.getLanguage());
            default:
                return Api().getHomeContent(queries.getLanguage());
        }
    }

    /**
     * "WS" asks for web-series episodes and any other type asks for the season list. A null type
     * throws here as well.
     */
    public static Call<List<ContentResponse>> getEpisodesContent(Queries queries) {
        if (queries.getServiceType().equals("WS")) {
            return Api().getWebSeriesContent(queries.getShowsDataTitle());
        } else {
            return Api().getTvShowsContent(queries.getShowsDataTitle());
        }
    }

    public static Call<List<ContentResponse.Data>> getRecommendationsContent(Queries queries) {
        return Api().getRecommendationsContent(queries.getContentId());
    }

    public static Call<Void> logout() {
        return Api().logout();
    }

    public static void contentError(String contentId) {
        Api().contentError(contentId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * A fixed application id and version string are sent, not values read from the build.
     */
    public static Call<Status> checkUpdate() {
        return Api().checkUpdate("com.livye.hustel", "121.0");
    }

    /**
     * The text is wrapped as {"error": body}; for "boom" the request body is {"error":"boom"}. The
     * outcome is only logged, and the body is printed at once, before any reply arrives.
     */
    public static void sendCrashReport(String body) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("error", body);

        Api().sendCrashReport(jsonObject).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                com.google.android.exoplayer2.util.Log.d(HttpClient.class.getSimpleName(), "Report Response : " + response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                com.google.android.exoplayer2.util.Log.d(HttpClient.class.getSimpleName(), "Report Response : " + t.getLocalizedMessage());
            }
        });

        System.out.println("Error Body : " + body);
    }

    public static Call<JsonObject> checkApp(String packageName) {
        return Api().checkApp(packageName);
    }

    public static Call<JsonObject> getPaymentUrl(String bundleId) {
        return Api().getPaymentUrl(bundleId);
    }

    public static Call<List<USBundle>> getBundles() {
        return Api().getBundles();
    }

    /**
     * The caller passes a full URL, so this request does not use the base URL.
     */
    public static Call<String> checkPaymentStatus(String url) {
        return Api().checkPaymentStatus(url);
    }

    /**
     * Both ids are sent as path segments of a PUT, and the result is only logged.
     */
    public static void paymentFailed(String plinkId, String orgId) {
        Api().paymentFailed(plinkId, orgId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                com.google.android.exoplayer2.util.Log.d(HttpClient.class.getSimpleName(), "Report Response : " + response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                com.google.android.exoplayer2.util.Log.d(HttpClient.class.getSimpleName(), "Report Response : " + t.getLocalizedMessage());
            }
        });
    }

    public static Call<USBundle> getActiveBundle() {
        return Api().getActiveBundle();
    }
}
