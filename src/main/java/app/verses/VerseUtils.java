/*
 * Holds the app's shared operations on the verse table, the settings singleton and the reminder
 * alarm. loadVerses is the one path that writes verses: it checks for a row keyed by today's
 * midnight, picks the quote and background from the row count, then reads every row back into
 * Verse objects. setAlarm and cancelAlarm keep the stored setting and the AlarmManager entry in
 * step, and both reach the alarm through the same PendingIntent, so each call replaces or cancels
 * the earlier one.
 */
package app.verses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrotix.app.bible.verses.R;
import com.ixrotix.quoteapp.AlarmReceiver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's own helpers: the verse of each day, the stored settings and the daily alarm.
 */
public final class VerseUtils {

    private VerseUtils() {
    }

    /**
     * Adds today's verse when it is not stored yet (the next quote of res/raw/verses.json in order,
     * and the next background in turn), then returns every stored verse, newest first.
     */
    public static List<Verse> loadVerses(Context context) {
        Calendar today = TimeUtils.startOfToday();
        VerseDatabaseHelper helper = new VerseDatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Counts rows on or after today's midnight, so a row for today, or one dated later,
            // skips the insert.
            if (DatabaseUtils.queryNumEntries(db, "verse", "date >= ?",
                    new String[]{String.valueOf(today.getTimeInMillis())}) == 0) {
                Quote[] quotes;
                try (InputStreamReader reader = new InputStreamReader(
                        context.getResources().openRawResource(R.raw.verses), StandardCharsets.UTF_8)) {
                    quotes = new Gson().fromJson(reader, Quote[].class);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                // The row count drives both choices, so quotes repeat in file order and
                // backgrounds cycle in turn. For example, with 5 rows stored and 3 quotes, the new
                // row gets quotes[2] and background 5 % 4 = 1. The resource must hold at least one
                // quote, or the modulo throws ArithmeticException.
                long given = DatabaseUtils.queryNumEntries(db, "verse");
                Quote quote = quotes[(int) (given % quotes.length)];
                ContentValues values = new ContentValues();
                values.put("date", today.getTimeInMillis());
                // The quote's author goes into the verse column and its content into text; the
                // cursor below reads them back in the same pairing.
                values.put("verse", quote.author);
                values.put("text", quote.content);
                values.put("background", (int) (given % VerseDatabaseHelper.BACKGROUNDS.length));
                db.insert("verse", null, values);
            }
            List<Verse> verses = new ArrayList<>();
            try (Cursor cursor = db.query("verse", new String[]{"date", "verse", "text", "background"},
                    null, null, null, null, "date DESC")) {
                while (cursor.moveToNext()) {
                    // Reads columns by position, matching the projection order date, verse, text,
                    // background.
                    int background = cursor.getInt(3);
                    verses.add(new Verse(cursor.getLong(0), new Quote(cursor.getString(1), cursor.getString(2)),
                            VerseDatabaseHelper.BACKGROUNDS[background], VerseDatabaseHelper.DARK_BACKGROUNDS[background]));
                }
            }
            return verses;
        } finally {
            // Closing in finally releases the database even when the resource read or a query
            // throws.
            helper.close();
        }
    }

    /**
     * The one VersePrefs of the app.
     */
    public static VersePrefs getPrefs(Context context) {
        // Built lazily from the application context, so the shared instance never holds an
        // activity; tests reset instance to null to start fresh.
        if (VersePrefs.instance == null) {
            VersePrefs.instance = new VersePrefs(context.getApplicationContext());
        }
        return VersePrefs.instance;
    }

    /**
     * Stores the alarm time as enabled and sets the alarm to it, in place of any earlier one.
     */
    public static void setAlarm(Context context, long time) {
        // Stores the setting before setting the alarm; apply writes it asynchronously.
        getPrefs(context).prefs.edit().putLong(VersePrefs.NEXT_ALARM, time).putBoolean(VersePrefs.ALARM_ENABLED, true).apply();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent(context));
    }

    /**
     * Cancels the alarm and stores it as disabled.
     */
    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context));
        getPrefs(context).prefs.edit().putBoolean(VersePrefs.ALARM_ENABLED, false).apply();
    }

    /**
     * Light text on a dark background, dark text on a light one.
     */
    public static void setTextColor(TextView view, boolean dark) {
        view.setTextColor(dark ? Color.WHITE : Color.BLACK);
    }

    /**
     * Request code 0 and the same component intent give one PendingIntent, which
     * FLAG_UPDATE_CURRENT reuses, so setExact replaces the earlier alarm and cancel matches it.
     */
    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
