/*
 * Launches MainActivity under Robolectric and checks the list built from the sets array. It then
 * taps one row and inspects the recorded intent instead of starting PDFOpener.
 */
package com.torlevel.sscenglishbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheSetsAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sets);
        // The three asserts pin the array: 64 entries, first "Example", last "SET 133".
        assertEquals(64, list.getAdapter().getCount());
        assertEquals("Example", list.getAdapter().getItem(0));
        assertEquals("SET 133", list.getAdapter().getItem(63));
        // populateItems creates the row views, so the click at position 25 has a row to act on.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(25);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFOpener.class.getName(), intent.getComponent().getClassName());
        // Position 25 yields "SET 95", so the extra carries the array entry, not the position.
        assertEquals("SET 95", intent.getStringExtra("pdfFileName"));
    }
}
