/*
 * Shares a verse card as an image. On a tap it snapshots the holder's print layout into a bitmap
 * and writes it as a JPEG under the app's private files directory. It then exposes that file
 * through a FileProvider content URI and opens a send chooser for it; each share overwrites the
 * same file.
 */
package app.verses;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class ShareClickListener implements View.OnClickListener {

  public final VerseAdapter.VerseViewHolder holder;

  public ShareClickListener(VerseAdapter.VerseViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    final Context context = view.getContext();
    View shareLayout = holder.printLayout;

    shareLayout.setDrawingCacheEnabled(true);
    // Copies the cached drawing so the bitmap no longer depends on the view's cache once it is
    // disabled.
    Bitmap bitmap = Bitmap.createBitmap(shareLayout.getDrawingCache());
    shareLayout.setDrawingCacheEnabled(false);

    File directory = new File(context.getFilesDir(), "Verse"
            + File.separator + "Images");
    if (!directory.exists()) {
      directory.mkdirs();
    }
    File outFile = new File(directory, "verse.jpeg");
    FileOutputStream outputStream;
    try {
      outputStream = new FileOutputStream(outFile);
    } catch (FileNotFoundException e) {
      // propagate the checked exception unchanged
      throw sneakyThrow(e);
    }
    try {
      // Quality 100 is the highest JPEG setting; if compress throws, the stream is closed with
      // that error as cause and the error is rethrown.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    } catch (Throwable e) {
      CloseableKt.closeFinally(outputStream, e);
      throw e;
    }
    CloseableKt.closeFinally(outputStream, null);

    // The authority must match a FileProvider declared as the package name plus .provider whose
    // paths include files/Verse/Images, or getUriForFile throws.
    Uri contentUri = FileProvider.getUriForFile(
            context,
            context.getPackageName() + ".provider",
            outFile
    );

    final Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
    shareIntent.setType("image/jpeg");

    try {
      context.startActivity(Intent.createChooser(shareIntent, "Send to"));
    } catch (ActivityNotFoundException ignored) {
    }

  }

  /**
   * Casts to an unchecked type variable so a checked exception is thrown without being declared;
   * the RuntimeException return type only lets callers write throw at the call site.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
