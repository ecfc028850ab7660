// Stand-in for Unity's com.unity3d.player.UnityPlayer (the engine can't run here): UnitySendMessage
// logs the message that Unity would deliver to the named game object's script.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String argument)
	{
		Log.i("UnityPlayer", gameObject + "." + method + "(" + argument + ")");
	}
}
