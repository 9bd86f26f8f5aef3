/*
 * Provides static logging that tags messages and filters them by build type. Log, LogWarning and
 * PrintStackTrace write to the Android log only after SetDevelopmentBuild(true); until then they
 * do nothing. LogError also writes to the Android log only in development builds, but it always
 * forwards to registered listeners. That lets errors be collected in release builds too.
 */
package hardlight.hlcore;

import android.util.Log;

import java.util.ArrayList;

public final class HLOutput
{
	/////////////////////////////////////
	public static void TestNativeLogError()
	{		
		LogError( "Test Native LogError" );
	}
	
	/////////////////////////////////////
	private static final String Tag = "Unity";

	/////////////////////////////////////
	private static boolean s_isDevelopmentBuild;
	/**
	 * Registration order sets delivery order, and the add and remove checks keep each listener in
	 * the list at most once.
	 */
	private static ArrayList< ILogListener > s_logListeners = new ArrayList< ILogListener >();
	
	/////////////////////////////////////
	public static void SetDevelopmentBuild( boolean value )
	{
		s_isDevelopmentBuild = value;
	}

	/////////////////////////////////////
	public static void RegisterLogListener( ILogListener listener )
	{
		if ( listener == null ) 
		{
			// This warning, like the other LogWarning calls, is visible only in development
			// builds.
			LogWarning( Tag, "Log listener is null." );
			return;
		}
	
		// contains compares with equals, so a listener equal to one already registered is rejected
		// as a duplicate.
		if ( s_logListeners.contains( listener ) ) 
		{
			LogWarning( Tag, String.format( "Log listener %s is already registered.",
					listener.getClass().getName() ) );
			return;
		}
		
		s_logListeners.add( listener );
	}
	
	/////////////////////////////////////
	public static void UnregisterLogListener( ILogListener listener )
	{
		if ( listener == null ) 
		{
			LogWarning( Tag, "Log listener is null." );
			return;
		} 
		
		if ( !s_logListeners.contains( listener ) )
		{
			LogWarning( Tag, String.format( "Log listener %s is not registered.",
					listener.getClass().getName() ) );
			return;
		}
		
		s_logListeners.remove( listener );
	}
	
	/////////////////////////////////////
	public static void Log( String message )
	{
		Log( Tag, message );
	}

	public static void Log( String tag, String message )
	{
		if ( !s_isDevelopmentBuild )
		{
			return;
		}
		
		Log.d( tag, message );
	}
	
	/////////////////////////////////////
	public static void LogWarning( String message )
	{
		LogWarning( Tag, message );
	}

	public static void LogWarning( String tag, String message )
	{
		if ( !s_isDevelopmentBuild )
		{
			return;
		}
		
		Log.w( tag, message );
	}

	/////////////////////////////////////
	public static void LogError( String message )
	{
		LogError( Tag, message );
	}
	
	public static void LogError( String tag, String message )
	{
		LogError( tag, message, null );
	}

	public static void LogError( String tag, String message, Throwable throwable )
	{
		if ( s_isDevelopmentBuild )
		{
			Log.e( tag, message, throwable );
		}

		// The listener count is read once before delivery starts.
		for ( int i = 0, c = s_logListeners.size(); i < c; i++ )
		{
			s_logListeners.get( i ).LogError( tag, message, throwable );
		}
	}

	/////////////////////////////////////
	public static void PrintStackTrace( String tag )
	{
		if ( !s_isDevelopmentBuild )
		{
			return;
		}
		
		// The captured frames include getStackTrace and PrintStackTrace themselves, not just the
		// caller's frames.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		Log( tag, "Begin stack trace.." );
		for ( int i = 0; i < stack.length; ++i )
		{
			Log( tag, stack[ i ].toString() );
		}
	}
	
	/////////////////////////////////////
	public static void ForceException( String comment )
	{
		if ( !s_isDevelopmentBuild )
		{
			return;
		}
	
		// In release builds this method returns silently, so callers cannot depend on it throwing.
		throw new RuntimeException( "Forced exception - " + comment );
	}
}
