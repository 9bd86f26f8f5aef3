package hardlight.hlcore;

import android.app.Activity;

/**
 * Stand-in for the engine's player activity, which ActivityCore extends. The engine is not part of
 * this build: this activity hosts no player and adds nothing to android.app.Activity.
 */
public class UnityPlayerActivity extends Activity
{
}
