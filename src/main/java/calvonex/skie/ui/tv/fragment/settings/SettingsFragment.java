/*
 * Builds the TV settings page from Config's stored validation response and more-contents data, and
 * hands each menu click to TMainActivity. The contact panel starts hidden. Opening and closing it
 * changes both its visibility and the focused view.
 */
package calvonex.skie.ui.tv.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import calvonex.skie.config.Config;
import calvonex.skie.databinding.SettingsFragmentBinding;
import calvonex.skie.model.MoreContents;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.ui.tv.main.TMainActivity;

/**
 * Settings page of the TV home: device settings, network, parental control, contact details,
 * subscriber info and logout.
 */
public class SettingsFragment extends Fragment {

    private SettingsFragmentBinding binding;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsFragmentBinding.inflate(inflater, container, false);
        // The host must be a TMainActivity, because the click lambdas call its methods.
        TMainActivity activity = (TMainActivity) getActivity();

        // The validation response is read without a null check, so Config must hold one before
        // this page is created.
        ValidationResponse validationResponse = Config.getValidationResponse();
        binding.name.setText(validationResponse.getSubscriber_name());
        binding.subscriberMobile.setText(validationResponse.getMobile_number());
        binding.expireNo.setText("Expires on: " + validationResponse.getExpireDate());

        MoreContents moreContents = Config.getMoreContents();
        // Without more-contents data, the contact texts keep whatever the layout gives them.
        if (moreContents != null) {
            binding.companyName.setText(moreContents.getCompanyName());
            binding.companyDescription.setText(moreContents.getCompanyDescription());
            binding.supportMobile.setText(moreContents.getSupportMobile());
            binding.supportMail.setText(moreContents.getSupportEmail());
        }
        binding.contactContent.setVisibility(View.GONE);

        binding.settings.setOnClickListener(v -> activity.openSettings());
        binding.network.setOnClickListener(v -> activity.openNetwork());
        binding.parental.setOnClickListener(v -> activity.openParental());
        binding.logout.setOnClickListener(v -> activity.logout());
        binding.contact.setOnClickListener(v -> {
            binding.contactContent.setVisibility(View.VISIBLE);
            // Moving focus to the back button lets a remote's directional keys reach it inside the
            // panel.
            binding.contactBack.requestFocus();
        });
        binding.contactBack.setOnClickListener(v -> {
            binding.contactContent.setVisibility(View.GONE);
            // Focus returns to the contact entry so the user keeps their place when the panel
            // hides.
            binding.contact.requestFocus();
        });

        return binding.getRoot();
    }
}
