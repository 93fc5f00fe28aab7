/*
 * Hosts the main screen: a pager with a review page at index 0 and a learn page at index 1, driven
 * by callbacks from its view model, the billing helper and three broadcast receivers. onCreate
 * attaches the view, creates the schedule manager and then runs init, which builds the pages,
 * registers the receivers and starts loading; onDestroy unregisters the same receivers.
 * Exact-alarm permission gates course scheduling throughout: without it, loaded courses are not
 * scheduled and a permission popup is shown instead, and the alarm button appears on the review
 * page. Purchases go from onPurchaseUpdated to the view model, with a loading dialog that the
 * result callbacks dismiss.
 */
package com.nordanor.android.an.ui.screen.dashboard;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.h.ActivityDashboardBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.network.api.model.response.BannerModel;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.presentation.dialog.loading.ProgressDialog;
import com.nordanor.android.an.presentation.home.shared.SharedViewModel;
import com.nordanor.android.an.presentation.home.tab.learn.course.LearnFragment;
import com.nordanor.android.an.presentation.home.tab.review.course.ReviewFragment;
import com.nordanor.android.an.schedule.ScheduleManager;
import com.nordanor.android.an.util.FirebaseUtils;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.PurchaseManager;
import com.nordanor.android.an.util.SessionManager;
import com.nordanor.android.an.util.VersionUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.ui.screen.vip.VipUserActivity;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DashboardActivity extends BaseActivity<ActivityDashboardBinding, DashboardViewModel> implements DashboardView, LearnFragment.Listener, PurchaseManager.PurchaseListener {

    /**
     * Intent extra keys read once in init; the static create methods below are the only writers of
     * them in this class.
     */
    private static final String EXTRA_IS_FROM_TRIAL_COURSE = "IS_FROM_TRIAL_COURSE";
    private static final String EXTRA_IS_SHOW_REGISTER_POPUP = "IS_SHOW_REGISTER_POPUP";

    /**
     * Same string as the platform's exact-alarm permission state broadcast, so
     * alarmPermissionReceiver hears the system when the user grants or revokes exact alarms.
     */
    public static final String ACTION_EXACT_ALARM_PERMISSION_CHANGED = "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED";
    public static final String ACTION_PERFECT_TIME = "BROADCAST_PERFECT_TIME";
    private static final String EXTRA_IS_OPEN_LESSON_LIST = "IS_OPEN_LESSON_LIST";
    /**
     * Broadcast that switches the visible page; its boolean extra is read by
     * reviewOrLearningReceiver.
     */
    public static final String ACTION_REVIEW_OR_LEARNING = "BROADCAST_REVIEW_OR_LEARNING";
    public static final String EXTRA_REVIEW_OR_LEARNING = "EXTRA_REVIEW_OR_LEARNING";


    /**
     * Assigned in onCreate before init runs, since init and most callbacks here call
     * canScheduleExactAlarms on it.
     */
    private ScheduleManager scheduleManager;

    private boolean isFromTrialCourse = false;
    private boolean isShowRegisterPopup = false;
    /**
     * Replaced by a fresh instance on every onResume and disconnected in onDestroy.
     */
    private PurchaseManager billingManager;
    /**
     * Holds the last non-empty product map reported by the billing helper; an empty report leaves
     * the previous map in place.
     */
    private HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();
    private final String productIdSixMonths = "iap_mochi_6_months";
    private final String productIdOneYear = "iap_mochian_1_year";
    private final String productIdTwoYears = "iap_mochian_2_years";
    private final String productIdThreeYears = "iap_mochian_3_year";
    /**
     * Product ids handed to the billing helper on each resume; onPurchaseUpdated maps exactly
     * these three ids to a duration.
     */
    private final List<String> yearlyProductIds = Arrays.asList(productIdOneYear, productIdTwoYears, productIdThreeYears);
    private SharedViewModel sharedViewModel;
    /**
     * Created lazily when a purchase arrives and set back to null after each dismissal, so the
     * next purchase builds a new dialog.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MochianApp) getApplication()).getVolumeKeyReceiver().startVolumeService(getApplicationContext());
        // A new billing connection is opened on every resume, with this activity as the listener
        // for purchase and product callbacks.
        billingManager = new PurchaseManager(this, this, yearlyProductIds);
        billingManager.startConnection();
    }
    @Override
    public void onDefaultAction() {

    }

    @Override
    public void onPurchasesLoaded(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
            }
        }
    }

    @Override
    public void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetails) {
        if (productDetails.isEmpty()) return;
        productDetailsMap = productDetails;
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase, boolean isProductAlreadyPurchased) {
        // Only new purchases are sent on; one that the billing helper reports as already owned is
        // ignored here.
        if (purchase != null && !isProductAlreadyPurchased) {
            String purchaseToken = purchase.getPurchaseToken();
            List<String> productIds = purchase.getProducts();
            // Stays 0 when the purchase holds none of the three yearly ids. The checks run from
            // shortest to longest, so the two-year id alone gives 24, while a purchase listing
            // both the one-year and three-year ids gives 12.
            int durationMonths = 0;

            if (productIds.contains(productIdOneYear)) {
                durationMonths = 12;
            } else if (productIds.contains(productIdTwoYears)) {
                durationMonths = 24;
            } else if (productIds.contains(productIdThreeYears)) {
                durationMonths = 36;
            }

            if (loadingDialog == null) {
                loadingDialog = ProgressDialog.newInstance();
            }
            // Keeps the same dialog from being shown twice when purchase updates arrive back to
            // back.
            if (!loadingDialog.isVisible()) {
                loadingDialog.show(getSupportFragmentManager());
            }

            // The outcome returns through onPurchaseCompleted, whose success path dismisses the
            // loading dialog, or through showErrorToast, which also dismisses it.
            viewModel.activateSubscription(purchaseToken, durationMonths);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached first so view-model callbacks triggered during init find this view.
        viewModel.attachView(this);
        // Scoped to this activity; the setCourses calls in this class publish the course list
        // through it.
        sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        // From Android 13 notifications need a runtime grant; 101 is the request code passed
        // along, and the request completes asynchronously without blocking onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }

        // The installation id is fetched asynchronously and handed to onFirebaseIdReceived when
        // the task completes, successfully or not.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(this::onFirebaseIdReceived);
        // Must come before init, which calls canScheduleExactAlarms during setup.
        scheduleManager = new ScheduleManager(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the three receivers that init registered, one registration per onCreate
        // matching this single teardown.
        unregisterReceiver(alarmPermissionReceiver);
        unregisterReceiver(perfectTimeReceiver);
        unregisterReceiver(reviewOrLearningReceiver);
        billingManager.disconnect();
    }

    /**
     * With permission granted it rebuilds alarms through the view model and hides the alarm
     * button; without it the button shows only while the review page, index 0, is current.
     */
    public final BroadcastReceiver alarmPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ACTION_EXACT_ALARM_PERMISSION_CHANGED.equals(action)) {
                if (scheduleManager == null) return;
                if (scheduleManager.canScheduleExactAlarms()) {
                    viewModel.refreshAlarms();
                    binding.alarmButton.setVisibility(View.GONE);
                } else {
                    if (binding.viewPager.getCurrentItem() == 0) {
                        binding.alarmButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.alarmButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Any broadcast matching ACTION_PERFECT_TIME triggers an alarm refresh; the intent's content
     * is not read.
     */
    private final BroadcastReceiver perfectTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.refreshAlarms();
        }
    };

    private final BroadcastReceiver reviewOrLearningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, so a broadcast without it opens the learn page.
            final boolean isReview = intent.getBooleanExtra(EXTRA_REVIEW_OR_LEARNING, false);
            if (isReview) {
                showReviewTab();
            } else {
                showLearnTab();
            }
        }
    };

    @Override
    public void onCourseListLoaded(List<CourseModel.Course> courses) {
        // Without exact-alarm permission the courses are neither scheduled, saved nor shared; only
        // the permission popup appears.
        if (!scheduleManager.canScheduleExactAlarms()) {
            showNotificationPermissionPopup();
        } else {
            for (CourseModel.Course course : courses) {
                // One alarm per course, built with the current app language.
                scheduleManager.scheduleAlarm(course, LocaleUtils.getLanguage(this));
            }
            // Saved before sharing, so the saved list that onSubscriptionCoursesLoaded later
            // cancels alarms for matches what was scheduled here.
            viewModel.getDataManager().saveCourses(courses);
            sharedViewModel.setCourses(courses);
        }
    }

    @Override
    public void onPurchaseCompleted() {
        onPurchaseSuccess();
    }

    /**
     * Chooses between two renewal popups from an end date in yyyy-MM-dd form.
     */
    @Override
    public void checkExtendPopup(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate, sevenDaysAgo;
        try {
            endDate = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            sevenDaysAgo = calendar.getTime();
            Date currentDate = Calendar.getInstance().getTime();
            String endDateString = sdf.format(endDate);
            String sevenDaysAgoString = sdf.format(sevenDaysAgo);
            String currentDateString = sdf.format(currentDate);
            // Formatting and then parsing each date drops its time of day, so all three values are
            // local midnights and the comparisons below work per calendar day.
            endDate = sdf.parse(endDateString);
            Objects.requireNonNull(endDate);
            long endTime = endDate.getTime();
            currentDate = sdf.parse(currentDateString);
            Objects.requireNonNull(currentDate);
            long currentTime = currentDate.getTime();
            sevenDaysAgo = sdf.parse(sevenDaysAgoString);
            Objects.requireNonNull(sevenDaysAgo);
            long sevenDaysAgoTime = sevenDaysAgo.getTime();

            // Both values are midnights, so rounding gives whole days even across a daylight-saving
            // change. For example, an end date three days after today gives 3.
            long differenceInDays = Math.round((endTime - currentTime) / (1000.0 * 60 * 60 * 24));
            int daysLeft = (int) differenceInDays;

            // The window runs from seven days before the end date up to, but not including, the
            // end date. With the end date ten days ahead, the window starts three days ahead and
            // nothing is shown; on the end date itself currentTime equals endTime, so only the
            // next branch can match.
            if (currentTime >= sevenDaysAgoTime && currentTime < endTime) {
                MochiGuideDialog mochiGuideDialog = MochiGuideDialog.newWithButtons(R.drawable.popup_mochi_guide, getString(R.string.text_popup_extend_seven_day, daysLeft), getString(R.string.text_green_button_popup_extend_seven_day), getString(R.string.text_white_button_popup_extend_seven_day));
                // Both buttons only close this reminder.
                mochiGuideDialog.setOnPositiveListener(mochiGuideDialog::dismissDialog);
                mochiGuideDialog.setOnNegativeListener(mochiGuideDialog::dismissDialog);
                mochiGuideDialog.show(getSupportFragmentManager());
            } else if (endDateString.equals(currentDateString)) {
                MochiGuideDialog mochiGuideDialog = MochiGuideDialog.newWithButtons(R.drawable.popup_mochi_guide, getString(R.string.text_popup_extend), getString(R.string.text_green_button_popup_extend), getString(R.string.text_white_button_popup_extend));
                // On the end date both buttons open the same VIP screen, through the upgrade and
                // renew methods.
                mochiGuideDialog.setOnPositiveListener(this::openVipUpgradeScreen);
                mochiGuideDialog.setOnNegativeListener(this::openVipRenewScreen);
                mochiGuideDialog.show(getSupportFragmentManager());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLearnTab() {
        // The alarm button belongs to the review page only, so it is hidden here whatever the
        // permission state.
        binding.alarmButton.setVisibility(View.GONE);
        SessionManager.getInstance().setTabState(true);
        updateLayoutForMode(false);
        // Page 1 is the LearnFragment added in init; false switches without the scroll animation.
        binding.viewPager.setCurrentItem(1, false);
    }

    private void showVipPopup() {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newMessage(getString(R.string.popup_common_vip_message), getString(R.string.popup_common_vip_unlock_now));
        confirmDialog.setOnConfirmListener(this::openVipScreenFromPromo);
        confirmDialog.show(getSupportFragmentManager());
    }

    @Override
    public void showReviewTab() {
        if (!scheduleManager.canScheduleExactAlarms()) {
            // Shows the alarm button only while exact alarms are not allowed.
            binding.alarmButton.setVisibility(View.VISIBLE);
        } else {
            binding.alarmButton.setVisibility(View.GONE);
        }
        SessionManager.getInstance().setTabState(true);
        updateLayoutForMode(true);
        // Page 0 is the ReviewFragment added in init.
        binding.viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onVipRequested() {
        showVipPopup();
    }

    @Override
    public void showInteractionAgreement() {
        // Shown until an agreement time is recorded; the dialog cannot be dismissed, so it closes
        // through its confirm button.
        if (!SessionManager.getInstance().hasAgreedInteraction()) {
            ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newMessage(getString(R.string.popup_common_interact_message), getString(R.string.text_agree));
            confirmDialog.setOnConfirmListener(() -> {
                SessionManager.getInstance().setInteractionAgreedTime(System.currentTimeMillis());
                // Both tab switches set this state to true, while confirming the agreement sets it
                // to false.
                SessionManager.getInstance().setTabState(false);
            });
            confirmDialog.setDismissible(false);
            confirmDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onFreeTrialCompleted() {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newWithIcon(R.drawable.ic_mochi_meo, getString(R.string.text_leaning_free_done), getString(R.string.popup_common_vip_unlock_now));
        confirmDialog.setOnConfirmListener(this::openVipScreenFromFreeDone);
        confirmDialog.setDismissible(true);
        confirmDialog.show(getSupportFragmentManager());
    }


    @Override
    public void onSubscriptionCoursesLoaded(List<CourseModel.Course> courses) {
        // A null or empty list returns before any permission check or popup.
        if (courses == null || courses.isEmpty()) return;
        if (!scheduleManager.canScheduleExactAlarms()) {
            showNotificationPermissionPopup();
        } else {
            // Alarms for the previously saved courses are cancelled before the subscription list
            // is saved.
            List<CourseModel.Course> savedCourses = viewModel.getDataManager().getSavedCourses();
            if (savedCourses != null) {
                for (CourseModel.Course course : savedCourses) {
                    scheduleManager.cancelAlarm(course);
                }
            }
            viewModel.saveSubscriptionCourses(courses);
        }
    }

    @Override
    public void onBannersLoaded(List<BannerModel.Banner> bannerList) {
        if (bannerList == null || bannerList.size() <= 0) return;
        // Shuffles the caller's list in place, so taking index 0 of a group below picks a random
        // banner from it.
        Collections.shuffle(bannerList);
        List<BannerModel.Banner> standardBanner = new ArrayList<>();
        List<BannerModel.Banner> featureBanner = new ArrayList<>();
        for (BannerModel.Banner banner : bannerList) {
            // Type 1 marks a feature banner; any other value counts as standard.
            if (banner.getType() == 1) {
                featureBanner.add(banner);
            } else {
                standardBanner.add(banner);
            }
        }
        // Users with Vietnamese as the app language see a standard banner, all others a feature
        // banner; if the chosen group is empty nothing shows.
        if (LocaleUtils.getLanguage(this).equals("vi")) {
            if (standardBanner.size() > 0) {
                String title = standardBanner.get(0).getTitle();
                String message = standardBanner.get(0).getMessage();
                String buttonText = standardBanner.get(0).getButtonText();
                String url = standardBanner.get(0).getUrl();

                if (shouldShowPromotionPopup()) {
                    showPromotionPopup(title, message, buttonText, url);
                }
            }
        } else {
            if (featureBanner.size() > 0) {
                String title = featureBanner.get(0).getTitle();
                String message = featureBanner.get(0).getMessage();
                String buttonText = featureBanner.get(0).getButtonText();
                String url = featureBanner.get(0).getUrl();
                if (shouldShowPromotionPopup()) {
                    showPromotionPopup(title, message, buttonText, url);
                }
            }
        }
    }

    /**
     * Reads one global flag, so once any promotion has been shown no further banner popup appears
     * while that flag stays set.
     */
    private Boolean shouldShowPromotionPopup() {
        return !SessionManager.getInstance().isPromotionShown();
    }

    private void showPromotionPopup(String title, String message, String buttonText, String url) {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newWithTitle(title, message, buttonText);
        confirmDialog.setOnConfirmListener(() -> openWebViewOrDismiss(url, confirmDialog));
        confirmDialog.show(getSupportFragmentManager());
        // The flag is set as soon as the popup is shown, not when its button is pressed, so
        // closing it without acting also counts.
        SessionManager.getInstance().setPromotionShown(true);
    }

    @Override
    public void showSignInPrompt() {
        showRegisterOrLoginPopup();
    }

    @Override
    public void checkAppVersion(String latestVersion) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            String currentVersion = packageInfo.versionName;
            // A null latest version, or a current version that is not outdated, lets loading
            // continue; an outdated one shows the update popup and loading does not continue. If
            // the package lookup fails, neither happens.
            if (latestVersion != null) {
                if (VersionUtils.isOutdated(currentVersion, latestVersion)) {
                    showVersionPopup();
                } else {
                    viewModel.continueLoading();
                }
            } else {
                viewModel.continueLoading();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorToast(String message) {
        // Clears the loading dialog that onPurchaseUpdated showed, then reports the message.
        loadingDialog.dismiss();
        loadingDialog = null;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showVersionPopup() {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newMessage(getString(R.string.text_popup_version), getString(R.string.button_text_version));
        confirmDialog.setOnConfirmListener(this::openStoreRating);
        // The popup cannot be dismissed, so its only way out is the store link.
        confirmDialog.setDismissible(false);
        confirmDialog.show(getSupportFragmentManager());
    }

    @Override
    public void dismissLoading() {
        // Setting the field to null after dismissal makes the next purchase create a fresh dialog.
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    public void showNotificationPermissionPopup() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newWithIcon(R.drawable.popup_mochi_guide,
                getString(R.string.txt_asking_permission), getString(R.string.txt_enable_notif));
        // Confirming opens the system exact-alarm setting; a change there reaches this screen
        // through alarmPermissionReceiver.
        dialog.setOnConfirmListener(this::requestExactAlarmPermission);
        dialog.setDismissible(true);
        dialog.show(getSupportFragmentManager());
    }


    /**
     * The four open methods all start the same VIP screen and differ only in which popup calls
     * them.
     */
    private void openVipScreenFromFreeDone() {
        startActivity(VipUserActivity.createIntent(this));
    }

    private void openVipRenewScreen() {
        startActivity(VipUserActivity.createIntent(this));
    }

    private void openVipUpgradeScreen() {
        startActivity(VipUserActivity.createIntent(this));
    }

    private void openVipScreenFromPromo() {
        startActivity(VipUserActivity.createIntent(this));
    }

    private void init() {
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(this);
        binding.viewPager.setAdapter(adapter);

        // This order fixes the page indices, review 0 and learn 1, which showReviewTab,
        // showLearnTab and the alarm-button checks rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReviewFragment());
        fragments.add(new LearnFragment());

        adapter.setFragments(fragments);
        // Swiping is off, so pages change only through showLearnTab and showReviewTab.
        binding.viewPager.setUserInputEnabled(false);

        isFromTrialCourse = getIntent().getBooleanExtra(EXTRA_IS_FROM_TRIAL_COURSE, false);
        isShowRegisterPopup = getIntent().getBooleanExtra(EXTRA_IS_SHOW_REGISTER_POPUP, false);

        // A trial launch opens the learn page and skips loading banners and products.
        if (isFromTrialCourse) {
            showLearnTab();
        } else {
            viewModel.loadBanners();
            viewModel.loadProducts();
        }

        if (isShowRegisterPopup) {
            ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newWithIcon(R.drawable.ic_mochi_register, getString(R.string.text_register_success), getString(R.string.text_try_learning));
            // The confirm action adds no behavior of its own.
            confirmDialog.setOnConfirmListener(() -> {
            });
            confirmDialog.setDismissible(true);
            confirmDialog.show(getSupportFragmentManager());
        }

        SessionManager.getInstance().setDashboardVisible(true);
        ((MochianApp) getApplicationContext()).onResume();

        // Alarms are refreshed at startup only when exact alarms are allowed; otherwise the
        // first-launch check below may prompt for permission.
        if (scheduleManager.canScheduleExactAlarms()) {
            viewModel.refreshAlarms();
        }

        // Each receiver is paired with an unregisterReceiver call in onDestroy.
        registerReceiver(alarmPermissionReceiver, new IntentFilter(ACTION_EXACT_ALARM_PERMISSION_CHANGED));
        registerReceiver(perfectTimeReceiver, new IntentFilter(ACTION_PERFECT_TIME));
        registerReceiver(reviewOrLearningReceiver, new IntentFilter(ACTION_REVIEW_OR_LEARNING));

        sharedViewModel.setCourses(viewModel.getCourses());
        // Runs after the pager is set up, so getCurrentItem reflects the starting page, which is
        // learn after a trial launch.
        setupAlarmButton();

        // Only on the first launch, which setFirstLaunchDone(true) then ends.
        if (viewModel.getDataManager().isFirstLaunch()) {
            if (!scheduleManager.canScheduleExactAlarms()) {
                showNotificationPermissionPopup();
            }
            viewModel.getDataManager().setFirstLaunchDone(true);
        }
    }

    /**
     * Tab parts use INVISIBLE so the tab bar keeps its layout, while the two titles use GONE so
     * only the visible one takes space.
     */
    private void updateLayoutForMode(boolean isReviewMode) {
        binding.reviewTabActiveIcon.setVisibility(isReviewMode ? View.VISIBLE : View.INVISIBLE);
        binding.reviewTabActiveText.setVisibility(isReviewMode ? View.VISIBLE : View.INVISIBLE);
        binding.learnTabActiveIcon.setVisibility(isReviewMode ? View.INVISIBLE : View.VISIBLE);
        binding.learnTabActiveText.setVisibility(isReviewMode ? View.INVISIBLE : View.VISIBLE);
        binding.learnTitle.setVisibility(isReviewMode ? View.GONE : View.VISIBLE);
        binding.reviewTabInactiveIcon.setVisibility(isReviewMode ? View.INVISIBLE : View.VISIBLE);
        binding.reviewTabInactiveText.setVisibility(isReviewMode ? View.INVISIBLE : View.VISIBLE);
        binding.learnTabInactiveIcon.setVisibility(isReviewMode ? View.VISIBLE : View.INVISIBLE);
        binding.learnTabInactiveText.setVisibility(isReviewMode ? View.VISIBLE : View.INVISIBLE);
        binding.reviewTitle.setVisibility(isReviewMode ? View.VISIBLE : View.GONE);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // Clears the existing task so the dashboard becomes its root and Back does not return to
        // the screen that launched it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Same task-clearing flags as createIntent, plus the trial flag that makes init open the learn
     * page.
     */
    public static Intent createIntentFromTrial(Context context, boolean isFromTrialCourse) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_IS_FROM_TRIAL_COURSE, isFromTrialCourse);
        return intent;
    }

    /**
     * Also carries the flag that makes init show the registration-success popup.
     */
    public static Intent createIntentWithRegisterPopup(Context context, boolean isFromTrialCourse, boolean isShowPopupRegister) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_IS_FROM_TRIAL_COURSE, isFromTrialCourse);
        intent.putExtra(EXTRA_IS_SHOW_REGISTER_POPUP, isShowPopupRegister);
        return intent;
    }

    /**
     * Tries the store app first through its market scheme; if no activity handles that, falls back
     * to the store's web page.
     */
    private void openStoreRating() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void requestExactAlarmPermission() {
        // The exact-alarm settings action exists from Android 12; on older versions exact alarms
        // need no user grant and nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent().setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            startActivity(intent);
        }
    }

    private void showRegisterOrLoginPopup() {
        MochiGuideDialog mochiGuideDialog = MochiGuideDialog.newWithButtons(R.drawable.popup_mochi_guide, getString(R.string.popup_confirm_sign_message), getString(R.string.popup_confirm_create_new_account), getString(R.string.popup_confirm_login));
        // Positive opens registration, negative opens login.
        mochiGuideDialog.setOnPositiveListener(this::openRegisterScreen);
        mochiGuideDialog.setOnNegativeListener(this::openLoginScreen);
        mochiGuideDialog.show(getSupportFragmentManager());
    }

    private void setupAlarmButton() {
        // Same rule as alarmPermissionReceiver: the button is visible only when exact alarms are
        // not allowed and the review page is current.
        if (!scheduleManager.canScheduleExactAlarms()) {
            if (binding.viewPager.getCurrentItem() == 0) {
                binding.alarmButton.setVisibility(View.VISIBLE);
            } else {
                binding.alarmButton.setVisibility(View.GONE);

            }
        } else {
            binding.alarmButton.setVisibility(View.GONE);
        }
        binding.alarmButton.setOnClickListener(this::onAlarmClicked);
    }

    private void openRegisterScreen() {
        startActivity(RegisterActivity.createIntent(this));
    }

    private void openLoginScreen() {
        startActivity(LoginActivity.getStartIntent(this, false));
    }

    private void showAlarmShadow() {
        binding.alarmButton.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_alarm_shadow));
    }

    private void startAlarmAnimation() {
        // The drawable must be an AnimationDrawable for the cast on the next line; it is set as
        // the background first so getBackground returns it.
        binding.alarmButton.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.alarm_anim));
        ((AnimationDrawable) binding.alarmButton.getBackground()).start();
    }

    private void onAlarmClicked(View view) {
        startAlarmAnimation();
        // After 450 ms the button returns to its static shadow background and the permission popup
        // opens; postDelayed runs that on the main thread.
        final int shadowDelay = 450;
        binding.alarmButton.postDelayed(this::restoreAlarmAfterAnimation, shadowDelay);
    }

    private void restoreAlarmAfterAnimation() {
        showAlarmShadow();
        showNotificationPermissionPopup();
    }

    private String getLanguageCode() {
        // Any language other than Vietnamese maps to English.
        return "vi".equals(LocaleUtils.getLanguage(this)) ? "vi" : "en";
    }

    private void openWebViewOrDismiss(String url, ConfirmDialogFragment confirmDialog) {
        // Only a non-null, non-empty URL opens the web view; the dialog is dismissed only when
        // there is no URL.
        if (url != null && !url.equals("") && !url.isEmpty()) {
            startActivity(WebViewActivity.createLandingPageIntent(getBaseContext(), url));
        } else {
            confirmDialog.dismissDialog();
        }
    }

    private void onFirebaseIdReceived(Task<String> task) {
        // Registers only when the lookup succeeded with a non-null id and the FirebaseUtils
        // instance exists; otherwise nothing is sent.
        if (task.isSuccessful() && task.getResult() != null) {
            final FirebaseUtils firebaseUtils = FirebaseUtils.Instance.get();
            if (firebaseUtils != null) {
                viewModel.registerFcmToken(task.getResult(), getLanguageCode());
            }
        }
    }

    private void onPurchaseSuccess() {
        // Dismisses the loading dialog shown by onPurchaseUpdated, then republishes the view
        // model's courses so the pages see the list after activation.
        loadingDialog.dismiss();
        loadingDialog = null;
        sharedViewModel.setCourses(viewModel.getCourses());
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newWithIcon(R.drawable.ic_mochi_register, getString(R.string.txt_purchase_success), getString(R.string.popup_download_learn_now));
        confirmDialog.setDismissible(true);
        confirmDialog.setOnConfirmListener(() -> onPurchaseSuccessContinue(confirmDialog));
        confirmDialog.show(getSupportFragmentManager());
    }

    private void onPurchaseSuccessContinue(ConfirmDialogFragment confirmDialog) {
        // Switches to the learn page before closing the success dialog.
        showLearnTab();
        confirmDialog.dismissDialog();
    }
}
