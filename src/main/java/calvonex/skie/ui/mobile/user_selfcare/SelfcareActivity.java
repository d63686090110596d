/*
 * Self-care home screen that fetches the subscriber's active bundle, binds it, and opens the
 * plan-change and bundle-detail screens. planExpired, taken from the loaded bundle, is passed to
 * ChangePlanActivity, and the bound bundle is serialized to JSON for BundleInfoActivity. The
 * content stays hidden until the fetch answers, whether it succeeds or fails.
 */
package calvonex.skie.ui.mobile.user_selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import calvonex.skie.adapter.ImageRecyclerAdapter;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivitySelfcareBinding;
import calvonex.skie.model.USBundle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfcareActivity extends AppCompatActivity {
    private ActivitySelfcareBinding binding;
    /**
     * Starts as true, so if the active bundle never loads, the plan-change screen treats the plan
     * as expired.
     */
    private Boolean planExpired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelfcareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Hidden so an unfilled bundle card is not shown before the fetch completes; both
        // callbacks make it visible again.
        binding.root.setVisibility(View.GONE);
        Call<USBundle> call = HttpClient.getActiveBundle();
        call.enqueue(new Callback<USBundle>() {
            @Override
            public void onResponse(Call<USBundle> call, Response<USBundle> response) {
                // Retrofit gives a null body for non-2xx statuses, so an error status ends up at
                // the failure toast just as a network error does.
                if (response.body() != null) {
                    loadActiveBundle(response.body());
                }else {
                    failed();
                }
                binding.root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<USBundle> call, Throwable t) {
                binding.root.setVisibility(View.VISIBLE);
                failed();
            }
        });
    }

    private void failed(){
        Toast.makeText(this,"Failed to get active bundle!",Toast.LENGTH_SHORT).show();
    }

    private void loadActiveBundle(USBundle bundle) {
        // Kept in the field so changePlan can pass on the same value the card shows.
        planExpired = bundle.isExpired();
        binding.setBundle(bundle);
        binding.bundle.setContext(this);
        binding.bundle.setBundle(bundle);
        binding.bundle.title.setSelected(true);
        binding.bundle.setPlanExpired(planExpired);
        binding.bundle.setRecyclerAdapter(new ImageRecyclerAdapter(bundle.getProviderLogos()));
    }

    public void changePlan(View view) {
        Intent intent = new Intent(this, ChangePlanActivity.class);
        intent.putExtra("plan_expired",planExpired);
        startActivity(intent);
    }

    public void accountInfo(View view) {
        Intent intent = new Intent(this, BundleInfoActivity.class);
        // If no bundle was bound, Gson writes the text "null", which BundleInfoActivity parses
        // back to null, so its bundle binding receives null.
        intent.putExtra("bundle",new Gson().toJson(binding.getBundle()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code 1 and the same result mapping as the handler in
        // ChangePlanActivity.
        if(requestCode == 1 && data != null){
            Config.showPaymentAlert(this,!(resultCode == -1),data);
        }
    }

    public void goBack(View view) {
        super.onBackPressed();
    }
}
