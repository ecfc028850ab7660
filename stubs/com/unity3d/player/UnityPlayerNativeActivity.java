// Stand-in for Unity's com.unity3d.player.UnityPlayerNativeActivity (the engine can't run here):
// a plain Activity where Unity's would run the game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
