// Stand-in for Unity's own com.unity3d.player.UnityPlayer, which the Unity game supplies at run
// time. It holds only what the plug-in calls, and logs each message meant for the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // This only logs, whereas Unity calls methodName on the named game object with message.
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
