/*
 * Drives PDFOpener under Robolectric through each path a user can hit. The online path shows a
 * toast and banner, and the offline path shows a closing dialog. It also covers back with and
 * without a loaded interstitial, per-label document loading, and a label with no document. Several
 * tests idle the main looper at chosen points, because ad replies, dialog clicks and document
 * results arrive as posted work there.
 */
package com.torlevel.sscenglishbook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFOpenerTest {

    /**
     * Builds the intent the launcher would send and runs the screen through create, start and
     * resume, so everything those callbacks set up has run before the asserts.
     */
    private static PDFOpener open(String label) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFOpener.class)
                .putExtra("pdfFileName", label);
        return Robolectric.buildActivity(PDFOpener.class, intent).setup().get();
    }

    @Test
    public void onlineShowsToastAndLoadsBanner() {
        PDFOpener activity = open("SET 95");
        assertEquals("Internet Connected", ShadowToast.getTextOfLatestToast());
        // The banner view gets a background only when its load request is made, so a non-null
        // background shows the request happened.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void offlineDialogCanOnlyBeClosedAndEndsTheScreen() {
        // Offline must be set before the screen is built, so the connection check sees no network.
        StartApp.goOffline();
        PDFOpener activity = open("SET 95");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Error", title.getText().toString());
        assertEquals("You Cannot Use This App Without Internet Connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Because the dialog is not cancelable, back or an outside tap can't dismiss it, and the
        // button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered through a main-looper handler, so the finish is
        // visible only after idling.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithLoadedInterstitialEndsTheScreenWhenTheAdCloses() {
        PDFOpener activity = open("SET 95");
        // Idling runs the interstitial's posted load reply, so the ad counts as loaded before back
        // is pressed.
        shadowOf(getMainLooper()).idle();
        activity.onBackPressed();
        // Back shows the ad instead of finishing. The screen ends only when the ad's close
        // callback, posted to the main looper, runs on the next idle.
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeInterstitialLoadsEndsTheScreenAtOnce() {
        // create() alone with no idle leaves the load reply queued, so isLoaded is false and back
        // has to finish directly.
        PDFOpener activity = Robolectric.buildActivity(PDFOpener.class,
                new Intent().putExtra("pdfFileName", "SET 95")).create().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLabelOpensItsOwnDocument() throws InterruptedException {
        PDFView viewer = open("SET 95").findViewById(R.id.pdfViewer);
        // The document loads off the main thread, so this polls until pages appear or time runs
        // out.
        assertTrue(StartApp.waitForDocument(viewer));
        assertEquals(1, viewer.getPageCount());
        // The title metadata tells which file was opened, showing that each label picks its own
        // document.
        assertEquals("SET 95", viewer.getDocumentMeta().getTitle());
        viewer = open("Example").findViewById(R.id.pdfViewer);
        assertTrue(StartApp.waitForDocument(viewer));
        assertEquals("Example", viewer.getDocumentMeta().getTitle());
    }

    @Test
    public void unknownLabelLeavesTheViewerEmpty() {
        // With no document for this label, the viewer still has 0 pages after the queued work
        // runs.
        PDFView viewer = open("SET 200").findViewById(R.id.pdfViewer);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, viewer.getPageCount());
    }
}
