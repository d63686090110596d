/*
 * Holds typed references to the eighteen views of the settings_fragment layout under a
 * RelativeLayout root: eleven TextViews, four ImageButtons, two AppCompatButtons and one
 * LinearLayout. inflate builds the layout from R.layout.settings_fragment and gives its root to
 * bind. bind finds each view by id and hands them to the private constructor. bind returns only
 * when every view is found and throws otherwise, so every field of a binding is non-null and fixed
 * for its lifetime.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the view it receives to RelativeLayout only after
   * all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView companyDescription;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final AppCompatButton contactBack;

  @NonNull
  public final LinearLayout contactContent;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView expireNo;

  @NonNull
  public final AppCompatButton logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton network;

  @NonNull
  public final TextView networkTitle;

  @NonNull
  public final ImageButton parental;

  @NonNull
  public final TextView parentalTitle;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TextView subscriberMobile;

  @NonNull
  public final TextView supportMail;

  @NonNull
  public final TextView supportMobile;

  /**
   * Called only from bind. Most parameters are TextView, so a change to this order must be matched
   * in bind; otherwise values would land in the wrong fields without a compile error.
   */
  private SettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView companyDescription, @NonNull TextView companyName,
      @NonNull ImageButton contact, @NonNull AppCompatButton contactBack,
      @NonNull LinearLayout contactContent, @NonNull TextView contactTitle,
      @NonNull TextView expireNo, @NonNull AppCompatButton logout, @NonNull TextView name,
      @NonNull ImageButton network, @NonNull TextView networkTitle,
      @NonNull ImageButton parental, @NonNull TextView parentalTitle, @NonNull ImageButton settings,
      @NonNull TextView settingsTitle, @NonNull TextView subscriberMobile,
      @NonNull TextView supportMail, @NonNull TextView supportMobile) {
    this.rootView = rootView;
    this.companyDescription = companyDescription;
    this.companyName = companyName;
    this.contact = contact;
    this.contactBack = contactBack;
    this.contactContent = contactContent;
    this.contactTitle = contactTitle;
    this.expireNo = expireNo;
    this.logout = logout;
    this.name = name;
    this.network = network;
    this.networkTitle = networkTitle;
    this.parental = parental;
    this.parentalTitle = parentalTitle;
    this.settings = settings;
    this.settingsTitle = settingsTitle;
    this.subscriberMobile = subscriberMobile;
    this.supportMail = supportMail;
    this.supportMobile = supportMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added afterwards when attachToParent is true, which needs
   * a non-null parent. This way bind gets the new root rather than the parent.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so the failing one is still in id when the labeled block
   * is left. Lookups run in field order, so if both contact and logout are absent, only contact is
   * reported.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.company_description;
      TextView companyDescription = rootView.findViewById(id);
      if (companyDescription == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.contact;
      // Assigning the result to ImageButton inserts a cast. A view with this id of another class
      // throws ClassCastException rather than failing the null check.
      ImageButton contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_back;
      AppCompatButton contactBack = rootView.findViewById(id);
      if (contactBack == null) {
        break missingId;
      }

      id = R.id.contact_content;
      LinearLayout contactContent = rootView.findViewById(id);
      if (contactContent == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = rootView.findViewById(id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.expire_no;
      TextView expireNo = rootView.findViewById(id);
      if (expireNo == null) {
        break missingId;
      }

      id = R.id.logout;
      AppCompatButton logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.network;
      ImageButton network = rootView.findViewById(id);
      if (network == null) {
        break missingId;
      }

      id = R.id.network_title;
      TextView networkTitle = rootView.findViewById(id);
      if (networkTitle == null) {
        break missingId;
      }

      id = R.id.parental;
      ImageButton parental = rootView.findViewById(id);
      if (parental == null) {
        break missingId;
      }

      id = R.id.parental_title;
      TextView parentalTitle = rootView.findViewById(id);
      if (parentalTitle == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.subscriber_mobile;
      TextView subscriberMobile = rootView.findViewById(id);
      if (subscriberMobile == null) {
        break missingId;
      }

      id = R.id.support_mail;
      TextView supportMail = rootView.findViewById(id);
      if (supportMail == null) {
        break missingId;
      }

      id = R.id.support_mobile;
      TextView supportMobile = rootView.findViewById(id);
      if (supportMobile == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all eighteen lookups. A root of another
      // type therefore throws ClassCastException even though every view was found.
      return new SettingsFragmentBinding((RelativeLayout) rootView, companyDescription, companyName,
          contact, contactBack, contactContent, contactTitle, expireNo, logout, name, network,
          networkTitle, parental, parentalTitle, settings, settingsTitle, subscriberMobile,
          supportMail, supportMobile);
    }
    // Resolves the integer id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
