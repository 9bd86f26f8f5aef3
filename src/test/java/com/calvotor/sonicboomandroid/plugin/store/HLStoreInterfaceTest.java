/*
 * Robolectric tests of the HLStoreInterface bridge. The first checks what this build's own billing
 * service answers for a product query. The second swaps in a recording service through the static
 * s_billingService field, then checks the product details cached by the last query and the order
 * of the calls that the bridge and the activity lifecycle pass to the service.
 */
package com.calvotor.sonicboomandroid.plugin.store;

import com.calvotor.googleplugin.store.HLBillingService;
import com.calvotor.sharedplugin.store.IProductDetails;
import com.calvotor.sharedplugin.store.ProductStateCode;
import com.calvotor.sonicboomandroid.plugin.ActivityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HLStoreInterfaceTest
{
    /** A billing service that knows one product and records the calls that reach it. */
    static class RecordingBillingService extends HLBillingService
    {
        final List<String> m_calls = new ArrayList<String>();

        @Override
        public IProductDetails getProductDetails(String productSKU)
        {
            // Only "coins" is known, so any other SKU returns null.
            if (!productSKU.equals("coins"))
            {
                return null;
            }
            // Fixed details, so the test can see which query's values the bridge is caching.
            return new IProductDetails() {
                public String getFormattedPrice() { return "$0.99"; }
                public String getPriceCurrencyCode() { return "USD"; }
                public String getTitle() { return "Coins"; }
                public String getDescription() { return "A bag of coins"; }
            };
        }

        /**
         * Each overridden hook records its name, so the test can check the order the calls arrive
         * in.
         */
        @Override public void resume() { m_calls.add("resume"); }
        @Override public void shutDown() { m_calls.add("shutDown"); }
        @Override public void update() { m_calls.add("update"); }
        @Override public void resetProductInfo() { m_calls.add("reset"); }
        @Override public void restorePurchases() { m_calls.add("restore"); }

        @Override
        public void requestPurchase(String productSKU, int amount, String playerId)
        {
            m_calls.add("purchase " + productSKU + " " + amount + " " + playerId);
        }

        @Override
        public void provideContentReward(String productSKU, int amount)
        {
            m_calls.add("reward " + productSKU + " " + amount);
        }
    }

    @Test
    public void productQueryAnswersThisBuildsBillingService()
    {
        Robolectric.buildActivity(ActivityGame.class).create();

        HLStoreInterface.Unity_Start();
        // This build's service answers the None ordinal, and all four detail strings are empty.
        assertEquals(ProductStateCode.None.ordinal(), HLStoreInterface.Unity_GetProductInfo("coins"));
        assertEquals(Arrays.asList("", "", "", ""), ProductInfo());
    }

    @Test
    public void bridgeCachesTheLastQueryAndReachesTheService()
    {
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class).create();
        RecordingBillingService service = new RecordingBillingService();
        // The recording service is placed in the static field after create, by reflection.
        ReflectionHelpers.setStaticField(HLStoreInterface.class, "s_billingService", service);

        // The query caches the found product's four details.
        HLStoreInterface.Unity_GetProductInfo("coins");
        assertEquals(Arrays.asList("$0.99", "USD", "Coins", "A bag of coins"), ProductInfo());
        // An unknown product returns null details, and the cache is cleared to empty strings.
        HLStoreInterface.Unity_GetProductInfo("gems");
        assertEquals(Arrays.asList("", "", "", ""), ProductInfo());

        // Starting and resuming the activity gives the service its single "resume" call.
        controller.start().resume();
        HLStoreInterface.Unity_Update();
        HLStoreInterface.Unity_StoreReset();
        // The amount is passed through, and the third argument arrives as the player ID.
        HLStoreInterface.Unity_RequestPurchase("coins", 2, "payload");
        HLStoreInterface.Unity_RestorePurchases();
        HLStoreInterface.Unity_ProvideReward("order-1", 3);
        // The direct payment result adds no call to the service's list.
        HLStoreInterface.Unity_DirectPaymentResult("order-1", true);
        // Stopping and destroying the activity ends with shutDown as the last recorded call.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("resume", "update", "reset", "purchase coins 2 payload", "restore",
                "reward order-1 3", "shutDown"), service.m_calls);
    }

    private static List<String> ProductInfo()
    {
        return Arrays.asList(HLStoreInterface.Unity_GetProductInfoPrice(),
                HLStoreInterface.Unity_GetProductInfoCurrencyCode(), HLStoreInterface.Unity_GetProductInfoName(),
                HLStoreInterface.Unity_GetProductInfoDesc());
    }
}
