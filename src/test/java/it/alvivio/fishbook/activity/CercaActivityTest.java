/*
 * Tests the search screen built with no category extra, whose list first shows every species.
 * Adapter items are maps, read by key through row. CategorieActivityTest and RandomActivityTest
 * reuse row, and RandomActivityTest also reuses assertOpensCard. Typing into the search field
 * narrows the list, and a search with no match leaves a single placeholder row. Touching the list
 * hides the top bar for a time. The asset database is checked entry by entry against the raw icons
 * and the HTML cards.
 */
package it.alvivio.fishbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.alvivio.fishbook.R;

import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CercaActivityTest {

	/**
	 * SPECIES is both the length of the unfiltered list and the number of entries in fish_db.json,
	 * and both tests depend on it.
	 */
	private static final int SPECIES = 95;

	private final CercaActivity activity = Robolectric.buildActivity(CercaActivity.class).setup().get();
	private final ListView lista = activity.findViewById(R.id.lista);

	/**
	 * The cast needs every adapter item to be a Map; the key picks a column such as "name",
	 * "category" or "ico".
	 */
	static Object row(ListAdapter adapter, int position, String key) {
		return ((Map<?, ?>) adapter.getItem(position)).get(key);
	}

	private void type(String text) {
		((EditText) activity.findViewById(R.id.campo_ricerca)).setText(text);
	}

	@Test
	public void withNoCategoryListsEverySpecies() {
		assertEquals(SPECIES, lista.getAdapter().getCount());
	}

	@Test
	public void typingNarrowsTheListIgnoringCase() {
		// No looper idling follows, so the assertions below expect the filter to have taken effect
		// by the time setText returns.
		type("GAMBERO");
		ListAdapter adapter = lista.getAdapter();
		// The upper-case query matches names written "Gambero", and every match starts with it.
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertTrue(row(adapter, i, "name").toString().startsWith("Gambero"));
		}
	}

	@Test
	public void textThatMatchesNothingLeavesTheNoResultRowWhichOpensNothing() {
		type("balena");
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals(activity.getString(R.string.no_result), row(lista.getAdapter(), 0, "name"));

		// The tap passes a null view, position 0 and id 0; no activity may be started for the
		// placeholder row.
		lista.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aTapOnASpeciesOpensItsCard() {
		type("orata");
		lista.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertOpensCard(intent, "Orata");
	}

	/** Starts the card that the intent names and checks that it shows the species. */
	static void assertOpensCard(Intent intent, String name) {
		assertEquals(SchedaActivity.class.getName(), intent.getComponent().getClassName());
		SchedaActivity scheda = Robolectric.buildActivity(SchedaActivity.class, intent).setup().get();
		WebView web = scheda.findViewById(R.id.web_scheda);
		// The card passes only if its HTML holds the species name inside an h1 heading exactly as
		// given.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>" + name + "</h1>"));
	}

	@Test
	public void touchingTheListHidesTheTopBarForSevenSeconds() {
		View topbar = activity.findViewById(R.id.topbar);
		long now = SystemClock.uptimeMillis();
		// The arguments are downTime, eventTime, action, x, y and metaState; only a DOWN event is
		// sent.
		lista.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// At 1 s the bar is already gone. After 7 more seconds the clock stands at 8 s, past the
		// 7-second hide, so the bar must be back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, topbar.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(View.VISIBLE, topbar.getVisibility());
	}

	/** Every species in fish_db.json has its list icon and its card, so no tap ends on a missing card. */
	@Test
	public void everySpeciesHasItsIconAndItsCard() throws Exception {
		InputStream in = activity.getAssets().open("fish_db.json");
		// The \A delimiter makes Scanner return the whole stream as one token, so the file is
		// parsed in one piece.
		JSONArray species = new JSONArray(new Scanner(in).useDelimiter("\\A").next());
		assertEquals(SPECIES, species.length());
		for (int i = 0; i < species.length(); i++) {
			String ico = species.getJSONObject(i).getString("ico");
			// getIdentifier returns 0 when no raw resource has that name; the ico value is the
			// failure message.
			assertNotEquals(ico, 0, activity.getResources().getIdentifier(ico, "raw", activity.getPackageName()));
			// open throws if the card file is absent, which fails the test; the stream is closed
			// at once because only its existence matters.
			activity.getAssets().open("html/fish/" + ico + ".html").close();
		}
	}
}
