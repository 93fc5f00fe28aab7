/*
 * Drives the account screens end to end under Robolectric against the in-process BackendServer.
 * Each test starts from AppHost.start, then opens activities, types into their bindings and
 * clicks. It checks the next started intent, toasts, DataManager values and the server's own
 * records, fetched over HTTP. Helpers create accounts directly on the server, sign the app in by
 * writing the user id and login status, and record store payments so VIP can be granted. The
 * server keeps its records across tests in the JVM, so each test registers its own e-mail address.
 */
package com.nordanor.android.an.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.h.ActivityRegisterEmailBinding;
import com.nordanor.android.an.h.ActivitySettingBinding;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.remote.api.response.user.UserProfile;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.schedule.BackgroundSoundService;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterPresenter;
import com.nordanor.android.an.ui.screen.setting.SettingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.faq.FaqActivity;
import com.nordanor.android.an.util.LocaleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.LongSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.BackendServer;

/** The account jobs (register, e-mail registration, login, hall of fame, settings) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    private BackendServer server;
    private DataManager data;

    @Before
    public void setUp() {
        server = AppHost.start();
        data = app.component.dataManager();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen or page the activity started. */
    private static Intent next(Activity activity) {
        // Waits up to 5 s because many screens start the next one only after the server answers;
        // peek leaves the intent queued, and the get that follows removes it so a later call sees
        // the one after.
        assertTrue(AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** The backend's answer to a call the app makes on other screens (a GET when body is null). */
    private JsonObject call(String path, String body) throws IOException {
        // Talks to the server directly with OkHttp, bypassing the app, to set up or read server
        // state; a non-null body is posted as JSON.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (body != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), body));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** A new e-mail account (password "secret1") on the backend. */
    private int account(String name, String email) throws IOException {
        // Posting to users with userId 0 creates an account, and the answer's userId is the new
        // id; name and e-mail are pasted into the JSON text as they are, so callers pass them
        // without quotes.
        return call("users", "{'userId': 0, 'password': 'secret1', 'name': '" + name + "', 'email': '" + email + "'}").get("userId").getAsInt();
    }

    /** The app's user is a new account, signed in. */
    private int signIn(String name, String email) throws IOException {
        // Sign-in is done by writing the id and LOGGED_IN into DataManager, the values the login
        // test shows a real login stores.
        int id = account(name, email);
        data.setUserId(id);
        data.setLoginStatus(LoginStatus.LOGGED_IN.getValue());
        return id;
    }

    /** The store has been paid for a year of VIP for the user. */
    private void payVip(int id) throws IOException {
        // The token is marked paid on the server first, so the purchase call that follows grants
        // the 12 months the settings test later sees as the expiry date.
        server.paidTokens.add("vip-" + id);
        call("users/" + id + "/purchase", "{'token': 'vip-" + id + "', 'months': 12}");
    }

    private static boolean toasted(String message) {
        // Only the latest toast is compared, polled for up to 5 s, so a matching toast followed by
        // another one does not count.
        return AppHost.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerSignsInWithGoogleOrFacebookAndShowsAFailure() throws IOException {
        RegisterActivity register = open(RegisterActivity.class, RegisterActivity.createIntent(app));
        // The e-mail button only opens the e-mail form, without touching the server.
        register.getBinding().btnRegisterEmail.performClick();
        assertEquals(RegisterEmailActivity.class.getName(), nextScreen(register));

        register.getBinding().btnGoogle.performClick();
        // The Google button opens the Play services sign-in activity; its results are fed back by
        // hand below.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", nextScreen(register));
        // The signed-in account's token fetch, and again once the user grants consent on the recovery screen
        LongSupplier fetches = () -> ShadowLog.getLogsForTag("JaneRoe").stream().filter(log -> log.msg.startsWith("Access token")).count();
        // The fetch count is read from log lines, so it rises only if the app logs each token
        // attempt under that tag with that prefix.
        shadowOf(register).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("gina@example.com", "com.google"))));
        assertTrue(AppHost.await(() -> fetches.getAsLong() == 1));
        shadowOf(register).callOnActivityResult(123, Activity.RESULT_OK, null);
        assertTrue(AppHost.await(() -> fetches.getAsLong() == 2));
        // GoogleAuthUtil reaches no token service here: the token task's hand-over to the presenter
        RegisterPresenter google = new RegisterPresenter(data, null);
        google.attachView(register);
        google.registerWithGoogle("g-token", GoogleSignInAccount.fromAccount(new Account("gina@example.com", "com.google")), "", "en");
        Intent dashboard = next(register);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The mask check accepts either NEW_TASK or CLEAR_TASK on the dashboard intent.
        assertTrue((dashboard.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) != 0);
        int gina = data.getUserId();
        // The server's profile for the new id holds the Google account's e-mail, so the account
        // was created on the server.
        assertEquals("gina@example.com", call("users/" + gina, null).getAsJsonObject("profile").get("email").getAsString());

        // Facebook's login activity answers with a token; the profile request fails offline
        register.getBinding().btnFacebook.performClick();
        // The login intent carries its LoginClient.Request; the test builds a token with exactly
        // the requested permissions and hands a token result back as the login activity would.
        Intent login = next(register);
        LoginClient.Request request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1", request.getPermissions(), null, null, null, null, null, null);
        shadowOf(register).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
        assertEquals(DashboardActivity.class.getName(), nextScreen(register));
        // A user id other than the Google one shows that the Facebook sign-in created its own
        // account.
        assertTrue(data.getUserId() != gina);

        // Registering the same Google e-mail a second time is refused with a toast, and afterwards
        // no Facebook access token is current.
        google.registerWithGoogle("g-token-2", GoogleSignInAccount.fromAccount(new Account("gina@example.com", "com.google")), "", "en");
        assertTrue(toasted("This e-mail is already registered."));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void registerEmailFieldsShowTheirErrorsAndTheButtonTurnsGreenOnlyWhenAllAreValid() {
        ActivityRegisterEmailBinding form = open(RegisterEmailActivity.class, RegisterEmailActivity.createIntent(app)).getBinding();
        // The cases trace the name rule: 2 characters errs, 3 and 15 pass, 16 errs; a valid name
        // makes the error INVISIBLE.
        String[] names = {"Al", "Ann", "Annabel Lee Poe", "Annabel Lee Poes"};
        int[] nameErrors = {View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < names.length; i++) {
            form.edtName.setText(names[i]);
            assertEquals(names[i], nameErrors[i], form.tvNameError.getVisibility());
        }
        form.edtName.setText("Ann");
        // Empty, no @, and no dot after @ all show the error; a full address hides it with GONE,
        // unlike the name error.
        String[] emails = {"", "ann.example.com", "ann@example", "ann@example.com"};
        for (int i = 0; i < emails.length; i++) {
            form.edtEmail.setText(emails[i]);
            assertEquals(emails[i], i < 3 ? View.VISIBLE : View.GONE, form.tvEmailError.getVisibility());
        }
        // Five characters, one with a space, and symbols only all fail; six letters and digits
        // pass, and only then, with name and e-mail valid, does the button text turn white.
        String[] passwords = {"12345", "ab c12", "!!!!!!", "abc123"};
        for (int i = 0; i < passwords.length; i++) {
            form.edtPassword.setText(passwords[i]);
            assertEquals(passwords[i], i < 3 ? View.VISIBLE : View.GONE, form.tvPasswordError.getVisibility());
            assertEquals(app.getColor(i < 3 ? R.color.color_828282 : R.color.colorWhite), form.btnLogin.getCurrentTextColor());
        }
        // Breaking the name again greys the button, so its color depends on all three fields
        // together.
        form.edtName.setText("Al");
        assertEquals(app.getColor(R.color.color_828282), form.btnLogin.getCurrentTextColor());

        assertEquals(View.VISIBLE, form.tvShowPassword.getVisibility());
        // Holding the show-password label reveals the password and releasing it hides it again.
        form.tvShowPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(form.edtPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        form.tvShowPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(form.edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerWithEmailKeepsTheGuestsCourseAndOpensTheDashboardWithThePopup() throws IOException {
        // A guest is created on the server by enrolling user 0 in course 1; the returned userId
        // becomes the app's user before registering.
        int guest = call("users/0/courses", "{'courseId': 1}").get("userId").getAsInt();
        data.setUserId(guest);
        RegisterEmailActivity screen = open(RegisterEmailActivity.class, RegisterEmailActivity.createIntent(app));
        screen.getBinding().edtName.setText("Ann");
        screen.getBinding().edtEmail.setText("ann@example.com");
        screen.getBinding().edtPassword.setText("abc123");
        screen.getBinding().btnLogin.performClick();
        DashboardActivity dashboard = open(DashboardActivity.class, next(screen));
        // Registration keeps the guest's id instead of creating a new user, and the course stays
        // enrolled on the server.
        assertEquals(guest, data.getUserId());
        assertEquals(1, call("users/" + guest + "/courses", null).getAsJsonArray("courses").get(0).getAsJsonObject().get("id").getAsInt());
        // The success popup is found among the dashboard's fragments, and its message argument
        // must be the register-success text.
        ConfirmDialogFragment popup = AppHost.shown(dashboard, ConfirmDialogFragment.class);
        assertEquals(app.getString(R.string.text_register_success), popup.requireArguments().getString("message"));

        // A second click with the same address reaches the server's duplicate check and shows its
        // toast.
        screen.getBinding().btnLogin.performClick();
        assertTrue(toasted("This e-mail is already registered."));
    }

    @Test
    public void loginOpensTheDashboardForTheRightPasswordAndShowsTheMessageForAWrongOne() throws IOException {
        int id = account("Lan", "lan@example.com");
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app, false));
        login.getBinding().edtEmail.setText("lan@example.com");
        login.getBinding().edtPassword.setText("wrong1");
        login.getBinding().btnLogin.performClick();
        assertTrue(toasted("Wrong e-mail or password."));
        login.getBinding().edtPassword.setText("secret1");
        login.getBinding().btnLogin.performClick();
        assertEquals(DashboardActivity.class.getName(), nextScreen(login));
        assertEquals(id, data.getUserId());
        assertEquals(LoginStatus.LOGGED_IN.getValue(), data.getLoginStatus());

        // With true the flags must be exactly NEW_TASK and CLEAR_TASK, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, LoginActivity.getStartIntent(app, true).getFlags());
    }

    @Test
    public void hallOfFameShowsANewbieTheSignInButtonsAndAUserTheProgressFromTheServer() throws Exception {
        // With no user signed in, the screen shows the guest layout, the newbie label and a
        // version text of 1.0.
        HallOfFameActivity newbie = open(HallOfFameActivity.class, HallOfFameActivity.newIntent(app));
        assertEquals(View.VISIBLE, newbie.getBinding().layoutGuest.getVisibility());
        assertEquals(app.getString(R.string.hall_of_fame_newbie), newbie.getBinding().tvAccountType.getText().toString());
        assertEquals("1.0", newbie.getBinding().tvVersion.getText().toString());
        newbie.getBinding().btnLogin.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(newbie));
        newbie.getBinding().btnCreateAccount.performClick();
        assertEquals(RegisterActivity.class.getName(), nextScreen(newbie));

        int id = signIn("Hana", "hana@example.com");
        // After lesson 11 is reported, the server's progress is expected to show 4 on the first
        // counter and bar, a second bar of max 10, and a one-day streak.
        call("users/" + id + "/learning", "{\"lessonId\": 11}");
        HallOfFameActivity user = open(HallOfFameActivity.class, HallOfFameActivity.newIntent(app));
        // The progress layout appears only after the server answers, hence the wait.
        assertTrue(AppHost.await(() -> user.getBinding().layoutProgress.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.setting_free_account), user.getBinding().tvAccountType.getText().toString());
        assertEquals("4", user.getBinding().tvFirstCurrent.getText().toString());
        assertEquals(4, user.getBinding().progressFirst.getProgress());
        assertEquals(10, user.getBinding().progressSecond.getMax());
        assertEquals(app.getString(R.string.text_day, 1), user.getBinding().tvStreak.getText().toString());
        // A snapshot with a null streak and only a first counter must still update that counter to
        // 5 without failing on the missing parts.
        user.showProgress(new UserProfile(), new Gson().fromJson("{'streak': null, 'firstProgress': {'current': 5}}", LearningProgress.ProgressSnapshot.class));
        assertEquals("5", user.getBinding().tvFirstCurrent.getText().toString());

        // After the payment a freshly opened screen shows the premium label; the wait covers the
        // server round trip.
        payVip(id);
        HallOfFameActivity vip = open(HallOfFameActivity.class, HallOfFameActivity.newIntent(app));
        assertTrue(AppHost.await(() -> app.getString(R.string.setting_premium_account).equals(vip.getBinding().tvAccountType.getText().toString())));
    }

    @Test
    public void settingsShowTheAccountSwitchLanguageAndVolumesOpenPagesAndLogOut() throws Exception {
        ActivitySettingBinding guest = open(SettingActivity.class, SettingActivity.createIntent(app)).getBinding();
        assertEquals(View.VISIBLE, guest.guestLayout.getVisibility());
        assertEquals(View.GONE, guest.userInfoLayout.getVisibility());

        // The test's own service instance is bound, so the seek bar's effect can be read from its
        // player.
        BackgroundSoundService music = Robolectric.setupService(BackgroundSoundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundSoundService.class), music.onBind(null));
        int id = signIn("Vi", "vi@example.com");
        payVip(id);
        // Saved as "vi" so that selecting position 1 below is a real change, checked afterwards as
        // "en".
        LocaleUtils.saveLocale(app, "vi");
        SettingActivity settings = open(SettingActivity.class, SettingActivity.createIntent(app));
        ActivitySettingBinding screen = settings.getBinding();
        assertTrue(AppHost.await(() -> screen.expiryDateText.getVisibility() == View.VISIBLE));
        assertEquals("Vi", screen.nameText.getText().toString());
        assertEquals("vi@example.com", screen.emailText.getText().toString());
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // Joined today and expiring 12 months from today, in day/month/year form, matching
        // payVip's 12 months.
        assertEquals(day.format(LocalDate.now()), screen.joinedDateText.getText().toString());
        assertEquals(day.format(LocalDate.now().plusMonths(12)), screen.expiryDateText.getText().toString());

        screen.musicVolumeSeekBar.setProgress(80);
        java.lang.reflect.Field player = BackgroundSoundService.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // Progress 80 gives 1 - log 20/log 100 ≈ 1 - 0.6505 = 0.3495, applied to the player while
        // the bar moves.
        assertEquals(1 - Math.log(20) / Math.log(100), shadowOf((MediaPlayer) player.get(music)).getLeftVolume(), 0.001);
        // Stored volumes are checked only after each bar's listener receives onStopTrackingTouch,
        // which the test calls by hand.
        for (SeekBar bar : new SeekBar[]{screen.musicVolumeSeekBar, screen.soundVolumeSeekBar}) {
            bar.setProgress(bar == screen.soundVolumeSeekBar ? 30 : 80);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        assertEquals(80, data.getMusicVolume());
        assertEquals(30, data.getSoundVolume());

        screen.faqText.performClick();
        assertEquals(FaqActivity.class.getName(), nextScreen(settings));
        // Each page click starts one intent whose data is the page address, checked in click
        // order.
        View[] pages = {screen.messengerText, screen.privacyPolicyText, screen.facebookGroupText};
        String[] urls = {"https://m.me/example.support", "https://www.app.example/privacy-and-policy/", "https://www.facebook.com/groups/example.group.vi"};
        for (int i = 0; i < pages.length; i++) {
            pages[i].performClick();
            assertEquals(urls[i], next(settings).getDataString());
        }

        // Firebase's own id task stalls here after earlier tests (its app and locks outlive them):
        // the screen's completion listener gets a completed task.
        Method fetched = SettingActivity.class.getDeclaredMethod("onInstallationIdFetched", Task.class);
        fetched.setAccessible(true);
        fetched.invoke(settings, Tasks.forResult("fid-settings"));
        // Choosing position 1 switches to English: the screen restarts into the dashboard, saves
        // "en" locally and sends it to the server, and the next checks read all three back.
        screen.languageSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DashboardActivity.class.getName(), nextScreen(settings));
        assertEquals("en", LocaleUtils.getLanguage(app));
        assertEquals("en", call("users/" + id, null).get("language").getAsString());

        // Logging out opens login with a cleared task and resets both volumes from 80 and 30 to
        // the default 50. It also marks the user logged out and finishes the settings screen.
        screen.logoutText.performClick();
        Intent login = next(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(50, data.getMusicVolume());
        assertEquals(50, data.getSoundVolume());
        assertEquals(LoginStatus.LOGGED_OUT.getValue(), data.getLoginStatus());
        assertTrue(settings.isFinishing());
    }
}
