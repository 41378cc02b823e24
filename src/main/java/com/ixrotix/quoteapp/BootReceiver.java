/*
 * Re-arms the verse alarm after the device starts, if the alarm is switched on in the prefs.
 */
package com.ixrotix.quoteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.verses.VerseUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) {

            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        if (intent == null) {

            Intrinsics.checkParameterIsNotNull(intent, "intent");
            throw null;
        }

        // Only three boot-completed style actions count; any other broadcast, or a disabled alarm,
        // does nothing.
        if ((Intrinsics.areEqual("android.intent.action.BOOT_COMPLETED", intent.getAction())
                || Intrinsics.areEqual("android.intent.action.QUICKBOOT_POWERON", intent.getAction())
                || Intrinsics.areEqual("com.htc.intent.action.QUICKBOOT_POWERON", intent.getAction()))
                && VerseUtils.getPrefs(context).isAlarmEnabled() ) {

            // The value from getNextAlarm is passed as it is, without the extra day that
            // AlarmReceiver adds.
            VerseUtils.setAlarm(context, VerseUtils.getPrefs(context).getNextAlarm());
        }
    }
}
