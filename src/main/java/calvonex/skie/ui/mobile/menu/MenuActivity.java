/*
 * Shows the account menu: subscriber name, number and expiry from the stored validation response,
 * plus contact details from the app config. The layout's click handlers open links, start support
 * calls or mails, and open the language, subscription and parental-control screens. Logout is
 * asked for in an overlay alert and then done on the server before the local session is cleared.
 */
package calvonex.skie.ui.mobile.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityMenuBinding;
import calvonex.skie.model.MoreContents;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.parental.ParentalActivity;
import calvonex.skie.ui.mobile.user_selfcare.SelfcareActivity;
import calvonex.skie.view.AlertBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity {
    private ActivityMenuBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The contact info object is optional; when Config has none, the binding gets no info.
        // When present, the stored subscriber mobile is copied into it before binding.
        MoreContents moreContents = Config.getMoreContents();
        if (moreContents != null) {
            moreContents.setSubscriberMobile(Preference.getSubscriberMobile());
            binding.setInfo(moreContents);
        }
        // Config must already hold a validation response. It is dereferenced without a null check,
        // so opening this screen before one is stored throws.
        ValidationResponse validationResponse = Config.getValidationResponse();
        binding.name.setText(validationResponse.getSubscriber_name());
        binding.number.setText(validationResponse.getMobile_number());
        binding.expiry.setText("Expires on: " + validationResponse.getExpireDate());
        binding.setShowSubscription(Config.getValidationResponse().isCustomSubscription());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the system back key; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //menu option actions
    public void openUrl(@NonNull View view) {
        // The clicked view's content description carries the URL, so every link view in the layout
        // must set one; a missing description makes toString() throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getContentDescription().toString()));
        startActivity(intent);
    }

    public void openLanguage(View view) {
        Intent intent = new Intent(this, MLanguageActivity.class);
        // The caller's local class name is handed to the language screen as the "class" extra.
        intent.putExtra("class", this.getLocalClassName());
        startActivity(intent);
    }

    public void openSubscription(View view) {
        startActivity(new Intent(this, SelfcareActivity.class));
    }

    public void callSupport(View view) {
        // As with links, the phone number or mail address to use is read from the clicked view's
        // content description.
        Config.makeCall(this, view.getContentDescription().toString());
    }

    public void mailSupport(View view) {
        Config.sendMail(this, view.getContentDescription().toString());
    }

    public void logout(View view) {
        // The confirmation alert is built over the root view; Cancel only hides it again.
        AlertBuilder alert = new AlertBuilder(this).build(binding.root);
        alert.setTitle("Confirm Logout?");
        alert.setMessage("You will be returned to the log in screen.");
        alert.setListener(new AlertBuilder.Listener() {
            @Override
            public void onCancel() {
                alert.setVisibility(View.GONE);
            }
            @Override
            public void onOk() {
                // The server logout runs only after the user confirms, and it completes
                // asynchronously.
                HttpClient.logout().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call,@NonNull Response<Void> response) {
                        // Local logout through Preference happens only on a successful HTTP
                        // status. A non-2xx reply and a network failure both show the same toast
                        // and keep the session.
                        if (response.isSuccessful())
                            Preference.logout(MenuActivity.this);
                        else this.logoutFailed();
                    }
                    @Override
                    public void onFailure(@NonNull Call<Void> call,@NonNull Throwable t) {
                        this.logoutFailed();
                    }
                    // Inside the callback, "this" is the anonymous Callback, so the helper lives
                    // here and uses MenuActivity.this as the toast context.
                    private void logoutFailed() {
                        Toast.makeText(MenuActivity.this,"Failed to logout!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public void goBack(View view) {
        // This calls the superclass directly and skips this class's override. Since the override
        // only delegates, the result is the same.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openParentalControl(View view){
        startActivity(new Intent(this, ParentalActivity.class));
    }
}
