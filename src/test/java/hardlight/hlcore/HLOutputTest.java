/*
 * Checks HLOutput's development-build gate and its error listeners. Log, warning and error output
 * reach the Android log only in a development build. Each registered error listener hears each
 * error once until it is unregistered. ForceException throws only in a development build.
 */
package hardlight.hlcore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith( RobolectricTestRunner.class )
public class HLOutputTest
{
	@Test
	public void logsOnlyInDevelopmentBuilds()
	{
		HLOutput.SetDevelopmentBuild( false );
		HLOutput.Log( "tag", "hidden" );
		HLOutput.LogWarning( "tag", "hidden" );
		HLOutput.LogError( "tag", "hidden" );
		// In a release build none of the three calls reaches the log.
		assertTrue( ShadowLog.getLogsForTag( "tag" ).isEmpty() );

		HLOutput.SetDevelopmentBuild( true );
		HLOutput.Log( "tag", "shown" );
		HLOutput.LogWarning( "tag", "shown" );
		HLOutput.LogError( "tag", "shown" );
		// In a development build each of the three calls writes one line.
		assertEquals( 3, ShadowLog.getLogsForTag( "tag" ).size() );
	}

	@Test
	public void errorsReachEachRegisteredListenerOnce()
	{
		final List< String > heard = new ArrayList< String >();
		ILogListener first = ( tag, message, throwable ) -> heard.add( "first " + message );
		ILogListener second = ( tag, message, throwable ) -> heard.add( "second " + message );
		HLOutput.RegisterLogListener( first );
		// The repeated registration adds nothing, and registering null is accepted without an
		// error.
		HLOutput.RegisterLogListener( first );
		HLOutput.RegisterLogListener( null );
		HLOutput.RegisterLogListener( second );

		HLOutput.LogError( "one" );
		HLOutput.UnregisterLogListener( first );
		HLOutput.LogError( "two" );
		HLOutput.UnregisterLogListener( second );

		// Each listener heard "one" exactly once, and after the first was removed only the second
		// heard "two".
		assertEquals( Arrays.asList( "first one", "second one", "second two" ), heard );
	}

	@Test
	public void forceExceptionThrowsOnlyInDevelopmentBuilds()
	{
		HLOutput.SetDevelopmentBuild( false );
		// In a release build this returns without throwing.
		HLOutput.ForceException( "release" );

		HLOutput.SetDevelopmentBuild( true );
		try
		{
			HLOutput.ForceException( "development" );
			fail();
		}
		catch ( RuntimeException e )
		{
			// The message is the given text prefixed with "Forced exception - ".
			assertEquals( "Forced exception - development", e.getMessage() );
		}
	}
}
