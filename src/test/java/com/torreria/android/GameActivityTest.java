/*
 * Robolectric tests that call GameActivity's static entry points as the Unity game would, then
 * check the toast, alert and loading dialogs they build and the replies sent back through
 * UnityPlayer.UnitySendMessage, read from the log under the UnityPlayer tag. Each test starts with
 * a freshly built Activity as UnityPlayer.currentActivity and with the static loading dialog
 * cleared, because both are static and would otherwise carry over from one test to the next.
 */
package com.torreria.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Before
    public void setUp() {
        // Dialogs and toasts are created against UnityPlayer.currentActivity, so each test needs a
        // built and set-up Activity there before calling the plug-in.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // pdiaglog is static and reused while it is set, so without clearing it a test would
        // inherit a dialog bound to the previous test's Activity, and the first assertNull in the
        // reuse test would fail.
        GameActivity.pdiaglog = null;
    }

    // What the game object received, as the UnityPlayer stand-in logged it.
    private static List<String> received() {
        List<String> messages = new ArrayList<>();
        // Entries come back in the order they were logged, and the list assertions in the tests
        // depend on that order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) messages.add(item.msg);
        return messages;
    }

    // Strings from C# arrive through JNI as new objects, never the literals that GameActivity
    // compares with ==, so the tests hand it new ones too.
    private static AlertDialog alert(String count, String cancelable) {
        // Every alert uses the labels One, Two and Three, so each reply names exactly which button
        // fired.
        GameActivity.ShowAlert("Title", "Message", new String(count), "One", "Two", "Three",
                new String(cancelable));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void loading(String message, String mustWait) {
        GameActivity.ShowLoading(message, new String(mustWait));
    }

    private static void press(AlertDialog dialog, int... buttons) {
        // Clicks the buttons in the order given, then idles the main looper so that work the click
        // handlers posted there has run before the caller asserts.
        for (int button : buttons) dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void checkInternetOn(NetworkInfo network) {
        Context activity = UnityPlayer.currentActivity;
        // Sets the given network as the active one on the current Activity's ConnectivityManager
        // shadow before asking; passing null means there is no active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
        GameActivity.CheckInternet();
    }

    private static NetworkInfo network(int type, boolean connected) {
        // The state and isConnected both follow connected, with subtype 0 and availability true;
        // for example, network(TYPE_WIFI, false) gives a DISCONNECTED, unconnected wifi entry.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void showToastShowsTheMessageShort() {
        GameActivity.ShowToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void showAlertSendsThePressedLabelAndCloses() {
        AlertDialog dialog = alert("2", "false");
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        // The negative button carries the second label, so pressing it must report Two and close
        // the dialog.
        press(dialog, BUTTON_NEGATIVE);
        assertEquals(List.of("AndroidPlugin.receiverAlert(Two)"), received());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertCountSetsTheButtonsAndTrueMakesItCancelable() {
        AlertDialog one = alert("1", "true");
        assertTrue(shadowOf(one).isCancelable());
        // With count 1 only the positive button stays visible, and the negative and neutral ones
        // are GONE.
        assertEquals(View.GONE, one.getButton(BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, one.getButton(BUTTON_NEUTRAL).getVisibility());
        press(one, BUTTON_POSITIVE);
        // Any value other than true, here no, leaves the dialog uncancelable, and count 2 hides
        // only the neutral button.
        AlertDialog two = alert("2", "no");
        assertFalse(shadowOf(two).isCancelable());
        assertEquals(View.GONE, two.getButton(BUTTON_NEUTRAL).getVisibility());
        press(two, BUTTON_POSITIVE);
        // All three buttons of a single count-3 dialog are clicked in turn, and each one reports
        // its own label.
        press(alert("3", "true"), BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL);
        // Traced in order: the count-1 press gives One, the count-2 press gives One, then the
        // count-3 dialog gives One, Two and Three.
        assertEquals(List.of("AndroidPlugin.receiverAlert(One)", "AndroidPlugin.receiverAlert(One)",
                "AndroidPlugin.receiverAlert(One)", "AndroidPlugin.receiverAlert(Two)",
                "AndroidPlugin.receiverAlert(Three)"), received());
    }

    @Test
    public void showLoadingShowsAnUncancelableDialogUntilAnotherValue() {
        loading("Loading", "true");
        // ShowLoading keeps its dialog in the static pdiaglog, which is how the test gets hold of
        // it.
        ProgressDialog dialog = GameActivity.pdiaglog;
        assertTrue(dialog.isShowing());
        assertEquals("Loading", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        loading("Loading", "false");
        // The same object is checked after false, so false hides this dialog rather than replacing
        // it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showLoadingReusesItsDialogUntilTheActivityChanges() {
        loading("", "false");
        // Hiding before anything has been shown leaves pdiaglog null, so no dialog is created.
        assertNull(GameActivity.pdiaglog);
        loading("First", "true");
        ProgressDialog first = GameActivity.pdiaglog;
        loading("Second", "true");
        // A second show while one is already up reuses that dialog and only changes its message.
        assertSame(first, GameActivity.pdiaglog);
        assertTrue(first.isShowing());
        assertEquals("Second", shadowOf(first).getMessage().toString());
        loading("", "false");
        // After hiding, switching currentActivity must make the next show build a new dialog whose
        // base context is the new Activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        loading("Third", "true");
        assertSame(UnityPlayer.currentActivity,
                ((ContextWrapper) GameActivity.pdiaglog.getContext()).getBaseContext());
        assertTrue(GameActivity.pdiaglog.isShowing());
    }

    @Test
    public void checkInternetAnswersWifiOnAConnectedWifiNetwork() {
        checkInternetOn(network(ConnectivityManager.TYPE_WIFI, true));
        assertEquals(List.of("AndroidPlugin.receiverInternetConnection(wifi)"), received());
    }

    @Test
    public void checkInternetAnswersMobilOrNot() {
        checkInternetOn(network(ConnectivityManager.TYPE_MOBILE, true));
        // A connected ethernet network is neither wifi nor mobile, so it reports not, just like a
        // disconnected network or no active network at all.
        checkInternetOn(network(ConnectivityManager.TYPE_ETHERNET, true));
        checkInternetOn(network(ConnectivityManager.TYPE_WIFI, false));
        checkInternetOn(null);
        assertEquals(List.of("AndroidPlugin.receiverInternetConnection(mobil)",
                "AndroidPlugin.receiverInternetConnection(not)", "AndroidPlugin.receiverInternetConnection(not)",
                "AndroidPlugin.receiverInternetConnection(not)"), received());
    }
}
