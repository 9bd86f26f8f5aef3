package com.calvotor.sonicboomandroid.plugin.social;

import android.app.Activity;
import android.content.Intent;

import com.calvotor.googleplugin.social.GPGPlatform;
import com.calvotor.sharedplugin.social.IGPGCallbacks;
import com.calvotor.sharedplugin.social.IGPGInterface;

/**
 * Owns the social platform. None exists until the age gate calls initialise, and block drops it
 * again, so until then every call reaches nothing.
 */
public class SocialManager
        implements IGPGCallbacks
{
    private IGPGInterface m_platform;

    public void initialise(Activity activity)
    {
        // Create the social platform we're going to use for this build.
        m_platform = new GPGPlatform();
        m_platform.initialise(activity, this);
    }

    public void block()
    {
        if (m_platform != null)
        {
            m_platform.signOut();
            m_platform = null;
        }
    }

    public void onStart()
    {
    }

    public void onResume()
    {
        if (m_platform != null)
        {
            m_platform.onResume();
        }
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public boolean onActivityResult(int requestCode, int responseCode, Intent data)
    {
        return m_platform != null && m_platform.onActivityResult(requestCode, responseCode, data);
    }
}
