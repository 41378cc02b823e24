/*
 * Runs a real app start under Robolectric's native graphics and dumps what the screen shows, for
 * inspection by hand rather than assertion. It renders the decor view into a bitmap written as a
 * PNG, then walks every adapter position of the list and prints the texts each row holds.
 */
package com.ixrotix.quoteapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotix.app.bible.verses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands in for the device: opens MainActivity as the
 * launcher does, prints what the screen shows and saves it as target/screen.png. The test command
 * does not run it (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("[" + ((TextView) activity.findViewById(R.id.nextVerseTime_textView)).getText()
                + "]  [" + ((TextView) activity.findViewById(R.id.clock_button)).getText() + "]");
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling the main looper lets the list lay out the row; otherwise
            // findViewHolderForAdapterPosition returns null for an off-screen position.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[]{R.id.date_textView, R.id.quote_textView, R.id.author_textView, R.id.download_button}) {
                TextView view = row.findViewById(id);
                // Verse rows and the download row hold different views, so the loop skips ids that
                // a row lacks.
                if (view != null) {
                    System.out.println(view.getText());
                }
            }
            System.out.println();
        }
    }
}
