/*
 * Offers three ways to register: Google sign-in, Facebook login, or a hand-off to the e-mail form.
 * The Google result arrives in onActivityResult, which reads the account and runs GoogleTokenTask
 * in the background to turn its e-mail into an OAuth token before calling the presenter. When the
 * token needs the user's consent, the consent screen's result starts the same task again. Facebook
 * results also pass through onActivityResult into the callback manager, whose success handler
 * loads the profile from the Graph API for the presenter. The installation id fetched at start
 * goes out with both requests.
 */
package com.nordanor.android.an.ui.screen.register.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityRegisterBinding;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.an.audio.SoundManager;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterPresenter>
    implements RegisterView {

  /**
   * Request code for the Google sign-in screen; onActivityResult uses it to tell this result apart
   * from REQUEST_RECOVER_AUTH.
   */
  private static final int REQUEST_SIGN_IN = 1;

  /**
   * Request code used to invoke sign in user interactions. A granted consent result fetches the
   * account's token again in onActivityResult.
   */
  private static final int REQUEST_RECOVER_AUTH = 123;

  /**
   * GoogleTokenTask prefixes this with "oauth2:" to form the scope string for
   * GoogleAuthUtil.getToken.
   */
  public static final String GOOGLE_SCOPE = "https://www.googleapis.com/auth/plus.login ";
  
  private GoogleSignInClient googleSignInClient;

  private CallbackManager callbackManager;

  /**
   * Set by handleGoogleSignInResult and read again when consent is granted, so the recovery path
   * needs an earlier successful sign-in in this activity instance.
   */
  private GoogleSignInAccount account;

  /**
   * Empty until the Firebase fetch succeeds; both registration calls send whatever value it holds
   * at the time.
   */
  private String installationId = "";

  /**
   * Creates the Google sign-in client that requests the user's e-mail.
   */
  private void setupGoogleSignIn() {
    GoogleSignInOptions signInOptions =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build();
    googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
  }

  @Override
  public void loginWithGoogle() {
    playClickSound();
    Intent signInIntent = googleSignInClient.getSignInIntent();
    startActivityForResult(signInIntent, REQUEST_SIGN_IN);
  }

  /** Plays click sound. */
  private void playClickSound() {
    SoundManager.getInstance()
        .playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
  }

  private void fetchInstallationId() {
    FirebaseInstallations.getInstance()
        .getId()
        .addOnCompleteListener(this::onInstallationIdFetched);
  }

  private void onInstallationIdFetched(Task<String> task) {
    if (task.isSuccessful() && task.getResult() != null) {
      installationId = task.getResult();
    }
  }

  /**
   * Sets up Facebook login manager and callback.
   */
  private void setupFacebookLogin() {
    callbackManager = CallbackManager.Factory.create();
    // The callbacks fire only because onActivityResult passes every result to callbackManager.
    LoginManager.getInstance().registerCallback(callbackManager,
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            Timber.d("Login");
            GraphRequest request =
                GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    // A failed request (no network, say) answers no object: registration then
                    // proceeds with the token alone, as for a profile without its first key.
                    (object, response) ->
                        parseFacebookProfile(loginResult, object != null ? object : new JSONObject(), response));
            Bundle parameters = new Bundle();
            // Asks the Graph API for these fields, though parseFacebookProfile reads back only
            // email, name and id.
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();
          }

          @Override
          public void onCancel() {
            Toast.makeText(RegisterActivity.this, "Login Cancel", Toast.LENGTH_LONG).show();
          }

          @Override
          public void onError(FacebookException exception) {
            Toast.makeText(RegisterActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
          }
        });
  }

  private void parseFacebookProfile(LoginResult loginResult, JSONObject object, GraphResponse response) {
    String email = null;
    String name = null;
    String id = null;
    String avatar = null;
    // The e-mail is optional: a user without one, or who declined it, still gives name, id and
    // avatar. getString throws on a missing name or id, so every field after it stays null, and
    // registration still proceeds with the token.
    try {
      email = object.optString("email", null);
      name = object.getString("name");
      id = object.getString("id");
      // Builds a Graph picture URL from the user id, asking for a 200 by 200 image.
      avatar = "https://graph.facebook.com/" + id + "/picture?width=200&height=200";
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The token comes from the login result, not the Graph response, so it is present even when
    // the profile fields are not.
    String token = loginResult.getAccessToken().getToken();

    viewModel
        .registerWithFacebook(
            token,
            email,
            name,
            id,
            avatar,
            installationId,
            getLanguageCode());
  }

  @Override
  public void loginWithFacebook() {
    playClickSound();
    // The answer comes back through onActivityResult and the callback registered in
    // setupFacebookLogin.
    LoginManager.getInstance().logInWithReadPermissions(this,
        Arrays.asList("public_profile", "email", "user_friends"));
  }

  /** Returns "vi" for Vietnamese, otherwise "en". */
  private String getLanguageCode() {
    return "vi".equals(LocaleUtils.getLanguage(this)) ? "vi" : "en";
  }

  @Override
  public void navigateToDashboard() {
    viewModel.getDataManager().setUserId(viewModel.getDataManager().getUserId());
    Intent intent = DashboardActivity.createIntent(this);
    // CLEAR_TASK together with NEW_TASK removes this screen and everything beneath it, so Back
    // from the dashboard does not return to registration.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  public void navigateToEmailRegistration() {
    startActivity(RegisterEmailActivity.createIntent(this));
  }

  @Override
  public void closeScreen() {
    playClickSound();
    finish();
  }

  @Override
  public void showMessage(String message) {
    // Signs out of both Facebook and Google before showing the message, so the next attempt starts
    // a new login rather than reusing the last account.
    LoginManager.getInstance().logOut();
    GoogleSignInOptions signInOptions =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .build();
    GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
    client.signOut();
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, RegisterActivity.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to Facebook first, because its login returns through this method; the
    // Google branches then match by request code. A consent result other than RESULT_OK is
    // ignored, and no token is fetched.
    callbackManager.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_SIGN_IN) {
      Task<GoogleSignInAccount> signInTask =
          GoogleSignIn.getSignedInAccountFromIntent(data);
      handleGoogleSignInResult(signInTask);
    } else if (requestCode == REQUEST_RECOVER_AUTH && resultCode == RESULT_OK) {
      // Fetches the token again for the account saved at sign-in; account is non-null here only if
      // handleGoogleSignInResult succeeded before.
      new GoogleTokenTask().execute(account.getEmail());
    }
  }

  /**
   * Runs GoogleAuthUtil.getToken in the background, because that call blocks. Any failure returns
   * a null token, which onPostExecute skips. When consent is needed, the recovery intent is
   * launched, and its REQUEST_RECOVER_AUTH result starts a new task.
   */
  @SuppressLint("StaticFieldLeak")
  private class GoogleTokenTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
      String accountName = params[0];
      String scopes = "oauth2:" + GOOGLE_SCOPE;
      String token = null;
      try {
        token = GoogleAuthUtil.getToken(
            RegisterActivity.this,
            accountName,
            scopes);
      } catch (IOException e) {
        Log.e("JaneRoe", e.toString());
      } catch (UserRecoverableAuthException e) {
        Log.e("JaneRoe", e.toString());
        Intent recover = e.getIntent();
        RegisterActivity.this.startActivityForResult(recover, REQUEST_RECOVER_AUTH);
      } catch (GoogleAuthException authEx) {
        Log.e("JaneRoe", authEx.toString());
      }
      return token;
    }

    @Override
    protected void onPostExecute(String token) {
      // Logs only whether a token exists, never the token itself.
      Log.i("JaneRoe", "Access token retrieved:" + (token != null));
      if (token != null) {
        viewModel
            .registerWithGoogle(
                token,
                account,
                installationId,
                getLanguageCode());
      }
    }
  }

  /** Handles the Google sign-in result. */
  private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
    try {
      // getResult throws ApiException when sign-in fails or is cancelled. That case is only
      // logged, and account keeps its earlier value.
      account = completedTask.getResult(ApiException.class);
      account.getEmail();
      account.getDisplayName();
      account.getId();
      String.valueOf(account.getPhotoUrl());
      // The e-mail names the account whose token the task requests.
      new GoogleTokenTask().execute(
          account.getEmail()
      );
    } catch (ApiException exception) {
      Timber.tag("RegisterActivity")
          .w("signInResult:failed code=%s", exception.getStatusCode());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The presenter is attached before the setups so that callbacks reaching this view can use
    // viewModel. setupFacebookLogin must run before any activity result, because onActivityResult
    // uses callbackManager with no null check.
    viewModel.attachView(this);

    setupGoogleSignIn();
    setupFacebookLogin();
    fetchInstallationId();

    ViewUtils.expandTouchArea(
        binding.btnRegisterEmail,
        binding.layoutRegisterEmail,
        R.id.btnRegisterEmail,
        15,
        this::navigateToEmailRegistration
    );

    // The Google and Facebook buttons share layoutSocial as their container, each with its own id
    // and action.
    ViewUtils.expandTouchArea(
        binding.btnGoogle,
        binding.layoutSocial,
        R.id.btnGoogle,
        15,
        this::loginWithGoogle
    );

    ViewUtils.expandTouchArea(
        binding.btnFacebook,
        binding.layoutSocial,
        R.id.btnFacebook,
        10,
        this::loginWithFacebook
    );
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_register;
  }

  @Override
  public void injectComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void onDefaultAction() {

  }
}
