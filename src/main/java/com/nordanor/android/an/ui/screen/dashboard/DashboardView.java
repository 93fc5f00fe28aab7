package com.nordanor.android.an.ui.screen.dashboard;

import com.nordanor.android.an.network.api.model.response.BannerModel;
import com.nordanor.android.an.network.api.model.response.CourseModel;

import java.util.List;

/**
 * Callbacks DashboardViewModel makes into the dashboard screen with loaded data and errors.
 * checkAppVersion receives null when the version lookup fails, and checkExtendPopup is called only
 * with a subscription end date.
 */
public interface DashboardView {
    void showInteractionAgreement();

    void onCourseListLoaded(List<CourseModel.Course> courses);

    void onPurchaseCompleted();

    void checkExtendPopup(String dateString);

    void showLearnTab();

    void showReviewTab();

    void onSubscriptionCoursesLoaded(List<CourseModel.Course> courses);

    void onBannersLoaded(List<BannerModel.Banner> bannerList);

    void checkAppVersion(String latestVersion);

    void showErrorToast(String message);

    void dismissLoading();
}
