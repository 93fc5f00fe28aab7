/*
 * Premium purchase screen that ties a PurchaseManager to VipUserPresenter. The manager connects to
 * the store with the presenter's product ids, reports product details that become clickable rows,
 * and reports purchases. Only new purchases go to the presenter for activation, and the presenter
 * answers with openDashboard or showMessage.
 */
package com.nordanor.android.an.ui.screen.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityVipUserBinding;
import com.nordanor.android.an.h.ItemVipUserBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.util.PurchaseManager;

import java.util.HashMap;
import java.util.List;

/** Premium: one row per product the store offers; a tap starts its purchase. */
public class VipUserActivity extends BaseActivity<ActivityVipUserBinding, VipUserPresenter> implements VipUserView, PurchaseManager.PurchaseListener {
    /**
     * Created in onCreate and disconnected in onDestroy, so it exists for the activity's whole
     * life.
     */
    private PurchaseManager purchaseManager;

    public static Intent createIntent(Context context) {
        return new Intent(context, VipUserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        // The activity serves as both the context and the listener the manager reports to.
        purchaseManager = new PurchaseManager(this, this, viewModel.getProductIds());
        purchaseManager.startConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchaseManager.disconnect();
    }

    @Override
    public void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetails) {
        binding.layoutProducts.removeAllViews();
        // Rows follow the HashMap's iteration order, which is not tied to the order of
        // getProductIds.
        for (ProductDetails details : productDetails.values()) {
            ItemVipUserBinding row = ItemVipUserBinding.inflate(getLayoutInflater(), binding.layoutProducts, true);
            row.tvName.setText(details.getName());
            row.tvPrice.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
            // A tap hands that row's product to the manager, which starts the store's purchase
            // flow.
            row.getRoot().setOnClickListener(v -> purchaseManager.launchPurchase(details));
        }
    }

    @Override
    public void onPurchasesLoaded(List<Purchase> purchases) {
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase, boolean isProductAlreadyPurchased) {
        // A purchase reported as already owned is not activated again; only a new one reaches
        // activate.
        if (!isProductAlreadyPurchased) {
            viewModel.activate(purchase);
        }
    }

    @Override
    public void openDashboard() {
        startActivity(DashboardActivity.createIntent(this));
        finish();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_vip_user;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }
}
