/*
 * Defines the SQLite store of given verses and the parallel arrays used to draw them. There is one
 * row per day, keyed by that day's local midnight. VerseUtils.loadVerses maps the stored
 * background index through BACKGROUNDS and DARK_BACKGROUNDS, so both arrays must keep the same
 * length and order, or stored rows get another background or an out-of-range index.
 */
package app.verses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrotix.app.bible.verses.R;

import java.text.DateFormat;

/**
 * The verse given on each day: its day (epoch millis of local midnight), its quote and its
 * background as an index into BACKGROUNDS, since resource ids change between builds.
 */
public final class VerseDatabaseHelper extends SQLiteOpenHelper {

  /**
   * The date shown on each card.
   */
  public static final DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);

  public static final int[] BACKGROUNDS = {
          R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4};
  /**
   * Whether the background at the same index is dark, so that the text on it is drawn light.
   */
  public static final boolean[] DARK_BACKGROUNDS = {true, false, true, false};

  public VerseDatabaseHelper(Context context) {
    super(context, "verses.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The date primary key allows one row per day; inserting a second row for the same day fails,
    // and SQLiteDatabase.insert returns -1.
    db.execSQL("CREATE TABLE verse (date INTEGER PRIMARY KEY, verse TEXT NOT NULL, text TEXT NOT NULL,"
            + " background INTEGER NOT NULL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
