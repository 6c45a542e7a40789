/*
 * Tests the photo album with real image files in the app's external "reminiscence" folder and with
 * a list of rotation flags kept in default shared preferences under "rotatelist", one flag per
 * photo. Each test writes files and flags first, opens the activity and idles the main looper so
 * the grid fills. It then clicks, long-presses and answers dialogs, idling after each answer
 * before asserting. The empty text and the delete button are read through the static fields
 * Reminiscence.txtreminiscence and Reminiscence.btndel, not by a view lookup. pick fakes the
 * gallery round trip with Robolectric shadows.
 */
package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrarex.nini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo album: its grid of the folder's files, deleting from the preview and by marks with the
 * flags kept aligned, the empty text, and picked photos copied in with their Exif turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminiscenceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Photos are written straight into this folder and what remains is counted with list().
     */
    private final File folder = app.getExternalFilesDir("reminiscence");
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Writes a 6 by 4 RGB PNG whose pixels are all zero, making the parent folder first so ImageIO
     * has an existing directory to write into; the file is returned so calls can nest.
     */
    private File png(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Picks the file in the gallery and hands it back to the album. */
    private void pick(Reminiscence album, File picked, int id) throws IOException {
        // The add button must start an ACTION_GET_CONTENT request for a result; the shadow hands
        // back that intent so the test can answer it.
        album.findViewById(R.id.btnaddpic).performClick();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The content uri is made from the id and registered with the shadow resolver to stream
        // the picked file, so the activity reads the photo through a uri as it would from a
        // gallery; distinct ids keep two picks on distinct uris.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        // Returning RESULT_OK with the uri as data delivers the pick to the activity's result
        // handling.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // the copies are named by the time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Reminiscence open() {
        Reminiscence album = Robolectric.buildActivity(Reminiscence.class).setup().get();
        // Idling runs whatever the activity queued on the main looper during setup, so the grid
        // has its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private GridView grid(Reminiscence album) {
        return (GridView) album.findViewById(R.id.gridview);
    }

    /**
     * i indexes the grid's children on screen, not adapter positions.
     */
    private View photo(Reminiscence album, int i) {
        return grid(album).getChildAt(i).findViewById(R.id.imgrem);
    }

    @Test
    public void deletesFromPreviewAndByMarksKeepingFlagsAligned() throws IOException {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            png(new File(folder, name));
        }
        // Flags line up with the photos in order a, b, c: deleting the first photo must drop the
        // leading false and leave [true,true].
        prefs.edit().putString("rotatelist", "[false,true,true]").commit();
        Reminiscence album = open();
        assertEquals(3, grid(album).getChildCount());
        assertEquals(View.INVISIBLE, Reminiscence.txtreminiscence.getVisibility());

        // the preview of the first photo deletes it, and its flag with it
        photo(album, 0).performClick();
        // In the preview dialog the positive button deletes; the idle lets the refresh finish
        // before the grid is counted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid(album).getChildCount());
        String[] left = folder.list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(left);
        assertArrayEquals(new String[]{"b.png", "c.png"}, left);
        assertEquals("[true,true]", prefs.getString("rotatelist", ""));

        // a second long press unmarks, and with no mark left the delete button hides
        photo(album, 0).performLongClick();
        // A first long press marks the photo and shows the delete button.
        assertEquals(View.VISIBLE, Reminiscence.btndel.getVisibility());
        photo(album, 0).performLongClick();
        assertEquals(View.INVISIBLE, Reminiscence.btndel.getVisibility());

        // Both remaining photos are marked; the confirmation is a support-library AlertDialog, so
        // it is fetched through ShadowDialog and cast, while the preview dialogs come from
        // ShadowAlertDialog.
        photo(album, 0).performLongClick();
        photo(album, 1).performLongClick();
        Reminiscence.btndel.performClick();
        // "yes" is the negative button of the question
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting everything empties the folder, the adapter and the flag array, and brings back
        // the empty text with the delete button hidden.
        assertEquals(0, folder.list().length);
        assertEquals(0, grid(album).getAdapter().getCount());
        assertEquals("[]", prefs.getString("rotatelist", ""));
        assertEquals(View.VISIBLE, Reminiscence.txtreminiscence.getVisibility());
        assertEquals(View.INVISIBLE, Reminiscence.btndel.getVisibility());
    }

    /**
     * Native graphics mode gives bitmaps with real pixels, which the shared JPEG and the turned
     * photo are checked against.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withNoFlagsStoredAPhotoSharesAnUnreadableOneDeletesAndMarksOutlastARedraw() throws IOException {
        // No rotatelist is stored here, and c.png holds text rather than an image, so the album
        // has to cope both with a missing flag list and with a file that fails to decode.
        png(new File(folder, "a.png"));
        png(new File(folder, "b.png"));
        Files.write(new File(folder, "c.png").toPath(), "no picture".getBytes());
        Reminiscence album = open();

        // share hands the JPEG on through the app's provider
        photo(album, 0).performClick();
        // In the preview the negative button shares: the started intent carries the send intent in
        // EXTRA_INTENT, and that intent carries the photo's uri in EXTRA_STREAM.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent sent = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Every JPEG starts with the byte 0xFF, so reading one byte through the uri shows the PNG
        // is handed on re-encoded as JPEG.
        assertEquals(0xFF, app.getContentResolver().openInputStream(shared).read());

        // the unreadable photo opens its preview and deletes
        photo(album, 2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the unreadable file is gone; the two PNGs remain.
        assertEquals(2, folder.list().length);

        photo(album, 0).performLongClick();
        photo(album, 1).performLongClick();
        // a redraw of a row keeps the marks
        grid(album).getAdapter().getView(0, null, grid(album));
        Reminiscence.btndel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both marked photos are deleted after the redraw.
        assertEquals(0, folder.list().length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyAlbumShowsTheTextAndTakesPickedPhotosWithTheirTurn() throws IOException {
        Reminiscence album = open();
        // An album with no files shows the text and hides the delete button from the start.
        assertEquals(View.VISIBLE, Reminiscence.txtreminiscence.getVisibility());
        assertEquals(View.INVISIBLE, Reminiscence.btndel.getVisibility());

        File picked = png(new File(app.getCacheDir(), "picked.png"));
        pick(album, picked, 7);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The stored copy must have the same length as the picked PNG.
        assertEquals(picked.length(), files[0].length());
        assertEquals(1, grid(album).getChildCount());
        // A PNG with no Exif orientation gets the flag false.
        assertEquals("[false]", prefs.getString("rotatelist", ""));
        assertEquals(View.INVISIBLE, Reminiscence.txtreminiscence.getVisibility());

        // a 6 by 4 JPEG whose Exif says it is turned by 90 degrees shows 4 by 6
        File jpeg = new File(app.getCacheDir(), "turned.jpg");
        // ImageIO writes a plain 6 by 4 JPEG; ExifInterface then sets the orientation tag and
        // saveAttributes writes it into the file.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pick(album, jpeg, 8);
        assertEquals(2, folder.list().length);
        // The turned photo's true is appended after the earlier false, so flags follow the order
        // of picks.
        assertEquals("[false,true]", prefs.getString("rotatelist", ""));
        // Child 1 is the second pick; its drawn bitmap is checked rather than the file on disk.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) photo(album, 1)).getDrawable();
        assertEquals(4, shown.getBitmap().getWidth());
        assertEquals(6, shown.getBitmap().getHeight());
    }
}
