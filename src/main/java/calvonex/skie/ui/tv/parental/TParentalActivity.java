/*
 * Manages a four-digit parental-lock PIN through an on-screen keypad and a step name held in
 * pin_method. Keypad buttons go through addText, which appends a digit to input_value and fills
 * the matching dot field; the create_pin button then acts on the four digits according to the
 * current step. Creating a lock takes an entry and a matching confirmation before the PIN is saved
 * to Preference and the lock enabled. Changing first checks the stored PIN and then reuses the
 * create and confirm steps. Removing requests an OTP from the server and compares the entry with
 * the returned code.
 */
package calvonex.skie.ui.tv.parental;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.JsonObject;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.preference.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TParentalActivity extends AppCompatActivity {
    private  AppCompatButton create_parental_control,pkey0,remove_parental_control,update_parental_control;
    private LinearLayout parental_create,create_pin_view,Remove_change_view;
    private  TextView pin_type,pin_message;
    private EditText dot1,dot2,dot3,dot4;
    private ImageButton clear_text;
    /**
     * Current step that the create_pin click dispatches on: "create_pin", "conform_pin",
     * "remove_pin", "update_pin", or "conform" once a lock has been saved.
     */
    private String pin_method="create_pin";
    private AppCompatButton create_pin;
    /**
     * input_value holds the digits typed so far. otp is set only when the send_otp response
     * arrives, and until then a four-digit entry cannot match it.
     */
    public String input_value = "",otp="";
    /**
     * create_pin_value keeps the first entry while the user re-enters it in the confirm step.
     */
    private String create_pin_value,confirm_pin_value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_parental);
        create_parental_control = findViewById(R.id.create_parental_control);
        parental_create = findViewById(R.id.parental_create);
        create_pin_view = findViewById(R.id.create_pin_view);
        Remove_change_view = findViewById(R.id.Remove_change_view);
        remove_parental_control = findViewById(R.id.remove_parental_control);
        update_parental_control = findViewById(R.id.update_parental_control);
        clear_text = findViewById(R.id.clear_text);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        pkey0 = findViewById(R.id.pkey0);
        pin_type = findViewById(R.id.pin_type);
        pin_message = findViewById(R.id.pin_message);
        create_pin = findViewById(R.id.create_pin);
         // The starting panel depends on the stored lock flag: the create button when no lock
         // exists, otherwise the remove and change buttons.
         if (!Preference.isChildLockEnabled()){
             parental_create.setVisibility(View.VISIBLE);
         }
         else{
             Remove_change_view.setVisibility(View.VISIBLE);
         }
        create_parental_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parental_create.setVisibility(View.GONE);
                create_pin_view.setVisibility(View.VISIBLE);
                pkey0.requestFocus();
                pin_method="create_pin";
            }
        });
        remove_parental_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP request runs asynchronously, so the keypad opens before the code has
                // come back.
                send_otp();
                create_pin_view.setVisibility(View.VISIBLE);
                parental_create.setVisibility(View.GONE);
                Remove_change_view.setVisibility(View.GONE);
                pin_type.setText("Verify Your Account");
                pin_message.setText("Please enter your 4 digit otp sent to your mobile number ");
                input_value="";
                pkey0.requestFocus();
                pin_method="remove_pin";
                dot1.setText("");
                dot2.setText("");
                dot3.setText("");
                dot4.setText("");


            }
        });
        update_parental_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create_pin_view.setVisibility(View.VISIBLE);
                parental_create.setVisibility(View.GONE);
                Remove_change_view.setVisibility(View.GONE);
                pin_type.setText("YOUR PIN");
                pin_message.setText("Please enter Old PIN");
                input_value="";
                pkey0.requestFocus();
                pin_method="update_pin";
                dot1.setText("");
                dot2.setText("");
                dot3.setText("");
                dot4.setText("");
            }
        });
        create_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step needs exactly four digits; a shorter entry only refocuses the keypad
                // and shows a toast.
                if (input_value.length()==4)
                {
                    if (pin_method.equals("conform_pin")){
                        confirm_pin_value = input_value;
                        // For example, a first entry of 1234 followed by 1234 saves the PIN and
                        // enables the lock. A second entry of 1243 clears only the confirmation
                        // and stays in conform_pin, so the user just retries the confirmation.
                        if (create_pin_value.equals(confirm_pin_value)){
                            pin_method = "conform";
                            Preference.setParentalPin(confirm_pin_value);
                            Preference.setChildLockEnabled(true);
                            create_pin_view.setVisibility(View.GONE);
                            Remove_change_view.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Parental lock enabled", Toast.LENGTH_LONG).show();
                        }
                        else{
                            confirm_pin_value = "";
                            input_value="";
                            dot1.setText("");
                            dot2.setText("");
                            dot3.setText("");
                            dot4.setText("");
                            Toast.makeText(getApplicationContext(), "INCORRECT PIN", Toast.LENGTH_LONG).show();
                        }
                    }
                    else if (pin_method.equals("create_pin")){
                        // The first entry is kept, and the dots are cleared so the same keypad
                        // collects the confirmation.
                        pin_method = "conform_pin";
                        create_pin_value = input_value;
                        pin_type.setText("Confrom PIN");
                        pin_message.setText("Please re-enter your 4 digit PIN to enable parent lock");
                        clear_dot();
                    }
                    else if (pin_method.equals("verify_otp")){
                        pin_type.setText("Verify Your Account");
                        pin_message.setText("Please enter your 4 OTP Sent To your Mobile");
                        create_pin_view.setVisibility(View.GONE);
                    }
                    else if (pin_method.equals("remove_pin")){
                                // The entry is compared with the code from the OTP response; on a
                                // match the stored PIN is emptied and the lock flag turned off.
                                if (input_value.equals(otp))
                                {
                                    Toast.makeText(getApplicationContext(), "Parental Control Removed Successfully", Toast.LENGTH_LONG).show();
                                    Preference.setParentalPin("");
                                    create_pin_view.setVisibility(View.GONE);
                                    parental_create.setVisibility(View.VISIBLE);
                                    Preference.setChildLockEnabled(false);
                                    clear_dot();
                                }
                                else
                                    Toast.makeText(getApplicationContext(), "INCORRECT OTP", Toast.LENGTH_LONG).show();

                    }
                    else if (pin_method.equals("update_pin")){
                        // A correct old PIN returns the flow to the create_pin step, so the next
                        // two entries are saved through the normal create and confirm path.
                        String parentalPin = Preference.getParentalPin();
                        if (parentalPin.equals(input_value))
                        {
                            pin_type.setText("Enter New Pin");
                            pin_message.setText("Please enter your 4 digit PIN");
                            pin_method = "create_pin";
                            // The value stored here is replaced when the create_pin branch runs on
                            // the next submit.
                            create_pin_value =  input_value;
                            input_value = "";
                            dot1.setText("");
                            dot2.setText("");
                            dot3.setText("");
                            dot4.setText("");
                        }
                        else
                            Toast.makeText(getApplicationContext(), "INCORRECT PIN", Toast.LENGTH_LONG).show();
                    }
                    else{
                        create_pin_view.setVisibility(View.GONE);
                        Remove_change_view.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    pkey0.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Enter 4 digit Pin", Toast.LENGTH_LONG).show();
                }

            }
        }); clear_text.setOnClickListener(view -> remove_text());

    }

    /**
     * Empties the entry and all four dots without changing the current step.
     */
    private void clear_dot() {
        input_value = "";
        dot1.setText("");
        dot2.setText("");
        dot3.setText("");
        dot4.setText("");
    }


    /**
     * Appends the clicked keypad button's text and fills the dot for the new length. For example,
     * "12" plus "3" gives length 3 and fills dot3. A fifth digit matches none of the dot branches
     * and is trimmed by remove_text, so the entry never stays longer than four.
     */
    public void addText(View view) {
       input_value = input_value.concat(((AppCompatButton) view).getText().toString());
        if (input_value.length() == 1)
        {
            dot1.setText("s");
        }
        if (input_value.length() == 2)
        {
            dot2.setText("s");
        }
        if (input_value.length() == 3)
        {
            dot3.setText("s");
        }
        if (input_value.length() == 4)
        {
            dot4.setText("s");
            // Focus jumps to the submit button so a remote can confirm straight after the fourth
            // digit.
            create_pin.requestFocus();
        }
        if (input_value.length()>4) {
            remove_text();
        }
    }

    /**
     * Clears the dot for the current length, then drops the last character. For example, "123"
     * clears dot3 and returns "12". An empty or null entry is returned unchanged.
     */
    public String remove_text() {
        if (input_value != null && input_value.length() > 0)
        {
            if (input_value.length() == 1) {
                dot1.setText("");
            }
            if (input_value.length() == 2)
                dot2.setText("");
            if (input_value.length() == 3)
                dot3.setText("");
            if (input_value.length() == 4)
                dot4.setText("");
            input_value = input_value.substring(0, input_value.length() - 1);
        }
        return input_value;
    }

    /**
     * Sends the subscriber's phone number, device type and device id to HttpClient.parentalCheck.
     * A successful response with a body stores its "code" field in otp; any other result only
     * shows a retry toast.
     */
    private void send_otp() {
        JsonObject params=new JsonObject();
        params.addProperty("phone_number", Preference.getSubscriberMobile());
        params.addProperty("device_type",Preference.getDeviceType());
        params.addProperty("device_id",Preference.getDeviceId());
        Call<JsonObject> call = HttpClient.parentalCheck(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null)
                    otp=response.body().get("code").getAsString();
                else
                    Toast.makeText(getApplicationContext(), "Please Try after some Time", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Try after some Time", Toast.LENGTH_LONG).show();

            }
        });
    }
}
