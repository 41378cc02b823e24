/*
 * Shows the verses from VerseUtils.loadVerses, a countdown to the next verse, and a clock button
 * for choosing, changing or turning off the daily alarm. A timer started in onStart and stopped in
 * onStop ticks every second to update the countdown text. When it finishes, it reloads the shared
 * verse list, refreshes the adapter and restarts itself. The clock button opens a time picker
 * whose AlarmTimeCallback schedules the alarm and relabels the button through
 * setAlarmButtonTextOf, and views are fetched through getView, which caches findViewById results.
 */
package com.ixrotix.quoteapp;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.verses.CountDownTimer;
import app.verses.TimeUtils;
import app.verses.Verse;
import app.verses.VerseAdapter;
import app.verses.VersePrefs;
import app.verses.VerseUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.datetime.TimePickerExtKt;
import com.ixrotix.app.bible.verses.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MainActivity extends AppCompatActivity {
    /**
     * Created on the first getView call, it maps each view id to its view.
     */
    public HashMap viewCache;

    /**
     * Passed to the VerseAdapter in onCreate and refilled in place by the timer, so the same list
     * object is kept throughout.
     */
    public final List<Verse> verses = new ArrayList<Verse>();

    // Counts down to the next verse, then reloads the list and starts again.
    public final CountDownTimer timer = new CountDownTimer(TimeUtils.millisUntilNextVerse(), 1000L) {
        // Inside the timer, this is the timer itself, so synchronized (this) takes the same lock
        // as onStart and onStop. The remaining time is computed fresh so that the next countdown
        // targets the following verse.
        @Override
        public void onFinish() {

            verses.clear();
            verses.addAll(VerseUtils.loadVerses(MainActivity.this));
            RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            long remaining = TimeUtils.millisUntilNextVerse();
            synchronized (this) {
                millisInFuture = remaining;
                start();
            }
        }

        @Override
        public void onTick(long millis) {
            // For 3,725,000 ms, seconds are 3725 % 60 = 5, minutes are 62 % 60 = 2 and hours are
            // 1, so the hours string is used. 45,000 ms gives 0 h 0 m 45 s and the seconds-only
            // string, and because of % 24 a span over a day shows only the leftover hours.
            long seconds =  (millis / 1000) % 60 ;
            long minutes = (millis / (1000*60)) % 60;
            long hours   = (millis / (1000*60*60)) % 24;

            if(hours == 0 && minutes == 0) {
                TextView nextTextView = (TextView) getView(R.id.nextVerseTime_textView);
                Intrinsics.checkExpressionValueIsNotNull(nextTextView, "nextVerseTime_textView");
                nextTextView.setText(getString(R.string.next_verse_s,  seconds));
            }
            else if (hours == 0)  {
                TextView nextTextView = (TextView) getView(R.id.nextVerseTime_textView);
                Intrinsics.checkExpressionValueIsNotNull(nextTextView, "nextVerseTime_textView");
                nextTextView.setText(getString(R.string.next_verse_m, minutes, seconds));
            }
            else {
                TextView nextTextView = (TextView) getView(R.id.nextVerseTime_textView);
                Intrinsics.checkExpressionValueIsNotNull(nextTextView, "nextVerseTime_textView");
                nextTextView.setText(getString(R.string.next_verse_h, hours, minutes, seconds));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Verses are loaded before the adapter is created, so the first layout already shows them.
        verses.addAll(VerseUtils.loadVerses(this));
        final VerseAdapter adapter = new VerseAdapter(verses);

        RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(adapter);

        ((Button) getView(R.id.clock_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {

                // The dialog depends on whether the alarm is on: when it is, the dialog also gets
                // a neutral button that turns it off.
                MaterialDialog dialog = new MaterialDialog(MainActivity.this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                if ( VerseUtils.getPrefs(MainActivity.this).isAlarmEnabled() ) {
                    TimePickerExtKt.timePicker(dialog, null, false, android.text.format.DateFormat.is24HourFormat(MainActivity.this), new AlarmTimeCallback(0, MainActivity.this));
                    dialog.title(R.string.alarm_title, null);

                    // Neutral button that turns the alarm off.
                    final class DisableAlarmCallback extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object input) {

                            MaterialDialog it = (MaterialDialog)input;
                            if (it == null) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                throw null;
                            }
                            // Closes the dialog first, then cancels the alarm and resets the
                            // button to the set-alarm text with all caps off.
                            it.dismiss();

                            MainActivity activity = MainActivity.this;
                            VerseUtils.cancelAlarm(activity);
                            Button button = (Button) activity.getView(R.id.clock_button);
                            Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
                            button.setAllCaps(false);
                            button = (Button) activity.getView(R.id.clock_button);
                            Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
                            button.setText(activity.getString(R.string.set_alarm));
                            return Unit.INSTANCE;
                        }

                        DisableAlarmCallback() {
                            // Arity 1 means invoke receives only the dialog.
                            super(1);
                        }
                    }

                    dialog.neutralButton(R.string.disable_alarm, null, new DisableAlarmCallback());
                }
                else {
                    // When the alarm is off, only the picker and the title are shown, and mode 1
                    // is passed to the callback.
                    TimePickerExtKt.timePicker(dialog, null, false, android.text.format.DateFormat.is24HourFormat(MainActivity.this), new AlarmTimeCallback(1, MainActivity.this));
                    dialog.title(R.string.alarm_title, null);
                }

                dialog.show();
            }
        });

        if ( VerseUtils.getPrefs(this).isAlarmEnabled() ) {

            // No alarm time saved yet: default to the next 9:00.
            if(VerseUtils.getPrefs(this).getNextAlarm() == 0) {

                // Calendar.getInstance gives the current time in the default zone, and setting
                // these fields yields 09:00:00.000 today. TimeUtils.nextOccurrence then turns that
                // into the value that is saved and scheduled.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND,0);

                long nextTime = TimeUtils.nextOccurrence(calendar.getTimeInMillis());
                // Written straight to the underlying SharedPreferences under
                // VersePrefs.NEXT_ALARM, where apply saves it in the background.
                VerseUtils.getPrefs(this).prefs.edit().putLong(VersePrefs.NEXT_ALARM, nextTime).apply();

                VerseUtils.setAlarm(this, nextTime);
            }

            // The button shows the time from getNextAlarm in all caps.
            setAlarmButtonText(VerseUtils.getPrefs(this).getNextAlarm());
        }
        else {

            // With the alarm off, the button gets the set-alarm text with all caps off, as
            // DisableAlarmCallback also does.
            Button button = (Button) getView(R.id.clock_button);
            Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
            button.setAllCaps(false);
            button = (Button) this.getView(R.id.clock_button);
            Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
            button.setText(this.getString(R.string.set_alarm));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The remaining time is recomputed on each start, so returning to the screen counts down
        // from the current moment.
        long remaining = TimeUtils.millisUntilNextVerse();
        synchronized (timer) {
            timer.millisInFuture = remaining;
            timer.start();
        }
    }

    @Override
    public void onStop() {
        synchronized (timer) {
            // Under the same lock as onStart and onFinish, the timer is marked cancelled and
            // messages with what 1 are removed from its handler.
            timer.cancelled = true;
            timer.handler.removeMessages(1);
        }
        super.onStop();
    }

    public final void setAlarmButtonText(long timeInMillis) {
        Button button = (Button) getView(R.id.clock_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
        // All caps is on for the time label, while the set-alarm label turns it off.
        button.setAllCaps(true);
        button = (Button) getView(R.id.clock_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "clock_button");
        String timeText;
        String checkMessage;
        // Locale.US fixes the digits and the AM/PM marker, so 21:30 shows as 21:30 with the
        // 24-hour setting and as 09:30 PM without it.
        if (android.text.format.DateFormat.is24HourFormat(this)) {
            timeText = (new SimpleDateFormat("HH:mm", Locale.US)).format(new Date(timeInMillis));
            checkMessage = "SimpleDateFormat(\"HH:mm\"\u2026).format(Date(alarmTime))";
        } else {
            timeText = (new SimpleDateFormat("hh:mm a", Locale.US)).format(new Date(timeInMillis));
            checkMessage = "SimpleDateFormat(\"hh:mm \u2026).format(Date(alarmTime))";
        }

        // checkMessage is only used in the exception raised if format returned null.
        Intrinsics.checkExpressionValueIsNotNull(timeText, checkMessage);
        button.setText(timeText);
    }

    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed ints. A null from findViewById is stored, but get then returns null next
        // time too, so the lookup repeats until the view exists.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static entry point that AlarmTimeCallback uses to relabel the button.
     */
    public static final void setAlarmButtonTextOf(MainActivity activity, long timeInMillis) {
        activity.setAlarmButtonText(timeInMillis);
    }
}
