/*
 * Acts as an activity module. In onCreate it publishes itself as the static instance, classifies
 * the device as a tablet by physical screen diagonal, and records a first-run flag in preferences.
 * The static helpers read locale parts, show a one-button alert, convert density-independent units
 * to pixels, and compute a CRC32 over the native library directory. Helpers that use m_instance
 * depend on onCreate having run, because the instance is null before then.
 */
package hardlight.hlcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

//////////////////////////////////////////////////////////
// Singleton providing HL Unity utility functions.
//////////////////////////////////////////////////////////
public final class HLUnityCore extends ActivityModuleBase
{
	// Module fields
	protected static HLUnityCore m_instance;

	/**
	 * This is true only for the launch that wrote the preference key; every later launch sees
	 * false.
	 */
	private boolean m_firstRun = false;
	private boolean m_isTablet = false;
	
	public static HLUnityCore Instance()
	{
		return m_instance;
	}
		
	//////////////////////////////////////////////////////////
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		m_instance = this;

		CalcTabletDevice();
		
		// Check the preferences for the first-run flag.
		SharedPreferences prefs = GetPreferences();

		// Only the key's presence is checked, so the stored value false plays no part.
		if ( !prefs.contains( "firstrun" ) )
		{
			m_firstRun = true;
			
			// Initialise a persistent state - won't be first run again.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean( "firstrun", false );
			// commit writes synchronously, so the key is persisted before onCreate continues.
			editor.commit();
		}

	}

	//////////////////////////////////////////////////////////
	private void CalcTabletDevice()
	{
		try
		{
			DisplayMetrics m = new DisplayMetrics();
			GetActivity().getWindowManager().getDefaultDisplay().getMetrics( m );
			// Example: 1080x1920 pixels at 480 dpi gives 2.25 by 4 inches, a diagonal of about
			// 4.59 inches. That is below 6.5, so the device is not a tablet.
			float wInches = m.widthPixels / m.xdpi;
			float hInches = m.heightPixels / m.ydpi;
			double sizeInches = Math.sqrt( wInches * wInches + hInches * hInches );
			m_isTablet = ( sizeInches > 6.5f );
		}
		catch( Exception e)
		{
			// On failure m_isTablet keeps its false default.
			HLOutput.Log( "hlunitycore", "Error detecting screen metrics" );
		}
	    HLOutput.Log( "hlunitycore", "TABLET DEVICE = " + m_isTablet );
	}

	public boolean IsTabletDevice()
	{
		return m_isTablet;
	}
	
	public boolean IsFirstRun()
	{
		return m_firstRun;
	}

	//////////////////////////////////////////////////////////
	// Get the locale string of the device
	// E.g. en_US is English (US)
	//////////////////////////////////////////////////////////
	public static String Unity_GetLocaleString()
	{
		Locale locale = Locale.getDefault();
		String localeString;
		try
		{
			// Returns the language and country joined by an underscore, for example "en_US"; a
			// locale without a country gives just "en".
			localeString = locale.toString();
		}
		catch ( Exception e )
		{
			// Couldn't get locale
			localeString = "";
		}
		return localeString;
	}
	
	
	//////////////////////////////////////////////////////////
	// Get the language code for the device
	// E.g. en_US is English (US)
	//////////////////////////////////////////////////////////
	public static String Unity_GetLanguageCode()
	{
		Locale locale = Locale.getDefault();
		String langCode;
		
		try
		{
			langCode = locale.getLanguage();
		}
		catch ( Exception e )
		{
			// Couldn't get language code
			langCode = "";
		}
		return langCode;
	}
	
	
	//////////////////////////////////////////////////////////
	// Get the ISO 2-character country code for the device
	// E.g. en_US is Language-Country = English (US)
	//////////////////////////////////////////////////////////
	public static String Unity_GetISO2CountryCode()
	{
		Locale locale = Locale.getDefault();
		String countryCode;
		
		try
		{
			// A locale without a region returns an empty string here.
			countryCode = locale.getCountry();
		}
		catch ( Exception e )
		{
			// Couldn't get country code
			countryCode = "";
		}
		return countryCode;
	}

	/////////////////////////////////////
	public static boolean Unity_IsTabletDevice()
	{
		return m_instance.IsTabletDevice();
	}
	
	/////////////////////////////////////
	public static void AlertWindow( final String title, final String message, final String btnText )
	{
		final Activity activity = m_instance.GetActivity();
		
		// The dialog must be built on the UI thread, so this method returns at once without
		// waiting for the dialog to show or be dismissed.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( activity );
				dialogBuilder.setTitle( title );
				dialogBuilder.setMessage( message );
				dialogBuilder.setPositiveButton( btnText, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int id )
					{
						dialog.dismiss();
					}
				} );
			
				AlertDialog alertDialog = dialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	/////////////////////////////////////
	public static int Unity_GetPixelsFromNativeUnitDistance( float unitValue )
	{
		DisplayMetrics dm = Instance().GetActivity().getApplicationContext().getResources().getDisplayMetrics();

		// Assume that we're only passing density-independent pixels worth of distance.
		unitValue = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, unitValue, dm );
		// Adding 0.5 before truncating rounds non-negative results. Example: 10.3 dp at density
		// 1.5 gives 15.45, then 15.95, which truncates to 15.
		return (int)(unitValue + 0.5f);
	}

	/////////////////////////////////////
	public static int Unity_CalculateApplicationChecksum()
	{
		return CalculateApplicationChecksum( Instance().GetActivity().getApplicationContext() );
	}

	/////////////////////////////////////
	private static int CalculateApplicationChecksum( Context context )
	{
		File directory = new File( context.getApplicationInfo().nativeLibraryDir );

		CRC32 crc = new CRC32();
		ApplicationChecksumAppendFilesRecursive( directory, crc );

		// CRC32 produces a 32-bit unsigned value held in a long. The int cast keeps those same
		// bits, so results at or above 2^31 come out negative.
		return ( int )crc.getValue();
	}

	/////////////////////////////////////
	private static void ApplicationChecksumAppendFilesRecursive( File directory, CRC32 crc )
	{
		// Guard against a null directory.
		if ( directory == null )
		{
			return;
		}

		// Get a list of all the files, sort them to ensure determinism.
		File[] files = directory.listFiles();
		if ( files == null )
		{
			return;
		}
		// File sorts by path name, so traversal order, and therefore the checksum, does not depend
		// on the order listFiles returns.
		Arrays.sort( files );

		// Iterate the files.
		for ( File file : files )
		{
			// If this is a directory, recurse into it.
			if ( file.isDirectory() )
			{
				ApplicationChecksumAppendFilesRecursive( file, crc );
			}
			else
			{
				// Read this file.
				try ( BufferedInputStream bufferedInput = new BufferedInputStream( new FileInputStream( file.getPath() ) ) )
				{
					byte[] buffer = new byte[ 8192 ];
					int bytesRead;
					// read returns -1 at end of file, which ends the loop; each chunk feeds the
					// running CRC in sequence.
					while ( ( bytesRead = bufferedInput.read( buffer ) ) > 0 )
					{
						crc.update( buffer, 0, bytesRead );
					}
				}
				catch ( Exception e )
				{
					// An unreadable file is logged and skipped, and the checksum continues over
					// the remaining files without that file's bytes.
					HLOutput.LogError( String.format( "Failed to read file %s with exception %s", file.getPath(), e.getMessage() ) );
					e.printStackTrace();
				}
			}
		}
	}

}
