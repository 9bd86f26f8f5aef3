/*
 * Declares what a social platform offers: sign-in state, friends, achievements and avatars, plus
 * forwarding of activity results and resume. SocialManager calls initialise, signOut, onResume and
 * onActivityResult.
 */
package com.calvotor.sharedplugin.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Social platform contract.
 */
public interface IGPGInterface {

    void initialise(Activity context, IGPGCallbacks callbacks);

    void getFriends();

    void signIn();

    boolean isLoggedIn();

    void signOut();

    void showAchievements();

    void reportAchievement(String name, int percentComplete);

    void requestAvatar(String id);

    boolean onActivityResult(int requestCode, int responseCode, Intent data);

    void onResume();
}
