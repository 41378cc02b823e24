/*
 * Checks the two actions VerseAdapter's rows offer, on the list MainActivity shows after a fresh
 * start. Position 0 is today's verse card, whose share icon must write a JPEG into app storage and
 * offer it through a chooser as a content URI. Position 1 is the download row, whose button must
 * start a view intent for a fixed page and show a toast when nothing can handle it.
 */
package com.ixrotix.quoteapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.verses.VersePrefs;

import com.ixrotix.app.bible.verses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The share icon on a verse card and the download row under the list (VerseAdapter's listeners). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndDownloadTest {

    MainActivity activity;
    RecyclerView list;

    @Before
    public void start() {
        // Clears the static prefs singleton so each test builds its prefs from its own
        // application.
        VersePrefs.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void shareIconSendsTheCardAsJpeg() throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_imageView).performClick();
        File image = new File(activity.getFilesDir(), "Verse/Images/verse.jpeg");
        byte[] jpeg = Files.readAllBytes(image.toPath());
        // JPEG files start with the marker bytes FF D8, so these two bytes show the card was
        // encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.ixrotix.app.bible.verses.provider/verse_images/verse.jpeg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadButtonOpensThePageOrToastsWhenNoAppCan() {
        // Scrolls the download row into view and lays it out before looking up its holder.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/download?utm_source=satelites&utm_medium=banner&utm_campaign=two",
                view.getDataString());
        // A handled intent shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // From here, Robolectric's startActivity throws when no activity resolves the intent, as
        // on a device with no app for the page; the same click must then show the error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_button).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
