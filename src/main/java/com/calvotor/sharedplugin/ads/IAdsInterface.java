package com.calvotor.sharedplugin.ads;

import android.content.Context;

/**
 * Ads back end contract. The back end reports the advertising ID through the callbacks.
 */
public interface IAdsInterface {

    void initialise(Context context, IAdsCallbacks callbacks);
}
