package com.calvotor.sharedplugin.ads;

/**
 * Told by the ads back end whether the advertising ID could be read.
 */
public interface IAdsCallbacks {

    void Success(String adId, boolean limitAdTracking);

    void Failure(Exception e);
}
