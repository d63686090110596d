/*
 * Shows the details of one bundle next to the subscriber's stored mobile number. The bundle
 * arrives as a JSON string in the "bundle" extra, which SelfcareActivity writes with Gson, and is
 * parsed back into a USBundle for the layout binding.
 */
package calvonex.skie.ui.mobile.user_selfcare;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import calvonex.skie.databinding.ActivityBundleInfoBinding;
import calvonex.skie.model.USBundle;
import calvonex.skie.preference.Preference;

public class BundleInfoActivity extends AppCompatActivity {
    private ActivityBundleInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBundleInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setMobile(Preference.getSubscriberMobile());
        Bundle bundle = getIntent().getExtras();
        // Without extras the bundle is never set, and only the mobile number is bound.
        if(bundle != null){
            USBundle usBundle = new Gson().fromJson(bundle.getString("bundle"),USBundle.class);
            binding.setBundle(usBundle);
        }
    }

    public void goBack(View view) {
        super.onBackPressed();
    }
}
