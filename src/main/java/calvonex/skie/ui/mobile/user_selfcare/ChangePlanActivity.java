/*
 * Lists the bundles a subscriber can switch to and passes on the outcome of a payment started from
 * here. The bundle list is fetched asynchronously and given to BundleRecyclerAdapter along with
 * the "plan_expired" flag from the launching intent.
 */
package calvonex.skie.ui.mobile.user_selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import calvonex.skie.adapter.BundleRecyclerAdapter;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityChangePlanBinding;
import calvonex.skie.model.USBundle;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePlanActivity extends AppCompatActivity {
    private ActivityChangePlanBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        // The fetch runs only when the intent has extras, because the adapter needs the
        // plan_expired flag read from them; a missing key reads as false.
        if (bundle != null) {
            HttpClient.getBundles().enqueue(new Callback<List<USBundle>>() {
                @Override
                public void onResponse(Call<List<USBundle>> call, Response<List<USBundle>> response) {
                    if(response.isSuccessful()){
                        binding.setRecyclerAdapter(new BundleRecyclerAdapter(response.body(),bundle.getBoolean("plan_expired")));
                    }
                }

                @Override
                public void onFailure(Call<List<USBundle>> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }
    }
    public void goBack(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one PaymentActivity.start uses. The alert gets true for any result
        // other than RESULT_OK (-1), so a back press or failure, which return RESULT_CANCELED (0),
        // passes true.
        if(requestCode == 1 && data != null){
            Config.showPaymentAlert(this,!(resultCode == -1),data);
        }
    }
}
