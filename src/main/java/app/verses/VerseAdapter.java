/*
 * Feeds a RecyclerView with one verse card per list entry followed by a single ad row.
 * getItemCount reports one more row than the list holds, and getItemViewType marks positions
 * inside the list as type 1 and the position just past it as type 2. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills verse cards from the Verse at that position and
 * wires the share or download button. The list is kept by reference, not copied.
 */
package app.verses;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotix.app.bible.verses.R;

import java.util.Date;
import java.util.List;

public final class VerseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Positions 0 to size-1 map directly onto this list, which is read again on every count and
   * bind.
   */
  public final List<Verse> verses;

  @Override
  public int getItemCount() {
    // one extra row for the ad at the end
    return verses.size() + 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (parent == null) {
      throw new NullPointerException("parent is null");
    }
    switch (viewType) {
      case 1: {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verse_item, parent, false);
        Resources r = parent.getContext().getResources();

        DisplayMetrics metrics = r.getDisplayMetrics();
        // Each verse card is 80 percent of the screen height, truncated to whole pixels: a 1920 px
        // tall display gives 1536 px.
        final int height = (int) (metrics.heightPixels * 0.8);

        // These params replace the ones from the inflated layout, so the card height follows the
        // screen rather than the XML.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new VerseViewHolder(view);
      }
      case 2: {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ad, parent, false);
        return new AdViewHolder(view);
      }
      default:
        // Only the two types returned by getItemViewType are handled.
        throw new IllegalArgumentException("No view type found");
    }
  }

  @Override
  public int getItemViewType(int position) {
    // With three verses, positions 0 to 2 are verse cards and position 3, the extra row from
    // getItemCount, is the ad.
    if (position < verses.size()) {
      return 1;
    } else if (position == verses.size()) {
      return 2;
    }
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder == null) {
      throw new NullPointerException("holder is null");
    }
    if (viewHolder instanceof VerseViewHolder) {
      VerseViewHolder holder = (VerseViewHolder) viewHolder;
      Verse verse = verses.get(position);
      if (verse == null) {
        throw new NullPointerException("verse is null");
      }

      TextView date = holder.dateView;
      // The shared formatter on VerseDatabaseHelper renders the stored millisecond timestamp.
      date.setText(VerseDatabaseHelper.format.format(new Date(verse.date)));
      TextView quote = holder.quoteView;
      quote.setText(verse.quote.content);
      // The verse's dark flag decides the text color through VerseUtils, for the quote here and
      // the author below.
      VerseUtils.setTextColor(quote, verse.dark);
      TextView author = holder.authorView;
      author.setText(verse.quote.author);
      VerseUtils.setTextColor(author, verse.dark);
      ImageView background = holder.backgroundView;
      background.setImageResource(verse.background);
      ImageView button = holder.shareButton;
      // A new listener is set on each bind, replacing the one from any verse this recycled holder
      // showed before.
      button.setOnClickListener(new ShareClickListener(holder));
    } else if (viewHolder instanceof AdViewHolder) {
      final AdViewHolder holder = (AdViewHolder) viewHolder;
      Button button = holder.downloadButton;
      button.setOnClickListener(new DownloadClickListener(holder));
    }
  }

  public VerseAdapter(List<Verse> verses) {
    this.verses = verses;
  }

  public final class AdViewHolder extends RecyclerView.ViewHolder {

    public final Button downloadButton;

    public AdViewHolder(View view) {
      super(view);
      this.downloadButton = view.findViewById(R.id.download_button);
    }
  }

  public final class VerseViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout printLayout;
    public final ImageView shareButton;

    public final TextView dateView;
    public final TextView quoteView;
    public final TextView authorView;
    public final ImageView backgroundView;

    public VerseViewHolder(View view) {
      super(view);
      dateView = view.findViewById(R.id.date_textView);
      quoteView = view.findViewById(R.id.quote_textView);
      authorView = view.findViewById(R.id.author_textView);
      backgroundView = view.findViewById(R.id.background_ImageView);
      printLayout = view.findViewById(R.id.print_layout);
      shareButton = view.findViewById(R.id.share_imageView);
    }
  }
}
