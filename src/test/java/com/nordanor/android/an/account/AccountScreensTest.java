package com.nordanor.android.an.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.schedule.BackgroundSoundService;
import com.nordanor.android.an.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.an.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.ui.screen.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings, hall of fame and the two registration screens open and show their layouts. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();

    @Before
    public void initSdks() {
        // The host's part: the manifest's Firebase init provider, and Facebook for LoginManager
        FirebaseApp.initializeApp(app);
        FacebookSdk.sdkInitialize(app);
    }

    @Test
    public void settingShowsGuestViewAndTwoLanguages() {
        // Settings starts the music service on resume; the host answers its bind
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundSoundService.class),
                Robolectric.setupService(BackgroundSoundService.class).onBind(null));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, SettingActivity.createIntent(app)).setup().get();
        assertEquals(View.VISIBLE, activity.getBinding().guestLayout.getVisibility());
        assertEquals(View.GONE, activity.getBinding().userInfoLayout.getVisibility());
        assertEquals(2, activity.getBinding().languageSpinner.getAdapter().getCount());
    }

    @Test
    public void hallOfFameShowsNewbie() {
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, HallOfFameActivity.newIntent(app)).setup().get();
        assertEquals(View.VISIBLE, activity.getBinding().layoutGuest.getVisibility());
        assertEquals(app.getString(R.string.hall_of_fame_newbie), activity.getBinding().tvAccountType.getText().toString());
    }

    @Test
    public void registerShowsSignInButtons() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, RegisterActivity.createIntent(app)).setup().get();
        assertNotNull(activity.getBinding().btnGoogle);
        assertNotNull(activity.getBinding().btnFacebook);
    }

    @Test
    public void registerEmailValidatesItsFields() {
        RegisterEmailActivity activity = Robolectric.buildActivity(RegisterEmailActivity.class, RegisterEmailActivity.createIntent(app)).setup().get();
        activity.getBinding().edtEmail.setText("not-an-email");
        assertEquals(View.VISIBLE, activity.getBinding().tvEmailError.getVisibility());
        activity.getBinding().edtPassword.setText("abc123");
        assertEquals(View.GONE, activity.getBinding().tvPasswordError.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().tvShowPassword.getVisibility());
    }
}
