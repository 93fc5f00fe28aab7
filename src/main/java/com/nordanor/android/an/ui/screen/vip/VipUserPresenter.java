/*
 * Holds the list of Premium product ids and activates a finished purchase on the backend, turning
 * the product's place in that list into months. A successful answer replaces the saved courses and
 * opens the dashboard; a failure shows the error text.
 */
package com.nordanor.android.an.ui.screen.vip;

import com.android.billingclient.api.Purchase;
import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class VipUserPresenter extends BasePresenter<VipUserView> {

    @Inject
    public VipUserPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The Premium products the dashboard activates: one, two and three years. */
    public List<String> getProductIds() {
        // The order matters, because activate derives the months from each id's position in this
        // list.
        return Arrays.asList("iap_mochian_1_year", "iap_mochian_2_years", "iap_mochian_3_year");
    }

    /** A purchase made here is activated for the years its product buys. */
    public void activate(Purchase purchase) {
        // Months come from the first product's index: index 0 gives 12, 1 gives 24 and 2 gives 36,
        // while an id missing from the list makes indexOf return -1 and gives 0.
        int months = 12 * (getProductIds().indexOf(purchase.getProducts().get(0)) + 1);
        getDataManager().getApiService().activatePurchase(getDataManager().getUserId(), purchase.getPurchaseToken(), months,
                new ApiClient.Callback<CourseModel>() {
                    @Override
                    public void onSuccess(CourseModel model) {
                        getDataManager().saveCourses(model.getCourses());
                        getView().openDashboard();
                    }

                    @Override
                    public void onError(ANError error) {
                        getView().showMessage(error.getMessage());
                    }
                });
    }
}
