/*
 * Connects one activity to Play Billing and reports to a single PurchaseListener. startConnection
 * opens the client, and a successful setup starts two independent queries: owned in-app purchases,
 * and details for the configured product ids. Each query answers on its own listener callback, in
 * either order. launchPurchase takes one of the returned ProductDetails and opens the store's buy
 * flow, whose outcome comes back through onPurchasesUpdated. The client is built once in the
 * constructor, with this object as its update listener, and disconnect ends its connection.
 */
package com.nordanor.android.an.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Play Billing for the in-app Premium products: owned purchases, product details and new purchases. */
public class PurchaseManager implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface PurchaseListener {
        void onPurchasesLoaded(List<Purchase> purchases);

        void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetails);

        void onPurchaseUpdated(Purchase purchase, boolean isProductAlreadyPurchased);
    }

    private final Activity activity;
    private final PurchaseListener listener;
    private final List<String> productIds;
    private final BillingClient billingClient;

    public PurchaseManager(Activity activity, PurchaseListener listener, List<String> productIds) {
        this.activity = activity;
        this.listener = listener;
        this.productIds = productIds;
        // Pending purchases are enabled so the store can accept deferred payments;
        // onPurchasesUpdated reports them only once their state becomes PURCHASED.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /** Without a store (or when it refuses), the listener hears nothing. */
    public void startConnection() {
        billingClient.startConnection(this);
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    public void launchPurchase(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A failed setup ends here, so neither query runs.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        // The purchase list is handed to the listener whatever result code accompanies it.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (purchasesResult, purchases) -> listener.onPurchasesLoaded(purchases));
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Each configured id is requested as an INAPP product, the same type the purchase query
        // uses.
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (detailsResult, detailsList) -> {
            // Details are keyed by product id so the listener can pick the one to pass to
            // launchPurchase; if two entries share an id, the later one wins.
            HashMap<String, ProductDetails> details = new HashMap<>();
            for (ProductDetails productDetails : detailsList) {
                details.put(productDetails.getProductId(), productDetails);
            }
            listener.onProductDetailsLoaded(details);
        });
    }

    /**
     * Left empty, so a dropped connection is not restored here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /** Pending purchases are left out; they come back as purchased once paid. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A null list ends the callback without telling the listener, whatever the response code
        // is.
        if (purchases == null) return;
        // The ITEM_ALREADY_OWNED flag is computed once and passed with every reported purchase, so
        // the listener can tell a repeat buy from a new one.
        boolean alreadyOwned = result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.onPurchaseUpdated(purchase, alreadyOwned);
            }
        }
    }
}
