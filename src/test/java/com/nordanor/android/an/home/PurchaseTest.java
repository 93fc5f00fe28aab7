/*
 * Robolectric tests that drive the dashboard and VIP screens' billing callbacks directly, using
 * hand-built Purchase and ProductDetails objects. A BackendServer started before each test decides
 * whether a purchase token counts as paid. The helpers read private fields by reflection, build
 * purchase and product JSON, and launch a resumed DashboardActivity from the trial intent. Each
 * test calls a screen's callback, then either idles the main looper or polls with AppHost.await so
 * that posted work and server replies land before the assertions run.
 */
package com.nordanor.android.an.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.presentation.dialog.loading.ProgressDialog;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vip.VipUserActivity;
import com.nordanor.android.an.util.PurchaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import stubserver.BackendServer;

/** VIP and purchases: the store answers unpaid unless the test's own call hands over a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Shared by every test to build intents and resolve string resources for comparison.
     */
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp; tests add tokens to its paidTokens set to make the server report
     * those purchases as paid.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHost.start();
        // Reports exact alarms as allowed, so code that checks that permission sees it granted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /**
     * Looks only at fields declared on the owner's runtime class, so an inherited field throws
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Purchase purchase(String productId, String token) throws Exception {
        // The id and token are spliced in without escaping, so they must not contain quotes;
        // purchase time, signature checks and other fields are absent from the JSON.
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "");
    }

    private static HashMap<String, ProductDetails> products(String productId) throws Exception {
        // ProductDetails has no public constructor here, so the JSON constructor is opened by
        // reflection.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        HashMap<String, ProductDetails> products = new HashMap<>();
        // One in-app product priced at 1000000 micros, which the formatted price shows as $1.00;
        // the map key matches the productId inside the JSON.
        products.put(productId, constructor.newInstance("{\"productId\":\"" + productId + "\",\"type\":\"inapp\",\"title\":\"Premium\",\"name\":\"Premium\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.00\"}}"));
        return products;
    }

    private DashboardActivity dashboard() {
        // setup() runs create, start and resume, so the screen's resume-time billing connection
        // has already happened when this returns.
        return Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntentFromTrial(app, true)).setup().get();
    }

    @Test
    public void billingConnectsOnResumeWithTheYearlyProductsAndKeepsDetailsWhenAnswerIsEmpty() throws Exception {
        // The controller is kept so the test can pause, stop and destroy the screen at the end.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntentFromTrial(app, true)).setup();
        DashboardActivity dashboard = controller.get();
        PurchaseManager billing = (PurchaseManager) field(dashboard, "billingManager");
        // The billing manager is asked for exactly these three ids, in this order.
        assertEquals(List.of("iap_mochian_1_year", "iap_mochian_2_years", "iap_mochian_3_year"), field(billing, "productIds"));
        // Connecting billing on resume does not put a progress dialog up.
        assertNull(AppHost.shown(dashboard, ProgressDialog.class));

        dashboard.onProductDetailsLoaded(products("iap_mochian_1_year"));
        // An empty answer after a non-empty one leaves the one loaded entry in place, as the size
        // check below shows.
        dashboard.onProductDetailsLoaded(new HashMap<>());
        assertEquals(1, ((HashMap<?, ?>) field(dashboard, "productDetailsMap")).size());
        controller.pause().stop().destroy();
    }

    @Test
    public void paidPurchaseIsActivatedForItsYearsAndUnpaidShowsTheError() throws Exception {
        DashboardActivity dashboard = dashboard();
        // "unpaid-token" was never added to paidTokens, so the server answers that the purchase is
        // unpaid.
        dashboard.onPurchaseUpdated(purchase("iap_mochian_2_years", "unpaid-token"), false);
        // Commits the dialog transaction now, so the progress dialog can be found before the
        // server replies.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        assertTrue(AppHost.shown(dashboard, ProgressDialog.class) != null);
        assertTrue(AppHost.await(() -> "The purchase is not paid.".equals(ShadowToast.getTextOfLatestToast())));
        // Once the unpaid reply arrives, the progress dialog is taken down as well as the toast
        // shown.
        assertTrue(AppHost.await(() -> AppHost.shown(dashboard, ProgressDialog.class) == null));

        // The token must be registered before the callback fires, because the paid check goes to
        // the server at that moment.
        server.paidTokens.add("paid-token");
        dashboard.onPurchaseUpdated(purchase("iap_mochian_2_years", "paid-token"), false);
        assertTrue(AppHost.await(() -> AppHost.shown(dashboard, ConfirmDialogFragment.class) != null));
        ConfirmDialogFragment success = AppHost.shown(dashboard, ConfirmDialogFragment.class);
        assertEquals(app.getString(R.string.txt_purchase_success), success.requireArguments().getString("message"));
        // Switches to the review tab while the success dialog is still open; after confirming and
        // idling, the pager is expected on item 1.
        dashboard.getBinding().reviewTabInactiveText.performClick();
        success.requireView().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dashboard.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void vipScreenListsProductsAndStaysWhenTheStoreDoesNotPay() throws Exception {
        VipUserActivity vip = Robolectric.buildActivity(VipUserActivity.class, VipUserActivity.createIntent(app)).setup().get();
        vip.onProductDetailsLoaded(products("iap_mochian_3_year"));
        // One product in the map gives exactly one product row.
        assertEquals(1, vip.getBinding().layoutProducts.getChildCount());
        vip.getBinding().layoutProducts.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row starts a purchase, but the store hands back nothing, so the VIP screen
        // stays open.
        assertFalse(vip.isFinishing());
    }

    @Test
    public void renewalPopupShowsDaysLeftInTheLastWeekAndOnTheEndDayOnly() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        DashboardActivity dashboard = dashboard();
        // The end date is set seven days ahead, which is the edge of the last week and shows the
        // days-left message with 7.
        day.add(Calendar.DAY_OF_YEAR, 7);
        dashboard.checkExtendPopup(format.format(day.getTime()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.text_popup_extend_seven_day, 7),
                AppHost.shown(dashboard, MochiGuideDialog.class).requireArguments().getString("message"));

        // Each case uses a fresh dashboard so that a dialog left from the previous case cannot
        // satisfy the lookup.
        DashboardActivity endDay = dashboard();
        endDay.checkExtendPopup(format.format(Calendar.getInstance().getTime()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.text_popup_extend), AppHost.shown(endDay, MochiGuideDialog.class).requireArguments().getString("message"));

        DashboardActivity after = dashboard();
        // Moving 8 days back from today plus 7 gives yesterday, an end date already passed, for
        // which no popup appears.
        day.add(Calendar.DAY_OF_YEAR, -8);
        after.checkExtendPopup(format.format(day.getTime()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppHost.shown(after, MochiGuideDialog.class));
    }
}
