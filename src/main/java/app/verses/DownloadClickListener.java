/*
 * Opens a link when the ad row's download button is tapped. It builds a view intent from the
 * download URL string resource plus a fixed query string, starts it from the row's context, and
 * shows a long toast if no installed activity can handle it.
 */
package app.verses;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixrotix.app.bible.verses.R;

public final class DownloadClickListener implements View.OnClickListener {

  public final VerseAdapter.AdViewHolder holder;

  public DownloadClickListener(VerseAdapter.AdViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    Context context = holder.itemView.getContext();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(context.getResources().getString(R.string.download_url)
            + "?utm_source=satelites&utm_medium=banner&utm_campaign=two"));

    // Stays true unless startActivity throws ActivityNotFoundException; any other exception still
    // propagates.
    boolean isActivityStarted = true;
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      isActivityStarted = false;
    }
    if (!isActivityStarted) {
      Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
    }
  }

}
