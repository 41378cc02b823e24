/*
 * Checks the verse list and the countdown line MainActivity shows, each test starting from a fresh
 * install. dayPasses simulates a new day by shifting stored dates back instead of moving the
 * clock, so the next start finds no row for today and loadVerses adds the next quote and
 * background. The list always ends in the download row, so its count is the number of verses plus
 * one.
 */
package com.ixrotix.quoteapp;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.verses.TimeUtils;
import app.verses.VerseDatabaseHelper;
import app.verses.VersePrefs;

import com.ixrotix.app.bible.verses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verse list and the countdown above it (MainActivity, VerseUtils.loadVerses, VerseAdapter). */
@RunWith(RobolectricTestRunner.class)
public class VerseListTest {

    static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void freshInstall() {
        VersePrefs.instance = null;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Scrolls to the position and idles the main looper so the row is laid out before its holder
     * is looked up.
     */
    static TextView view(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(RecyclerView list, int position, int id) {
        return view(list, position, id).getText().toString();
    }

    /** Moves every stored verse a day back, as if the app had last run yesterday. */
    static void dayPasses() {
        try (VerseDatabaseHelper helper = new VerseDatabaseHelper(RuntimeEnvironment.getApplication())) {
            // Shifting every key back a day leaves no row dated on or after today's midnight,
            // which is what loadVerses checks for.
            helper.getWritableDatabase().execSQL("UPDATE verse SET date = date - ?", new Object[]{DAY});
        }
    }

    @Test
    public void firstStartShowsTodaysVerseThenTheDownloadRow() {
        RecyclerView list = start().findViewById(R.id.recyclerView);
        // One verse plus the download row, which the adapter gives view type 2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(VerseDatabaseHelper.format.format(new Date()), text(list, 0, R.id.date_textView));
        // The first quote of the verses resource, since no rows were stored before.
        assertEquals("This is the day which the LORD hath made; we will rejoice and be glad in it.",
                text(list, 0, R.id.quote_textView));
        assertEquals("Psalm 118:24", text(list, 0, R.id.author_textView));
        assertEquals(2, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void nextDaysStartPutsTheNextVerseOnTopInTextReadableOnItsBackground() {
        start();
        dayPasses();
        RecyclerView list = start().findViewById(R.id.recyclerView);
        // Two verses plus the download row; the new row took quotes[1] and sits on top because
        // rows come back newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("John 3:16", text(list, 0, R.id.author_textView));
        assertEquals(VerseDatabaseHelper.format.format(new Date(System.currentTimeMillis() - DAY)), text(list, 1, R.id.date_textView));
        // the first background is dark and the second light
        assertEquals(Color.WHITE, view(list, 1, R.id.quote_textView).getCurrentTextColor());
        assertEquals(Color.BLACK, view(list, 0, R.id.author_textView).getCurrentTextColor());
    }

    @Test
    public void countdownTicksToMidnightThenReloadsAndStartsOver() {
        MainActivity activity = start();
        TextView line = activity.findViewById(R.id.nextVerseTime_textView);
        long left = TimeUtils.millisUntilNextVerse();
        // Whole hours come from integer division; for example, 5,400,000 ms left gives "1 h".
        assertTrue(line.getText().toString().startsWith("Next verse in " + (left / 3_600_000) + " h"));
        String before = line.getText().toString();
        // Two seconds of looper time let the countdown tick, changing the text shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, line.getText().toString());

        dayPasses();
        // Setting the stop time to now makes the running countdown finish on its next tick, which
        // must reload the list from the shifted table and start a fresh countdown.
        activity.timer.stopTimeMillis = SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("John 3:16", text(list, 0, R.id.author_textView));
        assertTrue(activity.timer.stopTimeMillis - SystemClock.elapsedRealtime() > DAY - 2 * left);
    }

    @Test
    public void countdownShowsOnlyTheUnitsLeft() {
        MainActivity activity = start();
        TextView line = activity.findViewById(R.id.nextVerseTime_textView);
        // Calls onTick directly with chosen remainders: 3,725,000 ms is 1 h (3,600,000), 2 min
        // (120,000) and 5 s, while 65,000 ms has no whole hour, so the hour part is left out.
        activity.timer.onTick(3_725_000);
        assertEquals("Next verse in 1 h 2 min 5 s", line.getText().toString());
        activity.timer.onTick(65_000);
        assertEquals("Next verse in 1 min 5 s", line.getText().toString());
        activity.timer.onTick(5_000);
        assertEquals("Next verse in 5 s", line.getText().toString());
    }
}
