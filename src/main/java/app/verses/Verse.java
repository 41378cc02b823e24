/*
 * Immutable record of one dated verse card: the quote, the background drawable resource id and a
 * dark flag used when choosing text color. It is passed between components as a Parcelable, with
 * value equality over all four fields.
 */
package app.verses;

import android.os.Parcel;
import android.os.Parcelable;

public final class Verse implements Parcelable {

  public final Quote quote;
  public final int background;
  public final boolean dark;
  /**
   * Milliseconds since the epoch; the adapter turns it into a Date for display.
   */
  public final long date;

  public Verse(long date, Quote quote, int background, boolean dark) {
    if (quote == null) throw new NullPointerException("quote is null");

    this.date = date;
    this.quote = quote;
    this.background = background;
    this.dark = dark;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (dest == null) {
      throw new NullPointerException("Null parcel");
    }
    dest.writeLong(date);
    // The quote's two strings sit between date and background, and dark is stored as 1 or 0
    // because it is written as an int.
    quote.writeToParcel(dest, 0);
    dest.writeInt(background);
    dest.writeInt(dark ? 1 : 0);
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public Verse createFromParcel(Parcel in) {
      if (in == null) {
        throw new NullPointerException("Null parcel");
      }
      // Arguments are evaluated left to right, so reads follow the write order: date, the quote's
      // author and content via Quote.CREATOR, background, then any nonzero int as true.
      return new Verse(in.readLong(),
              (Quote) Quote.CREATOR.createFromParcel(in),
              in.readInt(),
              in.readInt() != 0);
    }

    @Override
    public Verse[] newArray(int size) {
      return new Verse[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Verse)) return false;
    Verse verse = (Verse) o;
    return ((this.date == verse.date))
            && ((this.quote == null) ? (verse.quote == null) : this.quote.equals(verse.quote))
            && ((this.background == verse.background))
            && ((this.dark == verse.dark));
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(date);
    result = 31 * result + (quote != null ? quote.hashCode() : 0);
    result = 31 * result + background;
    result = 31 * result + (dark ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Verse(date=" + this.date + ", quote=" + this.quote + ", background=" + this.background + ", dark=" + this.dark + ")";
  }
}
