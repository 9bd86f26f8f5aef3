/*
 * No-op implementation of the shared game-services interface: every method has an empty body,
 * isLoggedIn always reports false, and onActivityResult always returns false, so callers treat
 * every result as unhandled and pass it on. Callbacks given to initialise are discarded, so none
 * of them ever fires.
 */
package com.calvotor.googleplugin.social;

import android.app.Activity;
import android.content.Intent;

import com.calvotor.sharedplugin.social.IGPGCallbacks;
import com.calvotor.sharedplugin.social.IGPGInterface;

public class GPGPlatform implements IGPGInterface {

    @Override
    public void initialise(Activity context, IGPGCallbacks callbacks)
    {
        // GPGS not implemented in this project
    }

    @Override
    public void getFriends()
    {
    }

    @Override
    public void signIn()
    {
    }

    @Override
    public boolean isLoggedIn()
    {
        return false;
    }

    @Override
    public void signOut()
    {
    }

    @Override
    public void showAchievements()
    {
    }

    @Override
    public void reportAchievement(String name, int percentComplete)
    {
    }

    @Override
    public void requestAvatar(String id)
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int responseCode, Intent data)
    {
        return false;
    }

    @Override
    public void onResume()
    {
    }
}
