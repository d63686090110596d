/*
 * Runs a hosted payment page for one bundle in a WebView and returns the outcome to the calling
 * activity. onCreate asks the server for a payment link, keeps the link and org ids from the
 * reply, and loads the link. The WebView client then watches for any request to the app's own
 * server, checks payment status with that URL, and finishes with RESULT_OK or RESULT_CANCELED.
 * Every exit carries the same resultIntent, which holds the bundle id and, if the link fetch
 * failed, a "message" extra.
 */
package calvonex.skie.ui.mobile.user_selfcare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ActivityPaymentBinding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    private ActivityPaymentBinding binding;
    private final String TAG = PaymentActivity.class.getSimpleName();
    private String paymentLinkId;
    private String orgId;
    private Intent resultIntent;

    /**
     * Launches with request code 1, which ChangePlanActivity and SelfcareActivity check in
     * onActivityResult; the id is passed as the "bundle_id" extra.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("bundle_id", id);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The WebView is set up before the link can load, so the first page already runs with
        // JavaScript enabled and its requests pass through ViewClient.
        initWebView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String bundleId = bundle.getString("bundle_id");
            // Created here so the bundle id goes back to the caller whatever the outcome.
            resultIntent = new Intent();
            resultIntent.putExtra("bundle_id",bundleId);
            // Registered before the link is loaded, because a JavaScript interface becomes visible
            // to a page only from the next page load.
            binding.webView.addJavascriptInterface(new WebAppInterface(this), "Android");
            Call<JsonObject> call = HttpClient.getPaymentUrl(bundleId);
            call.enqueue(new Callback<JsonObject>() {
                final String failedMessage = "Could not get payment link. Please try again!";

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // These ids are kept for paymentErrorCall, which sends them on any later
                        // failure or back press.
                        paymentLinkId = body.get("payment_link_id").getAsString();
                        orgId = body.get("org_id").getAsString();
                        binding.webView.loadUrl(body.get("payment_link").getAsString());
                    } else {
                        // The server's error body is preferred as the text for the user; an
                        // unreadable, missing or empty body falls back to the fixed message.
                        String message = null;
                        if (response.errorBody() != null) {
                            try {
                                message = response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        failed(message == null || message.isEmpty() ? failedMessage : message);
                    }
                }

                // The message is stored before paymentFailed because that method finishes the
                // activity, and the caller reads the message from the returned intent.
                public void failed(String message){
                    resultIntent.putExtra("message",message);
                    paymentFailed();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                    failed(failedMessage);
                }
            });
        }
    }

    private void initWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        binding.webView.setWebViewClient(new ViewClient());
        binding.webView.setWebChromeClient(new ChromeClient());
    }

    @Override
    public void onBackPressed() {
        // Backing out counts as a failed payment: the server is told and the caller gets
        // RESULT_CANCELED. setResult must run before super.onBackPressed finishes the activity.
        paymentErrorCall();
        setResult(RESULT_CANCELED,resultIntent);
        super.onBackPressed();
    }

    private void paymentFailed() {
        paymentErrorCall();
        setResult(RESULT_CANCELED,resultIntent);
        finish();
    }

    /**
     * Sends the link and org ids stored from the payment-link reply to the server's failure call.
     */
    private void paymentErrorCall() {
        HttpClient.paymentFailed(paymentLinkId,orgId);
    }

    private void paymentSuccess() {
        setResult(RESULT_OK,resultIntent);
        finish();
    }

    private class ViewClient extends WebViewClient {
        final ConnectionPool noPool = new ConnectionPool(0, 1, TimeUnit.SECONDS);
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectionPool(noPool)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // WebView calls this on a background thread for every resource, subresources included,
            // so the check below fires for any request the page makes to the server, not only for
            // navigations.
            String url = request.getUrl().toString();
            // A request to the player API ends the payment page; verify the status instead of loading it
            if (url.contains(calvonex.skie.BuildConfig.SERVER_BASE_URL)) {
                // The full intercepted URL is passed to the status check. A 2xx reply finishes
                // with RESULT_OK; any other status or a network error finishes with
                // RESULT_CANCELED.
                HttpClient.checkPaymentStatus(url).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful()){
                            paymentSuccess();
                        } else {
                            paymentFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        paymentFailed();
                    }
                });
                // A placeholder page is returned at once, so the WebView never requests the server
                // URL itself while the status call is pending. A null encoding leaves the charset
                // to the WebView, and getBytes uses the platform default.
                String html = "Checking payment Status...";
                return new WebResourceResponse("text/html", null, new ByteArrayInputStream(html.getBytes()));
            }

            // Every other URL is loaded by the WebView as usual.
            return super.shouldInterceptRequest(webView, request);
        }

        private WebResourceResponse okHttpResponseToWebResourceResponse(okhttp3.Response okHttpResponse) {
            String contentTypeValue = okHttpResponse.header("Content-Type");
            if (contentTypeValue != null) {
                if (contentTypeValue.indexOf("charset=") > 0) {
                    String[] values = contentTypeValue.split("; ");
                    String contentType = values[0];
                    String charset = values[1].split("=")[1];
                    return new WebResourceResponse(contentType, charset, okHttpResponse.body().byteStream());
                }
                return new WebResourceResponse(contentTypeValue, null, okHttpResponse.body().byteStream());
            }
            return new WebResourceResponse("application/octet-stream", null, okHttpResponse.body().byteStream());
        }
    }

    private class WebAppInterface {
        private final Context context;

        public WebAppInterface(Context c) {
            context = c;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void log(String value) {
        }
    }

    private class ChromeClient extends WebChromeClient {
        /**
         * Returning true marks each console message as handled, so the page's console output is
         * not passed on to the default logging.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return true;
        }
    }
}
