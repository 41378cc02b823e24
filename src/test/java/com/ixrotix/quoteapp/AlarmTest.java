/*
 * Checks the daily reminder end to end under Robolectric: picking or disabling a time in
 * MainActivity's dialog, firing AlarmReceiver and replaying boot broadcasts to BootReceiver. Each
 * test reads the outcome from three places: the one alarm the shadow AlarmManager holds, the
 * stored VersePrefs values and the clock button's label. Expected times are built with today and
 * TimeUtils.nextOccurrence, so they follow the same roll-forward rule as the code under test,
 * whatever the current time.
 */
package com.ixrotix.quoteapp;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import app.verses.TimeUtils;
import app.verses.VersePrefs;
import app.verses.VerseUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixrotix.app.bible.verses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily reminder: MainActivity's button and dialog, AlarmReceiver and BootReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * One day in millis, the step AlarmReceiver is expected to move a past alarm on by.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    Application app;

    @Before
    public void freshInstall() {
        // VersePrefs.instance is static and survives between tests, still holding the previous
        // test's application; clearing it makes getPrefs build it anew from this one.
        VersePrefs.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The time of the one alarm that is set, or null when none is. */
    Long alarmTime() {
        // setAlarm reuses one PendingIntent, so more than one scheduled alarm would mean an
        // earlier one was not replaced.
        assertTrue(alarms().getScheduledAlarms().size() <= 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        if (alarm == null) {
            return null;
        }
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        return alarm.getTriggerAtMs();
    }

    /**
     * Today's date at the given clock time, which may already be past; callers pass it through
     * nextOccurrence.
     */
    static Calendar today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    static MaterialDialog openDialog(MainActivity activity) {
        activity.findViewById(R.id.clock_button).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the dialog's time picker and confirms with the positive button, as a user would.
     */
    static void pick(MaterialDialog dialog, int hour, int minute) {
        TimePicker picker = dialog.findViewById(R.id.datetimeTimePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    }

    @Test
    public void firstStartSetsTheNextNineOClock() {
        // setup runs the activity through create, start and resume, which on a fresh install must
        // already set a nine o'clock alarm.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long nine = TimeUtils.nextOccurrence(today(9, 0).getTimeInMillis());
        assertEquals(Long.valueOf(nine), alarmTime());
        assertEquals(nine, VersePrefs.instance.getNextAlarm());
        assertEquals("09:00 AM", ((Button) activity.findViewById(R.id.clock_button)).getText().toString());
    }

    @Test
    public void pickedTimeIsStoredSetAndShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = openDialog(activity);
        assertEquals("Daily reminder", ((TextView) dialog.findViewById(R.id.md_text_title)).getText().toString());
        pick(dialog, 7, 30);
        long expected = TimeUtils.nextOccurrence(today(7, 30).getTimeInMillis());
        assertEquals(Long.valueOf(expected), alarmTime());
        assertEquals(expected, VersePrefs.instance.getNextAlarm());
        assertEquals("07:30 AM", ((Button) activity.findViewById(R.id.clock_button)).getText().toString());
    }

    @Test
    public void disableCancelsTheAlarmAndALaterPickEnablesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = activity.findViewById(R.id.clock_button);
        // The neutral button disables the reminder; afterwards no alarm is held, the setting is
        // off and the button asks for a time.
        DialogActionExtKt.getActionButton(openDialog(activity), WhichButton.NEUTRAL).performClick();
        assertNull(alarmTime());
        assertFalse(VersePrefs.instance.isAlarmEnabled());
        assertEquals("set alarm", button.getText().toString());

        MaterialDialog dialog = openDialog(activity);
        // While disabled, the dialog offers no neutral button, and picking a time turns the
        // reminder back on.
        assertFalse(DialogActionExtKt.hasActionButton(dialog, WhichButton.NEUTRAL));
        pick(dialog, 21, 5);
        assertEquals(Long.valueOf(TimeUtils.nextOccurrence(today(21, 5).getTimeInMillis())), alarmTime());
        assertTrue(VersePrefs.instance.isAlarmEnabled());
        assertEquals("09:05 PM", button.getText().toString());
    }

    @Test
    public void nextOccurrenceIsTheTimeWhileAheadElseADayOn() {
        // A minute either side of now: the ahead time comes back unchanged, and the past one comes
        // back a day later.
        long ahead = System.currentTimeMillis() + 60_000;
        assertEquals(ahead, TimeUtils.nextOccurrence(ahead));
        long past = System.currentTimeMillis() - 60_000;
        assertEquals(past + DAY, TimeUtils.nextOccurrence(past));
    }

    @Test
    public void alarmPostsTheNotificationAndMovesADayOnOrDisables() {
        // A minute in the past: on firing, the receiver must post notification 1001 and set the
        // alarm one day on, which then lies in the future.
        long stored = System.currentTimeMillis() - 60_000;
        VerseUtils.setAlarm(app, stored);
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("vers_channel", notification.getChannelId());
        assertEquals("Your daily verse", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new verse is waiting for you.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Long.valueOf(stored + DAY), alarmTime());

        // Two days back, a day on is still past, so the receiver is expected to cancel the alarm
        // and store it as disabled instead.
        VerseUtils.setAlarm(app, stored - 2 * DAY);
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull(alarmTime());
        assertFalse(VersePrefs.instance.isAlarmEnabled());
    }

    @Test
    public void bootReArmsTheStoredAlarmOnlyWhileEnabled() {
        // A day ahead, so a re-armed alarm keeps exactly this time rather than being rolled on.
        long stored = System.currentTimeMillis() + DAY;
        VerseUtils.setAlarm(app, stored);
        // Disabled but still stored, so the first boot must not set any alarm.
        VerseUtils.cancelAlarm(app);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarmTime());

        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON",
                "com.htc.intent.action.QUICKBOOT_POWERON"}) {
            // a reboot drops the alarm but keeps the stored setting
            VersePrefs.instance.prefs.edit().putBoolean(VersePrefs.ALARM_ENABLED, true).commit();
            // Each boot action must re-arm the stored time; cancelAlarm afterwards clears both the
            // alarm and the setting, which the next round restores.
            new BootReceiver().onReceive(app, new Intent(action));
            assertEquals(Long.valueOf(stored), alarmTime());
            VerseUtils.cancelAlarm(app);
        }
    }
}
