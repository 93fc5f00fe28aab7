/*
 * Sends the dashboard's backend requests through the ApiService from DataManager and passes every
 * answer to the attached DashboardView, which decides what to show, schedule or save. Startup
 * loading is split into two steps. The version check comes first, and only the view's call to
 * continueLoading fetches the banners and then asks for the interaction agreement. refreshAlarms
 * and saveSubscriptionCourses both end in the same onCourseListLoaded callback. Every callback
 * calls getView(), so attachView must run before any of these methods.
 */
package com.nordanor.android.an.ui.screen.dashboard;

import com.androidnetworking.error.ANError;
import com.google.gson.JsonObject;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.List;

import javax.inject.Inject;

/** The dashboard's presenter: loads what the dashboard shows from the backend. */
public class DashboardViewModel extends BasePresenter<DashboardView> {

    @Inject
    public DashboardViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    private ApiClient.ApiService api() {
        return getDataManager().getApiService();
    }

    /** The backend activates a paid purchase; its answer's courses replace the saved ones. */
    public void activateSubscription(String purchaseToken, int durationMonths) {
        api().activatePurchase(getDataManager().getUserId(), purchaseToken, durationMonths, new ApiClient.Callback<CourseModel>() {
            @Override
            public void onSuccess(CourseModel model) {
                // The courses are saved before the view is told, so code the view runs on
                // completion already reads the new ones.
                getDataManager().saveCourses(model.getCourses());
                getView().onPurchaseCompleted();
            }

            @Override
            public void onError(ANError error) {
                getView().showErrorToast(error.getMessage());
            }
        });
    }

    /** The user's courses with their next review times; the view schedules and saves them. */
    public void refreshAlarms() {
        api().getCourses(getDataManager().getUserId(), model -> getView().onCourseListLoaded(model.getCourses()));
    }

    /** The version is checked first; the view calls continueLoading unless the app is outdated. */
    public void loadBanners() {
        api().getLatestVersion(new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject version) {
                getView().checkAppVersion(version.get("version").getAsString());
            }

            @Override
            public void onError(ANError error) {
                // A failed lookup still lets the view continue, passing null in place of a
                // version.
                getView().checkAppVersion(null);
            }
        });
    }

    /** The banners, then the interaction agreement (the view shows it until agreed). */
    public void continueLoading() {
        api().getBanners(banners -> {
            getView().onBannersLoaded(banners);
            getView().showInteractionAgreement();
        });
    }

    /** The user's subscription: its courses replace the saved ones, its end date may ask for renewal. */
    public void loadProducts() {
        api().getCourses(getDataManager().getUserId(), model -> {
            getView().onSubscriptionCoursesLoaded(model.getCourses());
            // Without an end date, no renewal check is requested.
            if (model.getSubscriptionEnd() != null) {
                getView().checkExtendPopup(model.getSubscriptionEnd());
            }
        });
    }

    public void registerFcmToken(String token, String languageCode) {
        // The answer is ignored, and nothing reaches the view.
        api().registerInstallation(getDataManager().getUserId(), token, languageCode, answer -> { });
    }

    /** The new courses' alarms are scheduled and the courses saved, as for a loaded course list. */
    public void saveSubscriptionCourses(List<CourseModel.Course> courses) {
        // Goes through the same view callback as refreshAlarms, so a change to that callback
        // affects both paths.
        getView().onCourseListLoaded(courses);
    }

    public List<CourseModel.Course> getCourses() {
        // Reads only the locally saved courses; no request is made.
        return getDataManager().getSavedCourses();
    }
}
