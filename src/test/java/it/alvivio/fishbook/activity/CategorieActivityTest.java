/*
 * Drives the category screen under Robolectric and follows each button into the search screen it
 * starts. open taps a button, checks that the started intent targets CercaActivity, and builds
 * that search screen from the same intent. It then reads the rows back through
 * CercaActivityTest.row, checking each row's category and collecting its name. The test compares
 * the lengths and contents of those name lists.
 */
package it.alvivio.fishbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.alvivio.fishbook.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategorieActivityTest {

	private final CategorieActivity activity = Robolectric.buildActivity(CategorieActivity.class).setup().get();

	/** Taps a category button and returns the names that the search screen it opens lists. */
	private List<String> open(int button, String category) {
		activity.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// call to open sees only the intent its own tap started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CercaActivity.class.getName(), intent.getComponent().getClassName());

		CercaActivity cerca = Robolectric.buildActivity(CercaActivity.class, intent).setup().get();
		ListAdapter adapter = ((ListView) cerca.findViewById(R.id.lista)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The check is contains, not equals, so a row whose category value names more than one
			// category still passes.
			assertTrue(CercaActivityTest.row(adapter, i, "category").toString().contains(category));
			names.add(CercaActivityTest.row(adapter, i, "name").toString());
		}
		return names;
	}

	@Test
	public void eachButtonOpensTheSearchLimitedToItsCategory() {
		assertEquals(16, open(R.id.b_molluschi, "Molluschi").size());
		assertEquals(11, open(R.id.b_crostacei, "Crostacei").size());

		List<String> pesci = open(R.id.b_pesci, "Pesci");
		List<String> alternative = open(R.id.b_alternative, "Specie Alternative");
		assertEquals(68, pesci.size());
		assertEquals(18, alternative.size());
		// Alaccia appears under two categories, so the counts overlap: 16 + 11 + 68 + 18 = 113,
		// more than the 95 species of the unfiltered list.
		assertTrue(pesci.contains("Alaccia") && alternative.contains("Alaccia"));
	}
}
