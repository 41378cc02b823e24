package com.ixrotix.quoteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import f.b.k.r;

import g.m.c.h_2;

/**
 * Re-arms the stored next alarm after a boot, only while the alarm is enabled.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) {

            h_2.e("context");
            throw null;
        }

        if (intent == null) {

            h_2.e("intent");
            throw null;
        }

        // Three boot actions are accepted because some devices send a QUICKBOOT action instead of
        // BOOT_COMPLETED.
        if ((h_2.a("android.intent.action.BOOT_COMPLETED", intent.getAction())
                || h_2.a("android.intent.action.QUICKBOOT_POWERON", intent.getAction())
                || h_2.a("com.htc.intent.action.QUICKBOOT_POWERON", intent.getAction()))
                && r.u0(context).isAlarmEnabled() ) {

            r.z1(context, r.u0(context).getNextAlarm());
        }
    }
}
