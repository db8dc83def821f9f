/*
 * Builds the random screen and checks that its gallery lists all 95 species. For each one, the
 * "ico" Uri must end in a raw resource id whose name starts with r_. It then finds the row named
 * Sarago, taps it, and hands the started intent to CercaActivityTest.assertOpensCard to check the
 * card.
 */
package it.alvivio.fishbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.Gallery;
import android.widget.ListAdapter;

import it.alvivio.fishbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

	@Test
	public void showsEveryPictureAndATapOpensThatSpeciesCard() {
		RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
		Gallery gallery = activity.findViewById(R.id.h_scroll);
		ListAdapter adapter = (ListAdapter) gallery.getAdapter();
		assertEquals(95, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			Uri ico = (Uri) CercaActivityTest.row(adapter, i, "ico");
			// The last path segment of the Uri is parsed as an integer resource id;
			// getResourceName throws if no resource has that id.
			String picture = activity.getResources().getResourceName(Integer.parseInt(ico.getLastPathSegment()));
			assertTrue(picture, picture.contains(":raw/r_"));
		}

		int sarago = 0;
		// The position is found by name rather than assumed, so the tap below targets Sarago
		// wherever it sits in the gallery.
		while (!"Sarago".equals(CercaActivityTest.row(adapter, sarago, "name"))) {
			sarago++;
		}
		gallery.performItemClick(null, sarago, 0);
		CercaActivityTest.assertOpensCard(shadowOf(activity).getNextStartedActivity(), "Sarago");
	}
}
