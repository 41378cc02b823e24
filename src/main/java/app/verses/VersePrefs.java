/*
 * Reads alarm settings from a private SharedPreferences file; the alarm counts as enabled, and the
 * next alarm time as 0, until a value is stored under the prefixed keys.
 */
package app.verses;

import android.content.Context;
import android.content.SharedPreferences;

public final class VersePrefs {

  public final SharedPreferences prefs;

  public VersePrefs(Context context) {
    prefs = context.getSharedPreferences("com.ixrotix.app.bible.verses.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
  }

  public static VersePrefs instance;

  public boolean isAlarmEnabled() {
    return prefs.getBoolean(ALARM_ENABLED, true);
  }

  public long getNextAlarm() {
    return prefs.getLong(NEXT_ALARM, 0);
  }

  private static final String PREFERENCE_PREFIX = "com.ixrotix.app.bible.verses";
  public static final String ALARM_ENABLED = PREFERENCE_PREFIX + "ALARM_ENABLED";
  public static final String NEXT_ALARM = PREFERENCE_PREFIX + "NEXT_ALARM";
}
