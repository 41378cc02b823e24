/*
 * Immutable pair of a verse reference and its text that Gson fills from JSON and Android passes
 * between components as a Parcelable; both strings must be non-null, and equality, hashing and
 * toString cover both fields.
 */
package app.verses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Quote implements Parcelable {

  /**
   * Gson maps the JSON key verse to author and the key text to content, so the field names differ
   * from the keys.
   */
  @SerializedName("verse")
  public final String author;
  @SerializedName("text")
  public final String content;

  public Quote(String author,
               String content) {
    if (author == null) throw new NullPointerException("author is null");
    if (content == null) throw new NullPointerException("content is null");

    this.author = author;
    this.content = content;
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
    // Author is written before content; createFromParcel reads them back in that same order.
    dest.writeString(author);
    dest.writeString(content);
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public Quote createFromParcel(Parcel in) {
      if (in == null) {
        throw new NullPointerException("Null parcel");
      }
      // Java evaluates arguments left to right, so the first string read becomes author; a null
      // string in the parcel makes the constructor throw.
      return new Quote(in.readString(), in.readString());
    }

    @Override
    public Quote[] newArray(int size) {
      return new Quote[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Quote)) return false;
    Quote quote = (Quote) o;
    return ((this.author == null) ? (quote.author == null) : this.author.equals(quote.author))
            && ((this.content == null) ? (quote.content == null) : this.content.equals(quote.content));
  }

  @Override
  public int hashCode() {
    int result = (author != null ? author.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Quote(author=" + this.author + ", content=" + this.content + ")";
  }
}
