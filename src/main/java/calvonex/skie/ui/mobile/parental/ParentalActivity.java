/*
 * Manages a 4-digit parental PIN with one input field whose meaning changes with the current step.
 * Creating a PIN takes two matching entries, which are then saved and enable the lock. Removing or
 * changing it first requests a one-time code from the server and checks the entered digits against
 * it. Removal disables the lock, and a change restarts the create flow. The screen switches
 * between an action panel, with create or update/remove buttons, and the PIN entry panel.
 */
package calvonex.skie.ui.mobile.parental;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ActivityParentalBinding;
import calvonex.skie.preference.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentalActivity extends AppCompatActivity {

    private static final String UPDATE = "update";
    private static final String REMOVE = "remove";
    private static final String CONFIRM = "confirm";
    private static final String CREATE = "create";

    /**
     * The otp field holds the code from the latest successful OTP response. currentPin keeps the
     * first entry while the PIN is being confirmed. currentType picks the branch that submit
     * takes.
     */
    private String otp = "";
    private String currentPin;
    private String currentType;

    private ActivityParentalBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParentalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The stored lock flag decides the first panel: create buttons when there is no lock,
        // update/remove buttons when there is one.
        boolean lockEnabled = Preference.isChildLockEnabled();
        if (!lockEnabled)
            showCreate();
        else
            showUpdate();
        initListeners();
    }

    private void initListeners() {

        // Creating a PIN needs no server code; the next submit reads the entry as the new PIN.
        binding.createPin.setOnClickListener(v -> {
            showPinView();
            changeContent("Create New Pin", "Stop the access to your account with the pin");
            currentType = CREATE;
        });

        // Remove and update both request a code first. The reply arrives asynchronously, so a
        // submit made before it lands is compared with whatever otp held at that moment.
        binding.remove.setOnClickListener(v -> {
            sendOtp();
            showPinView();
            changeContent("Verify your account","Please enter 4 digit otp sent to Mobile");
            currentType = REMOVE;

        });

        binding.updatePin.setOnClickListener(v -> {
            sendOtp();
            showPinView();
            changeContent("Verify your account","Please enter 4 digit otp sent to Mobile");
            currentType = UPDATE;
        });


    }

    private void showCreate(){
        binding.update.setVisibility(View.GONE);
        binding.create.setVisibility(View.VISIBLE);
        showActionView();
    }
    private void showUpdate(){
        binding.create.setVisibility(View.GONE);
        binding.update.setVisibility(View.VISIBLE);
        showActionView();
    }

    private void showActionView(){
        binding.pinView.setVisibility(View.GONE);
        binding.action.setVisibility(View.VISIBLE);
    }

    private void showPinView(){
        binding.action.setVisibility(View.GONE);
        binding.pinView.setVisibility(View.VISIBLE);
    }

    public void submit(View view){
        // Only exactly four characters go on to a step. For example, "123" just shows the hint and
        // leaves the step and field unchanged.
        if(binding.pin.length() == 4){
            // currentType is set by one of the three buttons before the PIN panel becomes
            // reachable.
            switch (currentType){
                case CREATE:
                    // Example: entering "1234" stores it, switches to CONFIRM and clears the
                    // field. Entering "1234" again saves the PIN. Entering "1243" shows "Wrong
                    // Pin" and stays in CONFIRM.
                    currentType = CONFIRM;
                    if(binding.pin.getText() != null)
                        currentPin = binding.pin.getText().toString();
                    changeContent("Confirm New PIN","Please re-enter 4 digit pin to enable parental lock");
                    break;
                case CONFIRM:
                    // On a match the PIN is persisted, the lock is enabled and the action panel
                    // switches to update/remove.
                    if(binding.pin.getText() != null && currentPin.equals(binding.pin.getText().toString())){
                        Preference.setParentalPin(currentPin);
                        Preference.setChildLockEnabled(true);
                        showUpdate();
                        showMessage("PIN Created Successfully");
                        changeContent("Create New PIN","Stop the access to your account with the pin");
                    }else {
                        showMessage("Wrong Pin");
                    }

                    break;
                case REMOVE:
                    // A correct code only turns the lock flag off; the step returns to CREATE so
                    // the field is ready for a new PIN.
                    if(binding.pin.getText() != null && otp.equals(binding.pin.getText().toString())){
                        showMessage("Parental Lock Removed Successfully");
                        Preference.setChildLockEnabled(false);
                        currentType = CREATE;
                        showCreate();
                        changeContent("Confirm New PIN","Stop the access to your account with the pin");
                    }else {
                        showMessage("Invalid Otp");
                    }

                    break;
                case UPDATE:
                    // A correct code reuses the create button's handler, so changing a PIN means
                    // going through create and confirm again.
                    if(binding.pin.getText() != null && otp.equals(binding.pin.getText().toString())){
                        showMessage("Parental Lock Removed Successfully");
                        binding.createPin.callOnClick();
                    }else {
                        showMessage("Invalid Otp");
                    }
                    break;
            }
        }else {
            showMessage("Please Enter 4 Digit Value");
        }

    }

    private void changeContent(String title, String msg){
        // The field is cleared on every step change so the previous entry is not submitted again.
        binding.pin.setText(null);
        binding.title.setText(title);
        binding.message.setText(msg);
    }

    private void showMessage(String msg){
        // setDuration replaces the short length with a fixed 1000 ms.
        Snackbar.make(binding.getRoot(), msg, Snackbar.LENGTH_SHORT).setDuration(1000).show();
    }

    private void sendOtp(){
        // The OTP request names the subscriber's phone number plus the stored device type and id.
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("phone_number", Preference.getSubscriberMobile());
        requestObject.addProperty("device_type", Preference.getDeviceType());
        requestObject.addProperty("device_id", Preference.getDeviceId());
        HttpClient.parentalCheck(requestObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful() && response.body() != null){
                    // The reply body must carry a "code" member; it becomes the value that later
                    // submits are checked against.
                    otp = response.body().get("code").getAsString();
                }else {
                    showMessage("Please Try after some Time");
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showMessage("Please Try after some Time");
            }
        });
    }

    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the PIN panel for the action panel; only a second back press closes
        // the screen.
        if(binding.action.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else
            showActionView();
    }
}
