/*
 * Sends in-process LocalBroadcastManager intents with fixed action strings, so receivers must
 * register for exactly "newtravel", "driveron", "driveroff" or "stopalarm".
 */
package ir.hi.driver.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ir.hi.driver.application.App;

public class BroadcastSender {

    public static void sendNewTravelBroadcast(){
        Intent intent = new Intent("newtravel");
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    public static void sendDriverOnBroadcast(){

        Intent intent = new Intent("driveron");
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

        // The driver-on and driver-off paths also call App.sendBroadcastSignal() after the local
        // broadcast, which the new-travel and stop-alarm senders do not.
        App.sendBroadcastSignal();

    }

    public static void sendDriverOffBroadcast(){

        Intent intent = new Intent("driveroff");
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

        App.sendBroadcastSignal();

    }

    public static void sendStopAlarmBroadcast(){

        Intent intent = new Intent("stopalarm");
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

    }
}
