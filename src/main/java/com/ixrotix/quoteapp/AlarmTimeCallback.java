package com.ixrotix.quoteapp;

import app.verses.TimeUtils;

import f.b.k.r;

import g.m.b.p;
import g.m.c.h_2;
import g.m.c.i;

import java.util.Calendar;

// Schedules the alarm at the time picked in the dialog and shows it on the button.
public final class AlarmTimeCallback extends i implements p {
    /**
     * Modes 0 and 1 behave the same. The picked time goes through TimeUtils.nextOccurrence, is
     * shown on the button, then is scheduled with r.z1.
     */
    @Override
    public final Object b(Object p1, Object p2) {
        switch (mode) {
            case 0:
                b.a.a.e_2 dialog  = (b.a.a.e_2) p1;
                Calendar time       = (Calendar) p2;

                long nextTime;
                if (dialog  == null) {
                    h_2.e("<anonymous parameter 0>");
                    throw null;
                } else if (time == null) {
                    h_2.e("time");
                    throw null;
                } else {
                    nextTime = TimeUtils.nextOccurrence(time.getTimeInMillis());
                    MainActivity.setAlarmButtonTextOf((MainActivity) this.activity, nextTime);
                    r.z1((MainActivity) this.activity, nextTime);

                    return g.i.a;
                }
            case 1:
                dialog = (b.a.a.e_2) p1;
                time = (Calendar) p2;
                if (dialog == null) {
                    h_2.e("<anonymous parameter 0>");
                    throw null;
                } else if (time == null) {
                    h_2.e("time");
                    throw null;
                } else {
                    nextTime = TimeUtils.nextOccurrence(time.getTimeInMillis());
                    MainActivity.setAlarmButtonTextOf((MainActivity) this.activity, nextTime);
                    r.z1((MainActivity) this.activity, nextTime);
                    return g.i.a;
            }

            // Any mode other than 0 or 1 throws.
            default:
                throw null;
        }
    }

    public final int mode;
    /**
     * Must be a MainActivity, or the casts above throw ClassCastException.
     */
    public final Object activity;

    public AlarmTimeCallback(int mode, Object activity) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }
}
