package com.calvotor.sharedplugin.social;

/**
 * What a social platform reports back to. No platform in this build calls it.
 */
public interface IGPGCallbacks {
}
