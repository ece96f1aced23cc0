/*
 * Runs the app from one command. It reads a set label and an offline flag from system properties,
 * finds and taps that label in the launcher, and builds PDFOpener from the recorded intent. It
 * then prints the toast or dialog, the loaded document, and the result of back or close. goOffline
 * and waitForDocument are also used by PDFOpenerTest.
 */
package com.torlevel.sscenglishbook;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * The start of the app under Robolectric, its host here; not a test (surefire's default patterns
 * don't match its name). It drives the app as a user would and prints what the screen shows:
 * mvn -B test -Dtest=StartApp -Dset="SET 95" [-Doffline=true]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // Without -Dset it uses "Example", the first entry in the list.
        String set = System.getProperty("set", "Example");
        // Boolean.getBoolean is true only for the text "true", ignoring case; any other value, or
        // none, runs online.
        boolean offline = Boolean.getBoolean("offline");
        if (offline) {
            goOffline();
        }
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = launcher.findViewById(R.id.sets);
        ListAdapter sets = list.getAdapter();
        System.out.println("Launcher lists " + sets.getCount() + " sets, from \"" + sets.getItem(0)
                + "\" to \"" + sets.getItem(sets.getCount() - 1) + "\"" + (offline ? " (offline)" : ""));
        int position = 0;
        // This is a linear search that stops at the first match, so a duplicated label would open
        // its first position.
        while (position < sets.getCount() && !set.equals(sets.getItem(position))) {
            position++;
        }
        // When the loop runs past the end there is no match, and returning avoids clicking a row
        // that doesn't exist.
        if (position == sets.getCount()) {
            System.out.println("The list has no set \"" + set + "\"");
            return;
        }
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        // Robolectric records startActivity rather than running it, so the intent is taken here
        // and used to build the next screen by hand.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Tapped \"" + set + "\": starts " + intent.getComponent().getShortClassName()
                + " with pdfFileName=\"" + intent.getStringExtra("pdfFileName") + "\"");

        PDFOpener screen = Robolectric.buildActivity(PDFOpener.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dialog means the online path, where a toast is expected; a dialog means the offline
        // path.
        if (dialog == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        } else {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog \"" + title.getText() + "\": \"" + message.getText() + "\" ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        }
        PDFView viewer = screen.findViewById(R.id.pdfViewer);
        // For example, online with "SET 95" this prints a one-page document titled "SET 95".
        if (waitForDocument(viewer)) {
            System.out.println("Document \"" + viewer.getDocumentMeta().getTitle() + "\", "
                    + viewer.getPageCount() + " page(s)");
        } else {
            System.out.println("Nothing was loaded");
        }

        // Online, back either leaves the screen open behind a loaded interstitial or finishes at
        // once. Idling afterward delivers the ad's posted close, so the last line reports the real
        // outcome.
        if (dialog == null) {
            System.out.println("Back pressed");
            screen.onBackPressed();
            System.out.println(screen.isFinishing() ? "No interstitial was shown"
                    : "The interstitial is shown");
            shadowOf(getMainLooper()).idle();
        } else {
            System.out.println("Close pressed");
            // Close is the only way out of the dialog, and its click takes effect only after the
            // main looper is idled.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        System.out.println(screen.isFinishing() ? "The screen ended" : "The screen is still open");
    }

    /**
     * Clearing the active network info makes the connectivity manager report no connection to
     * anything created afterward.
     */
    static void goOffline() {
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * PDFView loads on an AsyncTask and draws on its own thread: runs the main looper until the
     * document is in (for at most five seconds), then lets the renderer finish its work.
     */
    static boolean waitForDocument(PDFView viewer) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms and leaves early once pages appear. Idling
        // each round delivers load results posted to the main looper.
        for (int i = 0; i < 500 && viewer.getPageCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The renderer handler is read by reflection because PDFView does not expose it. It can be
        // null, so it is checked before draining its looper.
        Handler renderer = ReflectionHelpers.getField(viewer, "renderingHandler");
        if (renderer != null) {
            shadowOf(renderer.getLooper()).idle();
        }
        // Returns false after a timeout or when the label has no document.
        return viewer.getPageCount() > 0;
    }

}
