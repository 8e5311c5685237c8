/*
 * Runs one pass of the plug-in's calls in the order a game might make them: a toast, then a
 * two-button alert answered with its positive button, then a loading dialog shown and hidden, and
 * finally an internet check. It prints what each call produced, and at the end every reply that
 * was logged for the game.
 */
package com.torreria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Plays the Unity game's part: its C# script calls the plug-in's static functions by name with
// string arguments (AndroidJavaClass.CallStatic). Run: mvn -q test -Dtest=UnityExample
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void playTheGame() {
        // Toasts and dialogs need an Activity, so one is built and published as currentActivity
        // before anything else runs.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        GameActivity.ShowToast("Level 1 saved");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        // With count 2 the neutral button is not shown, so its empty label never appears.
        GameActivity.ShowAlert("Quit", "Leave the level?", "2", "Yes", "No", "", "false");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Alert: " + shadowOf(alert).getTitle() + " - " + shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click run before the loading step
        // starts.
        shadowOf(Looper.getMainLooper()).idle();

        GameActivity.ShowLoading("Loading level 2...", "true");
        System.out.println("Loading dialog shows: " + GameActivity.pdiaglog.isShowing());
        GameActivity.ShowLoading("", "false");
        // The same dialog is read again after hiding, so this line prints false.
        System.out.println("Loading dialog shows: " + GameActivity.pdiaglog.isShowing());

        GameActivity.CheckInternet();
        // Expected replies are receiverAlert(Yes) from the click, then receiverInternetConnection
        // with wifi, mobil or not.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Game receives: " + item.msg);
        }
    }
}
