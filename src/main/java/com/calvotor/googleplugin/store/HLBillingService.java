/*
 * Placeholder billing backend that satisfies the shared store interface without contacting any
 * store. Each call does nothing; product queries answer with the None state and a null details
 * object, so callers must tolerate both before reading product data.
 */
package com.calvotor.googleplugin.store;

import android.app.Activity;

import com.calvotor.sharedplugin.store.IBillingInterface;
import com.calvotor.sharedplugin.store.IProductDetails;
import com.calvotor.sharedplugin.store.ProductStateCode;

public class HLBillingService
    implements IBillingInterface
{
    public HLBillingService() {
    }

    @Override
    public void initialise(Activity activity){
        // not implemented
    }

    @Override
    public void shutDown(){
        // not implemented
    }

    @Override
    public void resume(){
        // not implemented
    }

    @Override
    public ProductStateCode requestProductInfo(String productSKU) {
        // not implemented
        return ProductStateCode.None;
    }

    @Override
    public void requestPurchase(String productSKU, int amount, String playerId){
        // not implemented
    }

    @Override
    public void provideContentReward(String productSKU, int amount){
        // not implemented
    }

    @Override
    public void restorePurchases(){
        // not implemented
    }

    @Override
    public IProductDetails getProductDetails(String productSKU) {
        // not implemented
        return null;
    }

    @Override
    public void update(){
        // not implemented
    }

    @Override
    public synchronized void resetProductInfo(){
        // not implemented
    }
}
