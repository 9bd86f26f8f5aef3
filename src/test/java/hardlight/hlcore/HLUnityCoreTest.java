/*
 * Robolectric tests of HLUnityCore's static helpers, each creating an ActivityGame before calling
 * them: tablet detection under two screen qualifiers, pixel rounding at hdpi, and a checksum over
 * the native library directory.
 */
package hardlight.hlcore;

import com.calvotor.sonicboomandroid.plugin.ActivityGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class HLUnityCoreTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	@Test
	@Config( qualifiers = "w800dp-h1280dp-mdpi" )
	public void tabletScreenIsOverSixAndAHalfInches()
	{
		Robolectric.buildActivity( ActivityGame.class ).create();
		// At mdpi, 800x1280 dp is 5x8 inches, a diagonal of about 9.4.
		assertTrue( HLUnityCore.Unity_IsTabletDevice() );
	}

	@Test
	@Config( qualifiers = "w360dp-h640dp-mdpi" )
	public void phoneScreenIsNotATablet()
	{
		Robolectric.buildActivity( ActivityGame.class ).create();
		// 360x640 dp at mdpi is 2.25x4 inches, a diagonal of about 4.6.
		assertFalse( HLUnityCore.Unity_IsTabletDevice() );
	}

	@Test
	@Config( qualifiers = "hdpi" )
	public void pixelsAreRoundedToNearest()
	{
		Robolectric.buildActivity( ActivityGame.class ).create();
		// hdpi scales by 1.5: 11 gives 16.5, rounded up to 17, and 10.2 gives 15.3, rounded down
		// to 15.
		assertEquals( 17, HLUnityCore.Unity_GetPixelsFromNativeUnitDistance( 11f ) );
		assertEquals( 15, HLUnityCore.Unity_GetPixelsFromNativeUnitDistance( 10.2f ) );
	}

	@Test
	public void checksumCoversEveryFileInSortedPathOrder() throws Exception
	{
		ActivityGame activity = Robolectric.buildActivity( ActivityGame.class ).create().get();
		File libDir = m_folder.newFolder( "lib" );
		byte[] a = Write( new File( libDir, "a.so" ), "first" );
		byte[] c = Write( new File( new File( libDir, "b" ), "c.so" ), "nested" );
		byte[] d = Write( new File( libDir, "d.so" ), "last" );

		// The bytes are fed in sorted path order, so the nested b/c.so falls between a.so and
		// d.so.
		CRC32 expected = new CRC32();
		expected.update( a );
		expected.update( c );
		expected.update( d );

		activity.getApplicationInfo().nativeLibraryDir = libDir.getPath();
		// CRC32 yields a long holding 32 bits, so it is cast to match the int result.
		assertEquals( ( int )expected.getValue(), HLUnityCore.Unity_CalculateApplicationChecksum() );

		activity.getApplicationInfo().nativeLibraryDir = new File( libDir, "missing" ).getPath();
		// A library directory that does not exist yields 0.
		assertEquals( 0, HLUnityCore.Unity_CalculateApplicationChecksum() );
	}

	private static byte[] Write( File file, String contents ) throws Exception
	{
		// Creates the nested b directory when needed.
		file.getParentFile().mkdirs();
		byte[] bytes = contents.getBytes( "UTF-8" );
		Files.write( file.toPath(), bytes );
		return bytes;
	}
}
