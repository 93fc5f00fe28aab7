/*
 * Checks what the application sets up at start and the pieces around it. At start: the dependency
 * graph, notification channels, the saved language and the volume key receiver. Beyond that:
 * WebViewActivity's URL building, push messages becoming notifications, background music looping,
 * volume and resume, and RoundedImageView's clipping. Every test uses the shared application
 * object, which Robolectric creates before the test body runs. Results are read through
 * Robolectric shadows, and for the music player through reflection on a private field.
 */
package com.nordanor.android.an;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.nordanor.android.an.schedule.BackgroundSoundService;
import com.nordanor.android.an.schedule.MochianMessagingService;
import com.nordanor.android.an.schedule.VolumeKeyReceiver;
import com.nordanor.android.an.ui.custom.RoundedImageView;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The application's start and the parts it sets going: web page, push message, music, images. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "vi-rVN")
    public void appStartBuildsGraphChannelsLocaleAndReceiver() {
        assertNotNull(app.component.dataManager());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        // Exactly three channels, so any extra channel created at start fails this count.
        assertEquals(3, channels.size());
        NotificationChannel nine = manager.getNotificationChannel("mochian_nine_pm_channel");
        assertEquals("Nine PM Channel", nine.getName());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, nine.getImportance());
        NotificationChannel perfect = manager.getNotificationChannel(app.getString(R.string.perfect_time_notification_channel_id));
        assertEquals(app.getString(R.string.perfect_time_notification_channel_name), perfect.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, perfect.getImportance());
        NotificationChannel common = manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id));
        assertEquals(app.getString(R.string.default_notification_channel_name), common.getName());
        // getLocale gives "null" when nothing is saved, so this shows app start wrote the language
        // rather than relying on the device fallback.
        assertEquals("vi", LocaleUtils.getLocale(app));
        boolean registered = false;
        // Registrations are ORed together, so the check passes if any one pairs the app's volume
        // key receiver with the ringer-mode action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == app.getVolumeKeyReceiver()
                    && wrapper.intentFilter.hasAction("android.media.RINGER_MODE_CHANGED");
        }
        assertTrue(registered);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void appStartSavesEnglishOnOtherDevices() {
        assertEquals("en", LocaleUtils.getLocale(app));
    }

    @Test
    public void webPageLoadsTheUrlBuiltFromTheExtras() {
        WebViewActivity withId = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(app, "7", "https://example.org/page")).setup().get();
        // The id 7 is appended as an id query parameter to the page URL, while the landing-page
        // intent loads its URL unchanged.
        assertEquals("https://example.org/page?id=7", shadowOf(withId.getBinding().webView).getLastLoadedUrl());
        WebViewActivity landing = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createLandingPageIntent(app, "https://example.org/offer")).setup().get();
        assertEquals("https://example.org/offer", shadowOf(landing.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void pushMessageWithNotificationOpensItsPage() throws InterruptedException {
        MochianMessagingService service = Robolectric.setupService(MochianMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // A data-only message posts nothing; only messages carrying notification fields become
        // notifications.
        service.onMessageReceived(message(false, "41"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(message(true, "42"));
        // At a clock reading of x.345 s this sleeps 655 ms, so the two messages are handled in
        // different whole seconds; both must then be posted as separate notifications.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        service.onMessageReceived(message(true, "43"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        // Each content intent must open WebViewActivity with the message's id and landing page as
        // extras, and the title must come from the message's notification title.
        for (Notification notification : posted) {
            Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            String id = opened.getStringExtra("ARGUMENT_ID");
            assertEquals("https://example.org/news/" + id, opened.getStringExtra("ARGUMENT_LANDING_PAGE"));
            assertEquals(id.equals("42") ? "News 42" : "News 43", notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }

    /**
     * Builds a RemoteMessage from a raw bundle: id and landing_page are data fields, and the gcm.n
     * keys add the notification part with its title, body and gcm.n.e flag.
     */
    private static RemoteMessage message(boolean withNotification, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("landing_page", "https://example.org/news/" + id);
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "News " + id);
            bundle.putString("gcm.n.body", "A new course");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void backgroundMusicLoopsAtTheStoredVolumeAndResumesWhereItPaused() {
        // A 60 s track makes 1500 ms a valid position, and volume 90 is stored before the service
        // is created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SessionManager.getInstance().setVolume(90);
        BackgroundSoundService service = Robolectric.setupService(BackgroundSoundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, BackgroundSoundService.class), service.onBind(null));

        // Started twice, yet only one bound connection is expected, so a repeat call must not bind
        // again.
        app.getVolumeKeyReceiver().startVolumeService(app);
        app.getVolumeKeyReceiver().startVolumeService(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Robolectric only records started services, so the recorded intent is delivered to
        // onStartCommand by hand.
        service.onStartCommand(started, 0, 1);
        MediaPlayer player = player(service);
        ShadowMediaPlayer shadow = shadowOf(player);
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        // With the mapping 1 - log(100 - v)/log(100) checked in the settings test, volume 90 gives
        // 1 - log 10/log 100 = 1 - 0.5 = 0.5.
        assertEquals(0.5f, shadow.getLeftVolume(), 0.001f);

        // The position is set to 1500 before pause and reset to 0 after, so reading 1500 after
        // resume shows the service seeks back to the position it saved.
        shadow.setCurrentPosition(1500);
        service.pause();
        assertFalse(player.isPlaying());
        shadow.setCurrentPosition(0);
        service.resume();
        // Idled so anything resume posted to the main thread runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(1500, player.getCurrentPosition());
    }

    @Test
    public void backgroundMusicThatCannotBeDecodedLeavesTheServiceRunningAndReleasable() {
        // With no media info for any source the service has no player, as asserted next; the
        // start, release and destroy calls after it must each finish without an exception, and
        // that is the whole check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        BackgroundSoundService service = Robolectric.setupService(BackgroundSoundService.class);
        assertNull(player(service));
        service.onStartCommand(null, 0, 1);
        service.release();
        service.onDestroy();
    }

    /**
     * Reads the private mediaPlayer field by reflection; renaming that field breaks these tests
     * with an AssertionError.
     */
    private static MediaPlayer player(BackgroundSoundService service) {
        try {
            java.lang.reflect.Field field = BackgroundSoundService.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void roundedImageIsACircleWithoutRadiusAndRoundedWithOne() {
        // Without a radius the view clips to a circle. Pixel (10,1) is about 63 px from the centre
        // (50,50), beyond the 50 px radius, so it is transparent while the centre stays red.
        Bitmap plain = draw(new RoundedImageView(app));
        assertEquals(0, Color.alpha(plain.getPixel(10, 1)));
        assertEquals(Color.RED, plain.getPixel(50, 50));

        RoundedImageView rounded = new RoundedImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.allCornerRadius, "5px").build());
        Bitmap corners = draw(rounded);
        // With 5 px corners only the corners are cut: (10,1) lies past the 5 px arc on the
        // straight top edge and stays red, while (0,0) is outside the arc and transparent.
        assertEquals(Color.RED, corners.getPixel(10, 1));
        assertEquals(0, Color.alpha(corners.getPixel(0, 0)));
    }

    /**
     * Lays out and draws a solid red 100x100 bitmap at exactly 100x100, so pixel coordinates in
     * the output match the view's.
     */
    private static Bitmap draw(RoundedImageView view) {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        view.setImageBitmap(source);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
