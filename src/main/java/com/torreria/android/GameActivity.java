package com.torreria.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

// This class supossed to be Android Native Code. It is generally face layer with Unity3D Platform.
// Player inputs from Android Platform are taken and passed on to UnityPlayer. UnityPlayer is Bridge layer between Unity3D and Native Code.
// ShowToast(), ShowAlert(), ShowLoading(), CheckInternet() Static function selects requested Android Native Object and open it for Game/Player need.
// The receiver parameter called in when player select a parameter on Native Object.
// ShowToast is small passive dialog. It is not wait user interaction.
// CheckInternet sends connection code as a text like "wifi,mobil,not".
// In the ShowAlert() a count parameter that contains "1" is interpreted as one button, "2" is interpreted as two buttons, anything else as three buttons.
public class GameActivity {
    // ProggressDialog class. For managing dialog in Global.
    public static ProgressDialog pdiaglog;
    // Name of the Unity object that receives the messages.
    private static String UnityObjectName = "AndroidPlugin";

    // ShowToast fuction for takes mesage and shows it as a short toast
    public static void ShowToast(String message) {
        // UnityPlayer reference alindi. App Main Activity referencesi ile ayni.
        final Context activity = UnityPlayer.currentActivity;
        // The toast uses LENGTH_SHORT and sends nothing back to Unity.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // ShowAlert function for takes ButtonLabels, buttonCount defines the button count. "1" give single button, "2" two buttons.
    public static void ShowAlert(String title, String message, String buttonCount, String ButtonText1, String ButtonText2, String ButtonText3, String cancelable){
        // alert message
        final Context activity = UnityPlayer.currentActivity;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(title);
        // Because contains("1") is also checked, any buttonCount holding a 1 anywhere, such as "12",
        // gives one button. A null buttonCount throws here, since the == test fails first and contains is
        // then called on null.
        if (buttonCount == "1" || buttonCount.contains("1")) {
            alertDialog.setMessage(message)
                    .setPositiveButton(ButtonText1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Each button sends its own label to receiverAlert, so Unity tells the
                            // buttons apart by their text. Two identical labels can't be told
                            // apart.
                            UnityPlayer.UnitySendMessage(UnityObjectName, "receiverAlert", ButtonText1);
                            dialog.cancel();
                        }
                    });
        }
        else if (buttonCount == "2" || buttonCount.contains("2")) {
            alertDialog.setMessage(message)
                    .setPositiveButton(ButtonText1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityPlayer.UnitySendMessage(UnityObjectName, "receiverAlert", ButtonText1);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(ButtonText2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityPlayer.UnitySendMessage(UnityObjectName, "receiverAlert", ButtonText2);
                            dialog.cancel();
                        }
                    });
        }
        else {
            // Three buttons
            alertDialog.setMessage(message)
                    .setPositiveButton(ButtonText1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityPlayer.UnitySendMessage(UnityObjectName, "receiverAlert", ButtonText1);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(ButtonText2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityPlayer.UnitySendMessage( UnityObjectName, "receiverAlert", ButtonText2);
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton(ButtonText3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityPlayer.UnitySendMessage(UnityObjectName, "receiverAlert", ButtonText3);
                            dialog.cancel();
                        }
                    });
        }

        // User allows to dismisable by touch the outside screen area a app. Or not.
        if (cancelable == "true" || cancelable.contains("true")) {
            alertDialog.setCancelable(true);
        } else {
            alertDialog.setCancelable(false);
        }
        // The builder is shown at once and no reference is kept, so the dialog only closes by a
        // button press or, if cancelable, by touching outside it.
        alertDialog.create().show();
    }

    public static void ShowLoading(String message, String mustWait){
        final Context activity = UnityPlayer.currentActivity;

        // A mustWait containing "true" shows the dialog and anything else dismisses it. One
        // ProgressDialog is made on first use and reused afterwards for the same activity, so later
        // calls only change its message.
        if (mustWait == "true" || mustWait == "True" || mustWait.contains("true")) {
            // The dialog is built again when the activity has changed (e.g. it was recreated), so it
            // never shows on a destroyed one.
            if (pdiaglog == null || ((ContextWrapper) pdiaglog.getContext()).getBaseContext() != activity)
                pdiaglog = new ProgressDialog(activity);
            // The loading dialog can't be dismissed by the user, so a later call without "true" is
            // the only way to close it.
            pdiaglog.setCancelable(false);
            pdiaglog.setMessage(message);
            pdiaglog.show();
        } else {
            // Dismissing keeps the instance in pdiaglog, so the next "true" call shows the same
            // dialog again.
            if (pdiaglog != null)
                pdiaglog.dismiss();
        }
    }

    public static void CheckInternet(){
        final Context activity = UnityPlayer.currentActivity;

        // Android Standard
        ConnectivityManager cm =(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Android device net. connection info getting object.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so this check must come
        // before getType is read below.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        // net connection querying logic
        String connectionType;
        if (isConnected) {
            // Running logic. wifi=1, mobil=0.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType = "wifi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                connectionType = "mobil";
            } else {
                connectionType = "not";
            }
        } else {
            connectionType ="not";
        }

        // send connection info to Unity
        UnityPlayer.UnitySendMessage(UnityObjectName,"receiverInternetConnection", connectionType);
    }

}
