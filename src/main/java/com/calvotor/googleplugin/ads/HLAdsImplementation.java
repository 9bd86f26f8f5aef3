/*
 * Stub advertising-ID provider: initialise does nothing, so neither callback supplied to it is
 * ever invoked.
 */
package com.calvotor.googleplugin.ads;

import android.content.Context;

import com.calvotor.sharedplugin.ads.IAdsCallbacks;
import com.calvotor.sharedplugin.ads.IAdsInterface;

public class HLAdsImplementation implements IAdsInterface {

    @Override
    public void initialise(Context context, IAdsCallbacks callbacks) {
        // not implemented
    }
}
