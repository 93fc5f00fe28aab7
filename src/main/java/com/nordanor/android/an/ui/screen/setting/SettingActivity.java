/*
 * Settings screen that shows the account state, lets the user change language, music volume and
 * sound volume, and opens support, account and external pages. onCreate attaches the view to the
 * presenter and asks it to load the user. It then wires the spinner and both seek bars, shows the
 * app version, shades the guest action texts and widens their touch areas, and starts an
 * asynchronous Firebase installation ID fetch. The presenter reports back through the SettingView
 * methods, such as showGuestView, showRegularUser, showVipUser and the open methods.
 * installationId is shared state: the fetch callback writes it, and the language listener reads it
 * to decide between sending a language update and returning to the dashboard.
 */
package com.nordanor.android.an.ui.screen.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.h.ActivitySettingBinding;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.remote.api.response.user.UserProfile;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.util.DateFormatUtils;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.ui.screen.vocabulary.faq.FaqActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingPresenter> implements SettingView {

	/**
	 * Stays empty until onInstallationIdFetched stores a successful non-null result; the language
	 * listener tests isEmpty to pick its branch.
	 */
	private String installationId = "";

	@Override
	public int getBindingVariable() {
		return 1;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_setting;
	}

	@Override
	public void injectComponent(ActivityComponent component) {
		component.inject(this);
	}

	public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

	@Override
	public void onDefaultAction() {
		// Do nothing
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is attached before loadUser is requested, so any SettingView callback the load
		// triggers has a target.
		viewModel.attachView(this);
		viewModel.loadUser();
		setupLanguageSpinner();
		setupVolumeSeekBar();
		setupSoundSeekBar();
		PackageInfo pinfo = null;
		try {
			// Flags 0 asks for the basic package record, which already carries the versionName
			// shown below.
			pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		getBinding().versionText.setText(pinfo.versionName);
		applyGradients();
		setupBorders();
		// The ID arrives later on the callback, so a language change made before it completes
		// still sees an empty installationId.
		fetchInstallationId();
	}

	@Override
	protected void onResume() {
        // Each resume starts the volume service again through the receiver held by the application
        // object.
        super.onResume();
		((MochianApp)getApplication()).getVolumeKeyReceiver().startVolumeService(getApplicationContext());
	}

	private void playClickSound() {
    	// Plays at the stored sound volume, the same 0–100 value the sound seek bar writes when a
    	// drag ends.
    	SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
	}

	// Deletes every entry of the app's data directory (the parent of the cache directory).
	public static void clearCache(Context context) {
		File dir = context.getCacheDir();
		File parentDirectory = new File(dir.getParent());
		if (parentDirectory.exists()) {
			String[] children = parentDirectory.list();
			// Each top-level entry is deleted on its own, so a failure on one entry does not stop
			// the others from being tried.
			for (String s : children) {
				File file = new File(parentDirectory, s);
				if (deleteRecursive(file)) {
					String.format("*** DELETED -> (%s) ***", file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete only removes empty
	 * directories. It returns false at the first child that fails and leaves that directory's
	 * remaining entries in place. Example: for a directory a holding file b, it deletes b and then
	 * a; if b fails, it returns false and a is kept.
	 */
	private static boolean deleteRecursive(File file) {
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursive(new File(file, children[i]))) {
					return false;
				}
			}
		}
		return file.delete();
	}

	private void fetchInstallationId() {
		// addOnCompleteListener without an executor runs the callback on the main thread, the same
		// thread the spinner listener reads installationId on.
		FirebaseInstallations.getInstance().getId().addOnCompleteListener(this::onInstallationIdFetched);
	}

	/**
	 * Reduces the device language to a supported code: "vi" stays "vi", and any other language,
	 * for example "fr", is reported as "en".
	 */
	private String getLanguageCode() {
		String languageCode = LocaleUtils.getLanguage(this);
		switch (languageCode) {
			case "vi":
				return "vi";
			default:
				return "en";
		}
	}

	public void applyOrangeGradient(TextView textView) {
		// The gradient runs from the origin to (measured text width, text size), so the colours
		// sweep diagonally across the current text. The null position array spreads the four
		// colours evenly, and CLAMP holds the end colours beyond that span. Example: a width of
		// 200 and a size of 40 place the colours at 0, 1/3, 2/3 and the end of the line from (0,0)
		// to (200,40). The shader is sized for the text present at call time.
		float width = textView.getPaint().measureText(textView.getText().toString());
		Shader textShader = new LinearGradient(0, 0, width, textView.getTextSize(),
				new int[]{Color.parseColor("#FFCB08"), Color.parseColor("#FF9600"),
						Color.parseColor("#FFCB08"), Color.parseColor("#FF9600")},
				null, Shader.TileMode.CLAMP);
		textView.getPaint().setShader(textShader);
	}

	public void applyGreenGradient(TextView textView) {
		// Same layout as the orange gradient: four evenly spread colours over width by text size,
		// clamped at the ends.
		float width = textView.getPaint().measureText(textView.getText().toString());
		Shader textShader = new LinearGradient(0, 0, width, textView.getTextSize(),
				new int[]{Color.parseColor("#58CC02"), Color.parseColor("#23AC38"),
						Color.parseColor("#58CC02"), Color.parseColor("#23AC38")},
				null, Shader.TileMode.CLAMP);
		textView.getPaint().setShader(textShader);
	}

	private void setupVolumeSeekBar() {
		// Both seek bars use 0–100, the range the stored volumes are written in.
		getBinding().musicVolumeSeekBar.setMax(100);
		// The progress is set before the listener is attached, so the initial value does not
		// trigger adjustVolume.
		getBinding().musicVolumeSeekBar.setProgress(viewModel.getMusicVolume());
		getBinding().musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Fires for every progress step, so music volume changes live while dragging; the
				// receiver is null-checked before each use.
				if (((MochianApp) getApplicationContext()).getVolumeKeyReceiver() != null) {
					((MochianApp) getApplicationContext()).getVolumeKeyReceiver().adjustVolume(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//Do nothing
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The volume is persisted only when the drag ends, giving one write per gesture
				// instead of one per step.
				viewModel.getDataManager().setMusicVolume(seekBar.getProgress());
			}
		});
	}

	private void applyGradients() {
		applyOrangeGradient(binding.supportText);
		applyGreenGradient(binding.signInText);
		applyOrangeGradient(binding.createAccountText);
	}

	private void setupBorders() {
		// Each guest action text gets its own border id and handler inside guestActionsLayout, and
		// all three use the same value 30.
		ViewUtils.expandTouchArea(binding.supportText, binding.guestActionsLayout, R.id.support_border, 30, this::openSupport);
		ViewUtils.expandTouchArea(binding.signInText, binding.guestActionsLayout, R.id.signin_border, 30, this::openLogin);
		ViewUtils.expandTouchArea(binding.createAccountText, binding.guestActionsLayout, R.id.create_account_border, 30, this::openRegister);
	}

	private void setupSoundSeekBar() {
		getBinding().soundVolumeSeekBar.setMax(100);
		// Unlike the music bar, sound volume has no live effect while dragging; only the released
		// value is stored, and playClickSound reads it.
		getBinding().soundVolumeSeekBar.setProgress(viewModel.getDataManager().getSoundVolume());
		getBinding().soundVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				//Do nothing
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//Do nothing
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				viewModel.getDataManager().setSoundVolume(seekBar.getProgress());
			}
		});
	}

	private void openSupport() {
		// The presenter handles the support tap, and the click sound is played after it has been
		// handed the click.
		viewModel.onSupportClick();
		playClickSound();
	}

	private void setupLanguageSpinner() {
		String languageCode = LocaleUtils.getLanguage(this);
		// Declared final so the listener below can read it; it keeps the position of the locale at
		// screen start for the listener's whole lifetime.
		final int initialIndex;
		// Positions must match the list order below: 0 is "vi", 1 is "en". An unrecognised locale
		// preselects English, as getLanguageCode reports it as "en".
		switch (languageCode) {
			case "vi":
				initialIndex = 0;
				break;
			case "en":
				initialIndex = 1;
				break;
			default:
				initialIndex = 1;
		}
		final List<LanguageItem> languages = new ArrayList<>();
		languages.add(new LanguageItem(getString(R.string.vietnamese_language), R.drawable.ic_flag_vietnam, "vi"));
		languages.add(new LanguageItem(getString(R.string.english), R.drawable.ic_flag_english, "en"));

		final LanguageAdapter adapter = new LanguageAdapter(this, languages);
		binding.languageSpinner.setAdapter(adapter);
		// The selection is set before the listener is attached.
		binding.languageSpinner.setSelection(initialIndex);
		binding.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String language = languages.get(position).getCode();
				// A Spinner reports its current selection once after layout, and that report
				// carries initialIndex, so this check keeps the first callback from saving a
				// locale or navigating. Picking back the starting language is also ignored.
				if (initialIndex != position) {
					// The locale is saved before getLanguageCode is read for the update. Example:
					// switching from position 0 to 1 with an installation ID present saves "en"
					// and then calls updateLanguage with that ID and the language code.
					LocaleUtils.saveLocale(getApplicationContext(), language);
					if (installationId.isEmpty()) {
						returnToDashboard();
					} else {
						viewModel.updateLanguage(installationId, getLanguageCode());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void onInstallationIdFetched(Task<String> task) {
		// A failed or null result leaves installationId empty, so later language changes take the
		// dashboard branch.
		if (task.isSuccessful() && task.getResult() != null) {
			installationId = task.getResult();
		}
	}

	@Override
	public void openFaq() {
		startActivity(FaqActivity.createIntent(this));
	}

	@Override
	public void showGuestView() {
		// Shows the guest layouts and hides the signed-in ones; showRegularUser sets the same five
		// views the other way round.
		getBinding().guestLayout.setVisibility(View.VISIBLE);
		getBinding().guestActionsLayout.setVisibility(View.VISIBLE);
		getBinding().userInfoLayout.setVisibility(View.GONE);
		getBinding().userDetailLayout.setVisibility(View.GONE);
		getBinding().accountActionsLayout.setVisibility(View.GONE);
		Glide.with(this)
				.load(R.drawable.setting_mochi_avatar)
				.circleCrop()
				.into(getBinding().guestAvatarImage);
	}

	@Override
	public void showVipUser(UserProfile userProfile) {
		// Only these three views are made visible here; guest and user-info visibility is left as
		// it was.
		getBinding().vipLayout.setVisibility(View.VISIBLE);
		getBinding().expiryDateText.setVisibility(View.VISIBLE);
		getBinding().accountActionsLayout.setVisibility(View.VISIBLE);
		// The default VIP avatar goes in first, so a null URL still leaves an image in place.
		Glide.with(this)
				.load(R.drawable.ic_avatar_vip_default)
				.circleCrop()
				.into(getBinding().avatarImage);
		// Null keeps the default, and an empty string or the literal text "null" reloads it. Any
		// other value is loaded as a remote image with 12 pixels of padding on each side, because
		// setPadding takes pixels.
		if (userProfile.getAvatarUrl() != null) {
			if (!userProfile.getAvatarUrl().isEmpty()) {
				if (userProfile.getAvatarUrl().equals("null")) {
					Glide.with(this)
							.load(R.drawable.ic_avatar_vip_default)
							.circleCrop()
							.into(getBinding().avatarImage);
				} else {
					getBinding().avatarImage.setPadding(12, 12, 12, 12);
					Glide.with(this)
							.load(userProfile.getAvatarUrl())
							.circleCrop()
							.into(getBinding().avatarImage);
				}
			} else {
				Glide.with(this)
						.load(R.drawable.ic_avatar_vip_default)
						.circleCrop()
						.into(getBinding().avatarImage);
			}
		}
		getBinding().avatarBorderImage.setImageResource(R.drawable.avatar_vip_border);
		getBinding().accountTypeBackground.setImageResource(R.drawable.avatar_title_vip_backgorund);
		getBinding().accountTypeText.setText(R.string.setting_premium_account);
		// The expiry date is shown as day/month/year through DateFormatUtils.
		getBinding().expiryDateText.setText(DateFormatUtils.format(userProfile.getExpiryDate(), "dd/MM/yyyy"));
	}

	@Override
	public void openRegister() {
		playClickSound();
		startActivity(RegisterActivity.createIntent(this));
	}

	@Override
	public void clearAppData() {
		playClickSound();
		File internalDirectory = getFilesDir();
		// The clearing itself is done by the presenter, which is given the app's internal files
		// directory.
		viewModel.clearData(internalDirectory);
	}

	@Override
	public void openDashboard() {
		startActivity(DashboardActivity.createIntent(this));
	}

	@Override
	public void openLogin() {
		playClickSound();
		startActivity(LoginActivity.getStartIntent(this, false));
	}

	@Override
	public void openLocalizedMessenger() {
		playClickSound();
		String languageCode = LocaleUtils.getLanguage(this);
		Intent intentWithUrl;
		// A Vietnamese locale opens the Vietnamese support chat; every other locale opens the
		// English one.
		switch (languageCode) {
			case "vi":
				intentWithUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/example.support"));
				break;
			default:
				intentWithUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/example.support.en"));
		}
		startActivity(intentWithUrl);
	}

	@Override
	public void closeScreen() {
		playClickSound();
		finish();
	}

	@Override
	public void openDefaultMessenger() {
		// Always opens the same chat whatever the locale, and plays no click sound.
		Intent intentWithUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/example.support"));
		startActivity(intentWithUrl);
	}

	@Override
	public void openPrivacyPolicy() {
		playClickSound();
		Intent intentWithUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy-and-policy/"));
		startActivity(intentWithUrl);
	}

	@Override
	public void logout() {
		// Signs out of Google with the default sign-in options and out of the Facebook login.
		GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
		googleSignInClient.signOut();
		LoginManager.getInstance().logOut();
		showGuestView();
		// Both volumes return to 50, the midpoint of the seek bars' 0–100 range.
		viewModel.getDataManager().setMusicVolume(50);
		viewModel.getDataManager().setSoundVolume(50);
		startActivity(LoginActivity.getStartIntent(this, true));
		// The logged-out status is stored after the login screen is requested, and finish removes
		// this screen so back does not return to it.
		viewModel.getDataManager().setLoginStatus(LoginStatus.LOGGED_OUT.getValue());
		finish();
	}

	@Override
	public void openFacebookGroup() {
		playClickSound();
		String languageCode = LocaleUtils.getLanguage(this);
		Intent intent;
		// Like the messenger choice, "vi" selects the Vietnamese group and every other locale
		// selects the English one.
		switch (languageCode) {
			case "vi":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example.group.vi"));
				break;
			default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example.group.en"));
				break;
		}
		startActivity(intent);
	}

	@Override
	public void showRegularUser(UserProfile userProfile) {
		getBinding().guestLayout.setVisibility(View.GONE);
		getBinding().guestActionsLayout.setVisibility(View.GONE);
		getBinding().userInfoLayout.setVisibility(View.VISIBLE);
		getBinding().userDetailLayout.setVisibility(View.VISIBLE);
		getBinding().accountActionsLayout.setVisibility(View.VISIBLE);
		Glide.with(this)
				.load(R.drawable.setting_mochi_avatar)
				.circleCrop()
				.into(getBinding().avatarImage);
		// Same avatar cases as the VIP view, but the fallback is the default app avatar.
		if (userProfile.getAvatarUrl() != null) {
			if (!userProfile.getAvatarUrl().isEmpty()) {
				if (userProfile.getAvatarUrl().equals("null")) {
					Glide.with(this)
							.load(R.drawable.setting_mochi_avatar)
							.circleCrop()
							.into(getBinding().avatarImage);
				} else {
					getBinding().avatarImage.setPadding(12, 12, 12, 12);
					Glide.with(this)
							.load(userProfile.getAvatarUrl())
							.circleCrop()
							.into(getBinding().avatarImage);
				}
			} else {
				Glide.with(this)
						.load(R.drawable.setting_mochi_avatar)
						.circleCrop()
						.into(getBinding().avatarImage);
			}
		}
		getBinding().nameText.setText(userProfile.getName());
		getBinding().emailText.setText(userProfile.getEmail());
		// The joined date uses the same day/month/year pattern as the VIP expiry date.
		getBinding().joinedDateText.setText(DateFormatUtils.format(userProfile.getJoinedDate(), "dd/MM/yyyy"));
	}

	@Override
	public void returnToDashboard() {
		// Starts the same intent as openDashboard; the language listener calls it when no
		// installation ID has been fetched.
		startActivity(DashboardActivity.createIntent(this));
	}
}
