/*
 * Computes day boundaries and alarm times from the default Calendar, so in the device's time zone.
 * startOfToday keys today's verse, millisUntilNextVerse counts from now to the next midnight, and
 * nextOccurrence rolls a past alarm time one day forward.
 */
package app.verses;

import java.util.Calendar;

/**
 * Times of the daily verse and of the daily alarm, in the device's time zone.
 */
public final class TimeUtils {

  private TimeUtils() {
  }

  /**
   * The local midnight that began today, when today's verse was given.
   */
  public static Calendar startOfToday() {
    Calendar midnight = Calendar.getInstance();
    midnight.set(Calendar.HOUR_OF_DAY, 0);
    midnight.set(Calendar.MINUTE, 0);
    midnight.set(Calendar.SECOND, 0);
    midnight.set(Calendar.MILLISECOND, 0);
    return midnight;
  }

  /**
   * Millis from now until the next local midnight, when the next day's verse is given.
   */
  public static long millisUntilNextVerse() {
    Calendar midnight = startOfToday();
    // Adds a calendar day rather than 24 hours, so the result stays on midnight even across a
    // clock change.
    midnight.add(Calendar.DAY_OF_YEAR, 1);
    return midnight.getTimeInMillis() - System.currentTimeMillis();
  }

  /**
   * The time itself while it is still ahead, else the same clock time a day on.
   */
  public static long nextOccurrence(long time) {
    // A time equal to now counts as past and moves a day on.
    if (time > System.currentTimeMillis()) {
      return time;
    }
    Calendar next = Calendar.getInstance();
    next.setTimeInMillis(time);
    next.add(Calendar.DAY_OF_YEAR, 1);
    return next.getTimeInMillis();
  }
}
