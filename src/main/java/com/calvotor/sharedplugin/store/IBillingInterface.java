/*
 * Contract between the game and a store backend: lifecycle hooks (initialise, resume, shutDown,
 * update), product lookups, purchase and restore requests, and content reward delivery.
 */
package com.calvotor.sharedplugin.store;

import android.app.Activity;

public interface IBillingInterface {

    void initialise(Activity activity);

    void shutDown();

    void resume();

    ProductStateCode requestProductInfo(String productSKU);

    void requestPurchase(String productSKU, int amount, String playerId);

    void provideContentReward(String productSku, int quantity);

    void restorePurchases();

    IProductDetails getProductDetails(String productSKU);

    void update();

    void resetProductInfo();
}
