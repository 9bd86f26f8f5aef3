package hardlight.hlcore;

/**
 * Hears each error that HLOutput.LogError reports, in every build.
 */
public interface ILogListener
{
	void LogError( String tag, String message, Throwable throwable );
}
