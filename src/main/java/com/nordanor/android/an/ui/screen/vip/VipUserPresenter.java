package com.nordanor.android.an.ui.screen.vip;

import com.nordanor.android.an.core.manager.DataManager;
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
        return Arrays.asList("iap_mochian_1_year", "iap_mochian_2_years", "iap_mochian_3_year");
    }
}
