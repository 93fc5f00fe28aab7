/*
 * Prepares a Robolectric run for the app's tests. start installs the content providers and the
 * music service binding, makes media and Lottie loading finish without waiting, and starts one
 * BackendServer shared by the whole JVM. It then writes the server's URL into the app settings.
 * Tests call start before opening any screen. await pumps the main looper while answers arrive on
 * other threads, and shown finds a fragment by type.
 */
package com.nordanor.android.an;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.airbnb.lottie.LottieTask;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.nordanor.android.an.core.AppSettings;
import com.nordanor.android.an.schedule.BackgroundSoundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Does the host's part that Robolectric leaves out, with the backend stand-in running on this machine. */
public final class AppHost {
    private static BackendServer server;

    private AppHost() {
    }

    /** Sets up the manifest's providers, the music service's binding and media info; points the app at the backend. */
    public static BackendServer start() {
        MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // Binding to BackgroundSoundService hands out the binder of a freshly set-up service
        // instance, so the app's music connection succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundSoundService.class),
                Robolectric.setupService(BackgroundSoundService.class).onBind(null));
        // Every media source reports a 1000 ms duration and no preparation delay, so players
        // become ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Lottie tasks run on the calling thread, so animations are parsed before a test checks
        // them.
        LottieTask.EXECUTOR = Runnable::run;
        try {
            // The server is created once and kept in a static field, so records from earlier tests
            // stay; only clockOffset is reset on each call.
            if (server == null) {
                server = new BackendServer();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.clockOffset = 0;
        new AppSettings(app, "moichian_pref").setBaseUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads), for at most 5 s. */
    public static boolean await(BooleanSupplier condition) {
        // 250 rounds of idle plus a 20 ms sleep make the 5 s bound; the final check returns
        // whether the condition held, so callers must assert on it.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is restored and the loop goes on, so the wait still ends by count.
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** The shown fragment (a dialog, say) of this type, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The first fragment of the type in the activity's fragment manager is returned; child
        // fragments are not searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
