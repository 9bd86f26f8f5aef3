package hardlight.hlcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * A module that ActivityCore forwards its lifecycle callbacks to. Every callback does nothing here;
 * modules override what they need.
 */
public abstract class ActivityModuleBase
{
	private Activity m_activity;
	private Context m_appContext;

	/////////////////////////////////////
	public void Initialise( Activity activity, Context appContext )
	{
		m_activity = activity;
		m_appContext = appContext;
	}

	public Activity GetActivity()
	{
		return m_activity;
	}

	public Context GetAppContext()
	{
		return m_appContext;
	}

	/**
	 * The activity's own preferences, a file apart from ActivityGame.GetPreferences(), so each keeps
	 * its own first-run key.
	 */
	public SharedPreferences GetPreferences()
	{
		return m_activity.getPreferences( Context.MODE_PRIVATE );
	}

	/////////////////////////////////////
	public void onCreate( Bundle savedInstanceState )
	{
	}

	public void onStart()
	{
	}

	public void onRestart()
	{
	}

	public void onResume()
	{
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

	public void onBackPressed()
	{
	}

	/**
	 * Returns true to consume the result; no later module or the superclass then receives it.
	 */
	public boolean onActivityResult( int requestCode, int resultCode, Intent data )
	{
		return false;
	}
}
