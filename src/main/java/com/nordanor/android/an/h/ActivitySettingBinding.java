/*
 * Binds the settings screen: a guest block, and a signed-in block with avatar, account type, name,
 * email, joined date and VIP expiry. It also has guest and account action rows, music and sound
 * volume seek bars, a language spinner, a version label, and link texts for logout, FAQ,
 * messenger, privacy policy and a Facebook group. Only those five link texts get click listeners
 * here. Each one forwards to the SettingView of the SettingPresenter stored as the view model.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.setting.SettingPresenter;
import com.nordanor.android.an.ui.screen.setting.SettingView;

public class ActivitySettingBinding extends Binding {
    /**
     * guestLayout and userInfoLayout are separate blocks, and nothing in this class decides which
     * of them is visible.
     */
    public final LinearLayout guestLayout;
    public final ImageView guestAvatarImage;
    public final LinearLayout userInfoLayout;
    public final ImageView avatarImage;
    public final ImageView avatarBorderImage;
    public final ImageView accountTypeBackground;
    public final TextView accountTypeText;
    public final TextView nameText;
    public final LinearLayout userDetailLayout;
    public final TextView emailText;
    public final TextView joinedDateText;
    public final LinearLayout vipLayout;
    public final TextView expiryDateText;
    public final LinearLayout guestActionsLayout;
    public final TextView supportText;
    public final TextView signInText;
    public final TextView createAccountText;
    public final LinearLayout accountActionsLayout;
    public final SeekBar musicVolumeSeekBar;
    public final SeekBar soundVolumeSeekBar;
    public final Spinner languageSpinner;
    public final TextView versionText;
    public final TextView logoutText;
    public final TextView faqText;
    public final TextView messengerText;
    public final TextView privacyPolicyText;
    public final TextView facebookGroupText;

    public ActivitySettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        // All 27 views are looked up before any listener is attached. Each listener below needs
        // its view to have been found, or setOnClickListener throws on null.
        guestLayout = root.findViewById(R.id.guestLayout);
        guestAvatarImage = root.findViewById(R.id.guestAvatarImage);
        userInfoLayout = root.findViewById(R.id.userInfoLayout);
        avatarImage = root.findViewById(R.id.avatarImage);
        avatarBorderImage = root.findViewById(R.id.avatarBorderImage);
        accountTypeBackground = root.findViewById(R.id.accountTypeBackground);
        accountTypeText = root.findViewById(R.id.accountTypeText);
        nameText = root.findViewById(R.id.nameText);
        userDetailLayout = root.findViewById(R.id.userDetailLayout);
        emailText = root.findViewById(R.id.emailText);
        joinedDateText = root.findViewById(R.id.joinedDateText);
        vipLayout = root.findViewById(R.id.vipLayout);
        expiryDateText = root.findViewById(R.id.expiryDateText);
        guestActionsLayout = root.findViewById(R.id.guestActionsLayout);
        supportText = root.findViewById(R.id.supportText);
        signInText = root.findViewById(R.id.signInText);
        createAccountText = root.findViewById(R.id.createAccountText);
        accountActionsLayout = root.findViewById(R.id.accountActionsLayout);
        // The two seek bars and the language spinner are only looked up. This constructor sets no
        // ranges, adapter or listeners on them, and none on the sign-in or create-account texts
        // either.
        musicVolumeSeekBar = root.findViewById(R.id.musicVolumeSeekBar);
        soundVolumeSeekBar = root.findViewById(R.id.soundVolumeSeekBar);
        languageSpinner = root.findViewById(R.id.languageSpinner);
        versionText = root.findViewById(R.id.versionText);
        logoutText = root.findViewById(R.id.logoutText);
        faqText = root.findViewById(R.id.faqText);
        messengerText = root.findViewById(R.id.messengerText);
        privacyPolicyText = root.findViewById(R.id.privacyPolicyText);
        facebookGroupText = root.findViewById(R.id.facebookGroupText);
        // The account actions and the help pages: each view calls its SettingView action.
        logoutText.setOnClickListener(v -> view().logout());
        faqText.setOnClickListener(v -> view().openFaq());
        messengerText.setOnClickListener(v -> view().openLocalizedMessenger());
        privacyPolicyText.setOnClickListener(v -> view().openPrivacyPolicy());
        facebookGroupText.setOnClickListener(v -> view().openFacebookGroup());
    }

    /**
     * The view is resolved on each click instead of being cached. A click before setVariable(1,
     * presenter) fails with NullPointerException, and a view model of another type fails the cast.
     */
    private SettingView view() {
        return ((SettingPresenter) viewModel).getView();
    }
}
