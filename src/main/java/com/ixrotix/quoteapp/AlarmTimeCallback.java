/*
 * Receives the time chosen in the picker dialog that MainActivity opens, turns it into the next
 * alarm time, updates the clock button and schedules the alarm. MainActivity passes mode 0 when
 * the alarm is already on and mode 1 when it is off, and both modes take the same path.
 */
package com.ixrotix.quoteapp;

import app.verses.TimeUtils;
import app.verses.VerseUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;

// Schedules the alarm at the time picked in the dialog and shows it on the button.
public final class AlarmTimeCallback extends Lambda implements Function2 {
    /**
     * Modes 0 and 1 behave the same. The picked time goes through TimeUtils.nextOccurrence, is
     * shown on the button, then is scheduled with VerseUtils.setAlarm.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any mode other than 0 or 1 throws a NullPointerException through throw null.
        switch (mode) {
            case 0:
                MaterialDialog dialog  = (MaterialDialog) p1;
                Calendar time       = (Calendar) p2;

                long nextTime;
                // A null dialog or time makes Intrinsics.checkParameterIsNotNull throw, naming the
                // parameter in its message.
                if (dialog  == null) {
                    Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                    throw null;
                } else if (time == null) {
                    Intrinsics.checkParameterIsNotNull(time, "time");
                    throw null;
                } else {
                    nextTime = TimeUtils.nextOccurrence(time.getTimeInMillis());
                    // The button is relabelled before scheduling, and both steps use the same
                    // nextTime value.
                    MainActivity.setAlarmButtonTextOf(this.activity, nextTime);
                    VerseUtils.setAlarm(this.activity, nextTime);

                    return Unit.INSTANCE;
                }
            case 1:
                dialog = (MaterialDialog) p1;
                time = (Calendar) p2;
                if (dialog == null) {
                    Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                    throw null;
                } else if (time == null) {
                    Intrinsics.checkParameterIsNotNull(time, "time");
                    throw null;
                } else {
                    nextTime = TimeUtils.nextOccurrence(time.getTimeInMillis());
                    MainActivity.setAlarmButtonTextOf(this.activity, nextTime);
                    VerseUtils.setAlarm(this.activity, nextTime);
                    return Unit.INSTANCE;
            }

            default:
                throw null;
        }
    }

    /**
     * Selects the branch in invoke and is set once in the constructor.
     */
    public final int mode;
    /**
     * The activity whose button is updated, which also serves as the Context for setAlarm.
     */
    public final MainActivity activity;

    public AlarmTimeCallback(int mode, MainActivity activity) {
        // Arity 2 tells the Kotlin Lambda base class that invoke takes two arguments.
        super(2);
        this.mode = mode;
        this.activity = activity;
    }
}
